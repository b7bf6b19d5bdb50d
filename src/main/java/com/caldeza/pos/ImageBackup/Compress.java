/*
 * Packs the entries of the CaldezaPOS folder under the app's external files directory into a zip
 * written to the output stream given at construction, and unpacks a zip file into a directory. zip
 * finds the folder through the Context, copies each entry into the archive through a 2048-byte
 * buffer, then closes the zip stream, which also closes the caller's stream. unzip is static and
 * needs no instance. Both methods report the outcome with a Toast.
 */
package com.caldeza.pos.ImageBackup;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes the files of the app's CaldezaPOS folder as a zip onto a caller-supplied stream, and
 * extracts a zip file into a directory.
 */
public class Compress {
    private static final int BUFFER = 2048;
    public String _zipFile = "/mnt/sdcard/123.zip";
OutputStream outputStream;
    public Compress(OutputStream outputStream) {

        this.outputStream= outputStream;
    }

    /**
     * Zips all files of the CaldezaPOS directory into the output stream.
     */
    public void zip(Context context) {
        try {
            BufferedInputStream origin = null ;
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                     outputStream));

            String storageDir = context.getExternalFilesDir(null).toString() + "/CaldezaPOS";
            File file = new File(storageDir);

            // When the folder is missing or is not a directory, the method returns before writing
            // any entry and shows no Toast.
            if (file.exists() && file.isDirectory()) {
                Log.d( "TAG","file exist  43");
                    String[] allImages =  file.list();

                    // file.list gives bare names, so each one is prefixed with storageDir to get a
                    // path that FileInputStream can open.
                    for (int i=0 ;i<allImages.length;i++)
                    {
                        allImages[i]=storageDir + "/" + allImages[i];
                    }


                byte data[] = new byte[BUFFER];

                for (int i = 0; i < allImages.length; i++) {
                    Log.v("Compress", "Adding: " + allImages[i]);
                    FileInputStream fi = new FileInputStream(allImages[i]);
                    origin = new BufferedInputStream(fi, BUFFER);
                    // Only the part after the last "/" is stored, so the archive is flat:
                    // ".../CaldezaPOS/a.jpg" becomes entry "a.jpg".
                    ZipEntry entry = new ZipEntry(allImages[i].substring(allImages[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    // read returns -1 at end of file, and only count bytes are written because the
                    // last chunk is usually shorter than 2048.
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                    origin.close();

                }


            }

            else {
                Log.d( "TAG","file of directory not exist  37");
                return;
            }

            Toast.makeText(context, "Image backup successfully completed", Toast.LENGTH_SHORT).show();
            // Closing the ZipOutputStream writes the zip's central directory and closes the
            // BufferedOutputStream and the caller's stream beneath it.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Image backup failed\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void unzip(Context context,File zipfile, File directory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // The canonical form resolves "..", so each entry's resolved path can be compared with
            // it by prefix.
            String targetPath = directory.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(directory, ze.getName());
                // Reject entries that would be written outside the target directory
                String entryPath = file.getCanonicalPath();
                // The separator is appended so that a sibling such as "/x/img2/a.jpg" does not
                // pass for the target "/x/img". An entry "../a.jpg" resolves to "/x/a.jpg" and is
                // rejected.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator))
                    throw new IOException("Entry outside target directory: " + ze.getName());
                // A file entry needs its parent directory first. mkdirs creates every missing
                // level, and the error is raised only when the directory neither exists nor can be
                // made.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // zis.read returns -1 at the end of the current entry, not the whole archive,
                    // so this loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }


            Toast.makeText(context, "Image restored successfully completed", Toast.LENGTH_SHORT).show();

        } finally {
            zis.close();
        }
    }

}
