/*
 * Renders a multi-section business report as an A3 PDF with iText and returns the written file.
 * generatePDF writes a centered header and then, for each enabled flag whose list is non-empty,
 * adds a separator, builds a full-width table from that list's rows, places a title above it
 * through addTitle, and appends the table. Each cell picks its font through isEnglish, so Basic
 * Latin text gets Times Roman and anything else gets the embedded font. The document must be
 * opened before content is added and closed before the file is returned.
 */
package com.caldeza.pos.utils

import android.content.Context
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.draw.LineSeparator
import java.io.File
import java.io.FileOutputStream

/**
 * Builds the whole report in one pass and returns the finished file. Every call overwrites the
 * same "Caldeza.pdf" in the app's external files directory.
 */
object PdfHelper2 {
    /**
     * Each list holds rows of preformatted cell strings, and the first row of a list sets that
     * table's column count. Sections are emitted in a fixed order: profit, grouped sales, sales,
     * credit, grouped purchases, purchases, inventory and then expenses, whatever the parameter
     * order.
     */
    fun generatePDF(companyName: String, fromDate: String, toDate: String,
                    salesList: MutableList<ArrayList<String>>,
                    salesListCredit: MutableList<ArrayList<String>>,
                    salesListGrouped: MutableList<ArrayList<String>>,
                    profitList: MutableList<ArrayList<String>>,
                    purchasesList: MutableList<ArrayList<String>>,
                    purchasesListGrouped: MutableList<ArrayList<String>>,
                    inventoryList: MutableList<ArrayList<String>>,
                    expenseList: MutableList<ArrayList<String>>,
                    mContext: Context,
                    includeSales: Boolean,
                    includeSalesDetail: Boolean,
                    includeProfit: Boolean,
                    includePurchase: Boolean,
                    includePurchaseDetail: Boolean,
                    includeInventory: Boolean,
                    includeExpense: Boolean,
                    includeCredit: Boolean
    ): File {
        val file = mContext.getExternalFilesDir(null)
        val fileInternal = File(file, "Caldeza.pdf")
        // PageSize.A3 is 842 by 1191 points; that width is the figure getTableWith later scales.
        val document = Document(PageSize.A3)
        // The writer is bound to the document before open() so everything added afterwards is
        // written through it to the file stream.
        PdfWriter.getInstance(document, FileOutputStream(fileInternal))
        document.open()
        val line = LineSeparator()
        // The fourth argument is alpha, and 0 makes the separator line fully transparent, so the
        // Chunk(line) placed before each section does not show as a drawn rule.
        line.setLineColor(BaseColor(0, 0, 0, 0))
        // IDENTITY_H with EMBEDDED stores the font's glyphs in the PDF under Unicode encoding, so
        // text set in fontAmh displays without that font being installed where the file is opened.
        val bf: BaseFont = BaseFont.createFont("/assets/font/chiret_regular.ttf",
                BaseFont.IDENTITY_H,
                BaseFont.EMBEDDED)
        // Embedded font for non-Latin text
        val fontAmh = Font(bf, 18f, Font.NORMAL)
        // Times Roman is a standard PDF font and is not embedded; table cells use it only for
        // strings that isEnglish accepts.
        val fontEng = Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.NORMAL)
        val fontHeadr = Font(Font.FontFamily.TIMES_ROMAN, 17f, Font.BOLD)
        var headerChunk = Chunk(companyName, fontHeadr)
        var headerParagraph = Paragraph(headerChunk)
        headerParagraph.alignment = Element.ALIGN_CENTER
        // Unlike table cells, the header lines never go through isEnglish, so the company name is
        // always set in bold Times Roman.
        document.add(headerParagraph)
        headerChunk = Chunk("*** Company Report ***", fontHeadr)
        headerParagraph = Paragraph(headerChunk)
        headerParagraph.alignment = Element.ALIGN_CENTER
        document.add(headerParagraph)
        headerChunk = Chunk("From date: $fromDate", fontHeadr)
        headerParagraph = Paragraph(headerChunk)
        headerParagraph.alignment = Element.ALIGN_CENTER
        document.add(headerParagraph)
        // With an empty toDate the header ends after the From line.
        if (toDate.length > 0) {
            headerChunk = Chunk("To date: $toDate", fontHeadr)
            headerParagraph = Paragraph(headerChunk)
            headerParagraph.alignment = Element.ALIGN_CENTER
            document.add(headerParagraph)
        }
        // A section needs both its flag and a non-empty list, because the column count is read
        // from the list's first row.
        if(includeProfit)
            if (profitList.isNotEmpty()) {
                val c1 = Chunk(line)
                document.add(c1)
                // Only the first row sets the width: if it has 4 entries, a later row of 3 is
                // padded by completeRow with one empty default cell, while a row of 5 pushes its
                // fifth cell onto a new row.
                val table = PdfPTable(profitList.get(0).size)
                // At 100% the table fills the available width, which also makes the indent that
                // addTitle computes come out as zero.
                table.widthPercentage = 100f
                for (rowData in profitList) {
                    for (itm in rowData) {
                        // Fonts are chosen per cell, so a single row can mix Times Roman and
                        // embedded-font cells.
                        val pItm: Phrase = if (isEnglish(itm))
                            Phrase(itm, fontEng)
                        else
                            Phrase(itm, fontAmh)
                        val cell = PdfPCell(pItm)
                        table.addCell(cell)
                    }
                    // Closing each row keeps a short row from having the next row's values fill
                    // its remaining cells.
                    table.completeRow()
                }
                // The title is added before the table, so it appears above the table on the page.
                addTitle(document, table, "Profit")
                document.add(table)
            }
        if(includeSalesDetail)
        if (salesListGrouped.isNotEmpty()) {
            val c1 = Chunk(line)
            document.add(c1)
            val table = PdfPTable(salesListGrouped.get(0).size)
            table.widthPercentage = 100f
            for (rowData in salesListGrouped) {
                for (itm in rowData) {
                    val pItm: Phrase = if (isEnglish(itm))
                        Phrase(itm, fontEng)
                    else
                        Phrase(itm, fontAmh)
                    val cell = PdfPCell(pItm)
                    table.addCell(cell)
                }
                table.completeRow()
            }
            addTitle(document, table, "Sales")
            document.add(table)
        }
        if(includeSales)
        if (salesList.isNotEmpty()) {
            val c1 = Chunk(line)
            document.add(c1)
            val table = PdfPTable(salesList.get(0).size)
            table.widthPercentage = 100f
            for (rowData in salesList) {
                for (itm in rowData) {
                    val pItm: Phrase = if (isEnglish(itm))
                        Phrase(itm, fontEng)
                    else
                        Phrase(itm, fontAmh)
                    val cell = PdfPCell(pItm)
                    table.addCell(cell)
                }
                table.completeRow()
            }
            addTitle(document, table, "Sales Details")
            document.add(table)
        }
        if(includeCredit)
            if (salesListCredit.isNotEmpty()) {
                val c1 = Chunk(line)
                document.add(c1)
                val table = PdfPTable(salesListCredit.get(0).size)
                table.widthPercentage = 100f
                for (rowData in salesListCredit) {
                    for (itm in rowData) {
                        val pItm: Phrase = if (isEnglish(itm))
                            Phrase(itm, fontEng)
                        else
                            Phrase(itm, fontAmh)
                        val cell = PdfPCell(pItm)
                        table.addCell(cell)
                    }
                    table.completeRow()
                }
                addTitle(document, table, "Credited Sale Details")
                document.add(table)
            }

