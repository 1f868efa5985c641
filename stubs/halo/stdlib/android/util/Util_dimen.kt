// Stand-in for the maker's halo stdlib (not served): dp to pixel conversion.
package halo.stdlib.android.util

import android.content.Context
import android.view.View

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

fun View.dip(value: Int): Int = context.dip(value)
