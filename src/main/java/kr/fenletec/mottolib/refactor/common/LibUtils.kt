/*
 * Converts dp and pixel sizes through the display density, rounding to the nearest whole pixel or
 * dp, and reads the clipboard's first item as text.
 */
package kr.fenletec.mottolib.refactor.common

import android.content.ClipboardManager
import android.content.Context

object LibUtils {
    /**
     * Example: density 2.75 and 10 dp give 27.5, which Math.round turns into 28 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    /**
     * Example: 28 px at density 2.75 is about 10.18, which rounds back to 10 dp.
     */
    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int =
        Math.round(px / context.resources.displayMetrics.density)

    /** The clipboard's first text, or "" when it holds none. */
    @JvmStatic
    fun getClipboardData(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }
}