        if(includePurchaseDetail)
        // This section has the same shape as the others: separator, table, title, then the table
        // itself; only the flag, source list and title text differ.
        if (purchasesListGrouped.isNotEmpty()) {
            val c1 = Chunk(line)
            document.add(c1)

            val table = PdfPTable(purchasesListGrouped.get(0).size)
            table.widthPercentage = 100f
            for (rowData in purchasesListGrouped) {
                for (itm in rowData) {
                    val pItm: Phrase = if (isEnglish(itm))
                        Phrase(itm, fontEng)
                    else
                        Phrase(itm, fontAmh)
                    val cell = PdfPCell(pItm)
                    table.addCell(cell)
                }
                table.completeRow()
            }
            addTitle(document, table, "Purchase")
            document.add(table)
        }

        if(includePurchase)
            if (purchasesList.isNotEmpty()) {
                val c1 = Chunk(line)
                document.add(c1)

                val table = PdfPTable(purchasesList.get(0).size)
                table.widthPercentage = 100f
                for (rowData in purchasesList) {
                    for (itm in rowData) {
                        val pItm: Phrase = if (isEnglish(itm))
                            Phrase(itm, fontEng)
                        else
                            Phrase(itm, fontAmh)
                        val cell = PdfPCell(pItm)
                        table.addCell(cell)
                    }
                    table.completeRow()
                }
                addTitle(document, table, "Purchase Details")
                document.add(table)
            }

