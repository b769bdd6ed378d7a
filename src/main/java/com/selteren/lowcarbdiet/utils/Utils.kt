/*
 * Converts dp to whole pixels: 3 dp at density 1.5 gives round(4.5) = 5.
 */
package com.selteren.lowcarbdiet.utils

import android.content.Context

object Utils {
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)
}
