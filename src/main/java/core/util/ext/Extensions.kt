package core.util.ext

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import f.b.k.w
import org.threeten.bp.LocalDateTime

/**
 * Selected currency code from the default preferences.
 */
fun Context.currency(): String = w.a(this, null, 1)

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
    get() = w.a(this)