        if(includeInventory)
        if (inventoryList.isNotEmpty()) {

            val c1 = Chunk(line)
            document.add(c1)

            val table = PdfPTable(inventoryList.get(0).size)
            table.widthPercentage = 100f
            for (rowData in inventoryList) {
                for (itm in rowData) {
                    val pItm: Phrase = if (isEnglish(itm))
                        Phrase(itm, fontEng)
                    else
                        Phrase(itm, fontAmh)
                    val cell = PdfPCell(pItm)
                    table.addCell(cell)
                }
                table.completeRow()
            }

            addTitle(document, table, "Inventory")

            document.add(table)
        }


        if(includeExpense)
            // Expenses is the last section, and nothing else is written between it and close().
            if (expenseList.isNotEmpty()) {

                val c1 = Chunk(line)
                document.add(c1)


                val table = PdfPTable(expenseList.get(0).size)
                table.widthPercentage = 100f
                for (rowData in expenseList) {
                    for (itm in rowData) {
                        val pItm: Phrase = if (isEnglish(itm))
                            Phrase(itm, fontEng)
                        else
                            Phrase(itm, fontAmh)
                        val cell = PdfPCell(pItm)
                        table.addCell(cell)
                    }
                    table.completeRow()
                }

                addTitle(document, table, "Expenses")

                document.add(table)
            }

        // close() writes out the remaining content and completes the PDF, so the file is returned
        // only once it is whole.
        document.close()
        return fileInternal
    }

    /**
     * Writes a left-aligned 18pt Times Roman heading indented to the table's left edge, followed
     * by a one-space paragraph that leaves a blank line before the table. It must run after the
     * table's widthPercentage is set, because the indent depends on it.
     */
    private fun addTitle(document: Document, table: PdfPTable, s: String) {
        val title = Font(Font.FontFamily.TIMES_ROMAN, 18f, Font.NORMAL)
        val titleChunk = Chunk(s, title)
        val titleParagraph = Paragraph(titleChunk)
        titleParagraph.alignment = Element.ALIGN_LEFT
        // Align the title with the left edge of the centered table
        titleParagraph.indentationLeft = (document.getPageSize().getWidth() - getTableWith(
            document,
            table
        )) / 2
        document.add(titleParagraph)
        document.add(Paragraph(" "))
    }

    /**
     * Scales the full page width by the table's percentage: on A3 a 100% table gives 842, so
     * addTitle's indent is (842 - 842) / 2 = 0, while an 80% table would give 673.6 and an indent
     * of 84.2.
     */
    private fun getTableWith(document: Document, table: PdfPTable): Float {
        val pageSize = document.getPageSize()
        val pageWidth = pageSize.getWidth() * (table.getWidthPercentage() / 100)
        return pageWidth
    }

    /**
     * Returns true only when every UTF-16 char lies in Basic Latin (U+0000 to U+007F). "Total 12"
     * passes and "café" fails on é. An empty string passes because the loop never runs, so it gets
     * Times Roman.
     */
    private fun isEnglish(input: String): Boolean {
        val arr = input.toCharArray()
        for (ch in arr) {
            if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN) {
                return false
            }
        }
        return true
    }
}
