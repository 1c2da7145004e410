// Stand-in for the host's PDF renderer: android.graphics.pdf.PdfDocument does not work under
// Robolectric ("document is closed!" at startPage). This shadow, registered for every Robolectric
// run in robolectric.properties, gives PdfReport pages whose canvas records the text, rectangles and
// lines drawn on it, and writeTo writes them as a real PDF through pdfbox.
package com.obvenix.app.stubs

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private class RecordingCanvas(val info: PdfDocument.PageInfo) : Canvas() {
        val ops = mutableListOf<(PDPageContentStream, Float) -> Unit>()

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            val font = PDType1Font(if (paint.typeface?.isBold == true) Standard14Fonts.FontName.HELVETICA_BOLD else Standard14Fonts.FontName.HELVETICA)
            // Characters the standard Helvetica font cannot encode are dropped and only bold or
            // regular is kept, whereas Android's PdfDocument draws text in the paint's own
            // typeface.
            val shown = text.codePoints().toArray().map { String(Character.toChars(it)) }
                .filter { runCatching { font.encode(it) }.isSuccess }.joinToString("")
            val color = paint.color
            ops += { cs, h ->
                cs.setNonStrokingColor(java.awt.Color(color, true))
                cs.beginText(); cs.setFont(font, paint.textSize); cs.newLineAtOffset(x, h - y); cs.showText(shown); cs.endText()
            }
        }

        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
            val color = paint.color
            ops += { cs, h -> cs.setNonStrokingColor(java.awt.Color(color, true)); cs.addRect(left, h - bottom, right - left, bottom - top); cs.fill() }
        }

        override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
            val color = paint.color
            ops += { cs, h -> cs.setStrokingColor(java.awt.Color(color, true)); cs.moveTo(startX, h - startY); cs.lineTo(stopX, h - stopY); cs.stroke() }
        }
    }

    private val pages = mutableListOf<RecordingCanvas>()

    @Implementation
    protected fun __constructor__() {}

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = RecordingCanvas(pageInfo).also { pages += it }
        return ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas), ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo))
    }

    /**
     * Android's PdfDocument throws IllegalStateException here when the page is not the current
     * one; this stub accepts any page.
     */
    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {}

    @Implementation
    protected fun writeTo(out: OutputStream) {
        PDDocument().use { pdf ->
            for (canvas in pages) {
                val h = canvas.info.pageHeight.toFloat()
                val page = PDPage(PDRectangle(canvas.info.pageWidth.toFloat(), h)).also { pdf.addPage(it) }
                PDPageContentStream(pdf, page).use { cs -> canvas.ops.forEach { it(cs, h) } }
            }
            val bytes = ByteArrayOutputStream().also { pdf.save(it) }.toByteArray()
            out.write(bytes)
        }
    }

    /**
     * This empty body leaves the document usable, whereas Android's PdfDocument rejects later
     * calls once closed.
     */
    @Implementation
    protected fun close() {}
}
