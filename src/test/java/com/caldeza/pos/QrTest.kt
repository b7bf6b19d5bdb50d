/*
 * Drives the home screen through its QR flow in Robolectric: text scanned from the order screen
 * becomes a product search, the cart's generated QR image holds its lines as JSON, and scanning
 * that JSON from the cart puts the lines back. The helpers do three things: read product names
 * from the products adapter, check that a scan button opens the PIN dialog, and push text straight
 * into the scanner's decode callback in place of a camera. Each step waits with waitUntil for the
 * screen to reach the expected state before the next action.
 */
package com.caldeza.pos

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.CodeScannerView
import com.caldeza.pos.TestSupport.app
import com.caldeza.pos.TestSupport.clickRow
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.navController
import com.caldeza.pos.TestSupport.waitUntil
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.fragments.CartFragment
import com.caldeza.pos.fragments.CartFragmentDirections
import com.caldeza.pos.fragments.OrderFragment
import com.caldeza.pos.fragments.OrderFragmentDirections
import com.caldeza.pos.fragments.ScannerFragment
import com.caldeza.pos.localDataBase.QRModel
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class QrTest {
    /**
     * Each test starts from an empty database, so only the products it seeds are listed.
     */
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Gives an empty list while the RecyclerView or its adapter is still missing, so waitUntil
     * conditions can call it before the screen has loaded.
     */
    private fun HomeActivity.shown() =
        (findViewById<RecyclerView>(R.id.productsRecyclerView)?.adapter as ProductsAdapter?)?.list?.map { it.name }.orEmpty()

    /** The free version's answer to a scan button: the admin dialog, and no admin access. */
    private fun assertAdminDialog(button: View) {
        // Clears earlier dialogs, so getLatestAlertDialog below returns the one this click opened.
        ShadowAlertDialog.reset()
        button.performClick()
        // A shown PIN field identifies the admin dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.et_pin).isShown)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // Dismissing it without a PIN must leave the user without admin rights.
        assertFalse(CurrentUser.isAdmin(app))
    }

    /** What the scanner screen's camera would read. */
    private fun HomeActivity.scan(text: String) {
        // The scanner view and its codeScanner exist only once ScannerFragment is showing.
        waitUntil("scanner") { currentFragment() is ScannerFragment }
        // A Result with null raw bytes and null points is enough for the callback, which reads
        // only the text.
        findViewById<CodeScannerView>(R.id.scannerView).codeScanner.decodeCallback
            .onDecoded(Result(text, null, null, BarcodeFormat.QR_CODE))
    }

    @Test fun cartQrDecodesToItsLinesAndScansGoToCartAndSearch() {
        // Arguments are name, category, stock, unit price and unit cost: Tea has 5 in stock at 10,
        // Coffee 3 at 20.
        val tea = TestSupport.seedProduct("Tea", "Drinks", 5, 10.0, 6.0)
        val coffee = TestSupport.seedProduct("Coffee", "Drinks", 3, 20.0, 12.0)
        val home = TestSupport.launchHome()
        waitUntil("products") { home.shown().size == 2 }

        assertAdminDialog(home.findViewById(R.id.qrScanBtn))
        // The "fromSearch" argument makes the scanned text go to the search box rather than the
        // cart.
        home.navController().navigate(OrderFragmentDirections.navToScanner("fromSearch"))
        home.scan("cof")
        // "cof" matches "Coffee" only, so the search ignores case.
        waitUntil("search") { home.currentFragment() is OrderFragment && home.shown() == listOf("Coffee") }
        val search = home.findViewById<EditText>(R.id.searchBox)
        assertEquals("cof", search.text.toString())

        // Row 0 is Coffee, the only product in the search results, so the cart gets one Coffee.
        home.findViewById<RecyclerView>(R.id.productsRecyclerView).clickRow(0)
        search.setText("")
        waitUntil("all") { home.shown().size == 2 }
        // The index is looked up again on each tap; after two taps Tea's cart line has quantity 2.
        repeat(2) { home.findViewById<RecyclerView>(R.id.productsRecyclerView).clickRow(home.shown().indexOf("Tea")) }
        home.findViewById<View>(R.id.navCart).performClick()
        waitUntil("cart") { home.currentFragment() is CartFragment }

        // The click does two things: it starts a create-document intent to save the image and puts
        // the QR bitmap into QRCodeIV.
        home.findViewById<View>(R.id.generateQR).performClick()
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(home).nextStartedActivity.action)
        val bitmap = (home.findViewById<ImageView>(R.id.QRCodeIV).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // ZXing reads the image: the ARGB pixels become a luminance source, HybridBinarizer turns
        // it into black and white, and QRCodeReader decodes it.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(
            RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // One QRModel per cart line with product id and quantity, in the order the lines were
        // added.
        assertEquals(listOf("${coffee.id} 1", "${tea.id} 2"),
            Gson().fromJson(text, Array<QRModel>::class.java).map { "${it.productId} ${it.quantity}" })

        assertAdminDialog(home.findViewById(R.id.scanQR))
        val lines = home.findViewById<RecyclerView>(R.id.orderRecyclerView)
        home.findViewById<View>(R.id.paymentBtn).performClick() // paid in cash: the cart is emptied
        // With the cart emptied the total text reads Br 0.0, so the scanned lines below are the
        // only ones.
        waitUntil("empty cart") { home.findViewById<TextView>(R.id.totalPriceTV).text == "Br 0.0" }

        home.navController().navigate(CartFragmentDirections.navToScanner("fromCart"))
        // An empty decode keeps the app on the scanner destination.
        home.scan("") // nothing read: the scanner stays open
        assertEquals(R.id.scannerFragment, home.navController().currentDestination?.id)
        home.scan(text)
        // The JSON read back gives two lines, Coffee 1 and Tea 2.
        waitUntil("scanned lines") { home.currentFragment() is CartFragment && lines.adapter!!.itemCount == 2 }
        // Tea 2 × 10 plus Coffee 1 × 20 makes 40.
        assertEquals("Br 40.0", home.findViewById<TextView>(R.id.totalPriceTV).text)

        // Leaving a second scan unread adds nothing more.
        home.navController().navigate(CartFragmentDirections.navToScanner("fromCart"))
        waitUntil("scanner again") { home.currentFragment() is ScannerFragment }
        // Going back leaves the scanner with nothing decoded.
        home.onBackPressed()
        // A timeout is the expected outcome here, so runCatching swallows it; the wait only gives
        // a late, unwanted line time to appear before the count is checked.
        runCatching { waitUntil(timeoutMs = 2000) { home.currentFragment() is CartFragment && lines.adapter!!.itemCount > 2 } }
        assertEquals(2, lines.adapter!!.itemCount)
    }
}
