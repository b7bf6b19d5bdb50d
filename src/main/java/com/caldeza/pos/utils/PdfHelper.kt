/*
 * Draws a company report onto PdfDocument pages 1200 wide and 2010 high, saves it as PosApp.pdf in
 * the app's external files directory and returns that File. The first page holds a centred header
 * with company name and dates, then a payment block, a profit block and the item rows; rows that
 * pass the page bottom continue on further pages. One shared Paint is restyled before each block,
 * so its size, alignment and style settings must stay ahead of the drawText calls they serve.
 */
package com.caldeza.pos.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.caldeza.pos.localDataBase.OrderItemsModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object PdfHelper {

    // Generate report pdf
    fun generatePDF(
        companyName:String,
        fromDate:String,
        toDate:String,
        sales:String,
        cost:String,
        currency:String,
        payments:String,
        orderNumber:String,
        list:List<OrderItemsModel>,
        mContext:Context
    ): File {

        val pdf = PdfDocument()
        val paint = Paint()

        var startY = 1000
        // Pages are 1200 wide and 2010 high. Item rows start at 1040 and are 40 apart, so row n
        // sits at 1000 + 40·n. For example, 25 items end at 2000; later rows go on to new pages.
        val pageInfo = PdfDocument.PageInfo.Builder(1200, 2010, 1).create()
        var myPage = pdf.startPage(pageInfo)
        var canvas: Canvas = myPage.canvas

        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paint.textSize = 70F
        canvas.drawText(companyName, (600 - paint.descent() / 2), 150F, paint)

        paint.textSize = 60F
        canvas.drawText("*** Company Report ***", (600 - paint.descent() / 2), 250F, paint)
        // An empty toDate means fromDate is printed alone on one line, without the From and To
        // labels.
        if (toDate.isNotEmpty()) {
            canvas.drawText("From: $fromDate", (600 - paint.descent() / 2), 330F, paint)
            canvas.drawText("To: $toDate", (600 - paint.descent() / 2), 400F, paint)
        } else canvas.drawText(fromDate, (600 - paint.descent() / 2), 330F, paint)

        // Stroke style is for the divider lines only; each block sets FILL again before drawing
        // text.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F
        canvas.drawLine(0F, 420F, 1200F, 420F, paint)

        // Payment
        paint.style = Paint.Style.FILL
        paint.textSize = 50F
        canvas.drawText("Payment", (600 - paint.descent() / 2), 480F, paint)

        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 40F
        canvas.drawText("Total", 50F, 540F, paint)
        canvas.drawText("Cash", 50F, 600F, paint)

        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(payments, (600 - paint.descent() / 2), 540F, paint)
        canvas.drawText(payments, (600 - paint.descent() / 2), 600F, paint)

        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText("$currency $sales", 1150F, 540F, paint)
        canvas.drawText("$currency $sales", 1150F, 600F, paint)

        paint.style = Paint.Style.STROKE
        canvas.drawLine(50F, 620F, 1150F, 620F, paint)

        // Profit
        paint.style = Paint.Style.FILL
        paint.textSize = 50F
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText("Profit", (600 - paint.descent() / 2), 680F, paint)


        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 40F
        canvas.drawText("Sales", 50F, 710F, paint)
        canvas.drawText("Cost", 50F, 760F, paint)
        canvas.drawText("Gross Profit", 50F, 810F, paint)
        canvas.drawText("Expense", 50F, 860F, paint)
        canvas.drawText("Net Profit", 50F, 910F, paint)

        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText("$currency $sales", 1150F, 710F, paint)
        canvas.drawText("$currency $cost", 1150F, 760F, paint)
        // Both strings must parse as numbers or toFloat throws; for example sales "150.5" and cost
        // "100" give gross 50.5.
        val gross = sales.toFloat() - cost.toFloat()
        canvas.drawText("$currency $gross", 1150F, 810F, paint)
        // Expense is drawn as the literal 0 and the Net Profit line shows the gross value.
        canvas.drawText("0", 1150F, 860F, paint)
        canvas.drawText("$gross", 1150F, 910F, paint)

        paint.style = Paint.Style.STROKE
        canvas.drawLine(50F, 930F, 1150F, 930F, paint)

        // Items list
        paint.style = Paint.Style.FILL
        paint.textSize = 50F
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText("Items", (600 - paint.descent() / 2), 990F, paint)

        // A separate Paint for item rows, so the heading paint's size and alignment stay as they
        // are.
        val paintText = Paint()
        for (i in list.indices) {
            startY += 40
            // The row that would pass 2000 goes on a new page numbered one higher, at y 80 rather
            // than 120, because startY is reset after its increment; for example item 26 lands at
            // 80 and item 27 at 120.
            if (startY > 2000) {
                pdf.finishPage(myPage)
                myPage = pdf.startPage(PdfDocument.PageInfo.Builder(1200, 2010, myPage.info.pageNumber + 1).create())
                canvas = myPage.canvas
                startY = 80
            }
            paintText.textAlign = Paint.Align.LEFT
            paintText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            paintText.textSize = 30F
            canvas.drawText(FileUtils.capitalizeString(list[i].name.toString()), 50F, startY.toFloat(), paintText)

            paintText.textAlign = Paint.Align.CENTER
            canvas.drawText(list[i].quantity.toString(), (600 - paint.descent() / 2), startY.toFloat(), paintText)

            paintText.textAlign = Paint.Align.RIGHT
            canvas.drawText("$currency ${list[i].price}", 1150F, startY.toFloat(), paintText)

            // Even-index rows get a light grey band from 10 to 50 below their baseline, which lies
            // behind the next row's text, drawn in the following pass.
            if (i % 2 == 0) {
                val paint2 = Paint()
                paint2.color = Color.rgb(230, 230, 230)
                canvas.drawRect(50F, (startY + 10).toFloat(), 1150F, (startY + 50).toFloat(), paint2)
            }
        }

        // Finishes whichever page is still open; writeTo needs every page finished first.
        pdf.finishPage(myPage)

        val path = mContext.getExternalFilesDir(null)
        val file = File(path, "PosApp.pdf")
        // Overwrites any earlier PosApp.pdf; an IOException is only printed, so the File is
        // returned even when writing failed.
        try { FileOutputStream(file).use { pdf.writeTo(it) }
        }catch (e:IOException) { e.printStackTrace() }

        // Closed after writing, which releases the document's resources.
        pdf.close()
        return file
    }
}
