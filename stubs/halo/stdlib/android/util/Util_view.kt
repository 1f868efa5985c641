// Stand-in for the maker's halo stdlib (not served): view, keyboard and text-bitmap helpers.
package halo.stdlib.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.app.Activity

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

fun Context.hideSoftInput() {
    val view = (this as? Activity)?.currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun showSoftInput(ctx: Context, view: View) {
    view.requestFocus()
    (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** The text drawn on a transparent bitmap of its own size; null for empty text. */
fun createTextBitmap(text: String, textSizePx: Float, color: Int): Bitmap? {
    if (text.isEmpty()) return null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = textSizePx
    paint.color = color
    val fm = paint.fontMetricsInt
    val width = Math.ceil(paint.measureText(text).toDouble()).toInt()
    val height = fm.descent - fm.ascent
    if (width <= 0 || height <= 0) return null
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawText(text, 0f, -fm.ascent.toFloat(), paint)
    return bitmap
}
