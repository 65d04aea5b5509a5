/*
 * Kotlin shortcuts into Helpers and the theme. currency passes mask 1 so that Helpers reads the
 * default preferences and ignores the null. getColorFromAttr resolves a theme attribute through
 * references to its final data, and millis forwards to Helpers.toEpochMillis.
 */
package core.util.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import org.threeten.bp.LocalDateTime

/**
 * Selected currency code from the default preferences.
 */
fun Context.currency(): String = Helpers.currency(this, null, 1)

/**
 * Colour value of a theme attribute.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

/**
 * Epoch milliseconds in the system zone.
 */
val LocalDateTime.millis: Long
    get() = Helpers.toEpochMillis(this)
