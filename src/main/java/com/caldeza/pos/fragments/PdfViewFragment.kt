/*
 * Renders each page of a file to a bitmap with the platform PdfRenderer and stacks the bitmaps, in
 * page order, as image views in pdfPages. The path arrives through the Safe Args arguments class.
 * All rendering runs inside onCreateView, before the view is returned.
 */
package com.caldeza.pos.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.caldeza.pos.R
import java.io.File

/**
 * Shows the PDF at args.path, one image a page, in a scrolling column.
 */
class PdfViewFragment : Fragment() {
    private val args: PdfViewFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_pdf_view, container, false)
        val pages = view.findViewById<LinearLayout>(R.id.pdfPages)
        try {
            // The renderer takes over the file descriptor and closes it in close().
            val renderer = PdfRenderer(ParcelFileDescriptor.open(File(args.path), ParcelFileDescriptor.MODE_READ_ONLY))
            // A three-page file gives three image views, for pages 0, 1 and 2.
            for (i in 0 until renderer.pageCount) {
                val page = renderer.openPage(i)
                // Page width and height are in points, so a 612 by 792 page gives a 612 by 792
                // pixel bitmap.
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                // A new bitmap starts transparent, so filling it with white gives the page a white
                // background behind the drawn content.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next one is opened.
                page.close()
                pages.addView(ImageView(requireContext()).apply {
                    // Keeps the bitmap's aspect ratio when the view scales it.
                    adjustViewBounds = true
                    setImageBitmap(bitmap)
                })
            }
            renderer.close()
        } catch (e: Exception) {
            // Where the system cannot render the file, the screen tells where it was written.
            pages.addView(TextView(requireContext()).apply { text = args.path })
        }
        return view
    }
}
