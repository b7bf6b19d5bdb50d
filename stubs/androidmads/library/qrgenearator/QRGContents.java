// Stands in for QRGenerator's QRGContents: the kinds of content a QR code can hold.
package androidmads.library.qrgenearator;

public final class QRGContents {
    private QRGContents() {
    }

    public static final class Type {
        /** Plain text, encoded as it is. */
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }
}
