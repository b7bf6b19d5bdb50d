/*
 * Helpers for fragments and the PDF report: handing a string result back along the navigation back
 * stack, copying a stream into a file, and upper-casing a first letter. A fragment calls
 * setNavigationResult before going back, and the fragment it lands on reads the same key through
 * getNavigationResult.
 */
package com.caldeza.pos.utils

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object FileUtils {

    /**
     * Null when the controller has no current back stack entry.
     */
    fun getNavigationResult(fragment: Fragment, key: String = "result"): MutableLiveData<String>? =
            fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(key)

    fun setNavigationResult(fragment: Fragment, result: String, key: String = "result") {
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
    }

    fun copyInputStreamToFile(`in`: InputStream, file: File) {

        if (!file.parentFile.exists())
            file.parentFile.mkdir()

        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            val buf = ByteArray(1024)
            var len = 0
            // Reads in 1024-byte chunks until read returns -1; any error is printed, not thrown,
            // so a failed copy can leave a partly written file.
            while (((`in`.read(buf)).also { len = it }) > 0) {
                out.write(buf, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                out?.close()
                // Also closes the caller's input stream, so it cannot be read again after this
                // call.
                `in`.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("FileError", e.message.toString())
            }
        }
    }

    fun capitalizeString(str: String): String {
        var retStr = str
        try { // We can face index out of bound exception if the string is empty
            // For example "apple" gives "Apple"; an empty string makes substring throw and is
            // returned unchanged.
            retStr = str.substring(0, 1).uppercase(Locale.getDefault()) + str.substring(1)
        } catch (ignored: Exception) {
        }
        return retStr
    }

    const val FROM_CART = "fromCart"
    const val FROM_SEARCH = "fromSearch"

}
