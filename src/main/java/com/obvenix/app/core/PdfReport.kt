package com.obvenix.app.core

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * PDF reports built with Android's PdfDocument. Each page starts with a
 * green/gold band; content is laid out as a header, section titles, label/value
 * rows and plain lines, with new pages added as needed.
 *
 * The finished PDF is saved to the cache folder and offered through a share sheet.
 */
class PdfReport(private val context: Context) {

    private val doc = PdfDocument()
    private var pageNo = 0
    private var page: PdfDocument.Page? = null
    private var canvas: Canvas? = null
    private var y = 0f

    private val pageW = 595   // A4 portrait, 72dpi
    private val pageH = 842
    private val margin = 40f

    private val gold = Paint().apply { color = Color.parseColor("#F6C324") }
    private val green = Paint().apply { color = Color.parseColor("#1B5E20") }
    private val title = Paint().apply { color = Color.parseColor("#14421A"); textSize = 20f; typeface = Typeface.DEFAULT_BOLD }
    private val heading = Paint().apply { color = Color.parseColor("#1B5E20"); textSize = 14f; typeface = Typeface.DEFAULT_BOLD }
    private val body = Paint().apply { color = Color.DKGRAY; textSize = 11f }
    private val bodyBold = Paint().apply { color = Color.BLACK; textSize = 11f; typeface = Typeface.DEFAULT_BOLD }

    private fun newPage() {
        page?.let { doc.finishPage(it) }
        pageNo++
        val info = PdfDocument.PageInfo.Builder(pageW, pageH, pageNo).create()
        page = doc.startPage(info)
        canvas = page!!.canvas
        // colour band
        canvas!!.drawRect(0f, 0f, pageW.toFloat(), 6f, green)
        canvas!!.drawRect(0f, 6f, pageW.toFloat(), 10f, gold)
        y = margin
    }

    private fun ensure(space: Float) {
        if (canvas == null || y + space > pageH - margin) newPage()
    }

    /** Report header: business line, report name, period, generation time. Call first. */
    fun header(reportTitle: String, businessName: String, period: String) {
        newPage()
        canvas!!.drawText("👑 $businessName", margin, y + 16, title)
        y += 28
        canvas!!.drawText(reportTitle, margin, y, heading); y += 16
        canvas!!.drawText("Period: $period", margin, y, body); y += 14
        canvas!!.drawText("Generated: ${DateUtil.formatDateTime(System.currentTimeMillis())}", margin, y, body)
        y += 10
        canvas!!.drawLine(margin, y, pageW - margin, y, body)
        y += 18
    }

    /** A bold section title with a rule under it. */
    fun section(name: String) {
        ensure(30f); y += 6
        canvas!!.drawText(name, margin, y, heading); y += 6
        canvas!!.drawLine(margin, y, pageW - margin, y, Paint().apply { color = Color.LTGRAY })
        y += 14
    }

    /** A label/value row (value right-aligned, optionally bold). */
    fun row(left: String, right: String, bold: Boolean = false) {
        ensure(16f)
        val p = if (bold) bodyBold else body
        canvas!!.drawText(left, margin, y, p)
        val w = p.measureText(right)
        canvas!!.drawText(right, pageW - margin - w, y, p)
        y += 16
    }

    /** A plain text line. */
    fun line(text: String) {
        ensure(15f)
        canvas!!.drawText(text, margin, y, body); y += 15
    }

    /** Finish the document, save it, and open the share sheet. */
    fun finishAndShare(fileName: String) {
        page?.let { doc.finishPage(it) }
        val dir = File(context.cacheDir, "reports").apply { mkdirs() }
        val file = File(dir, fileName)
        FileOutputStream(file).use { doc.writeTo(it) }
        doc.close()

        val uri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, fileName)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(
            Intent.createChooser(intent, "Share report").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
