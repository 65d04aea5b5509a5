package app.settings.ui

import android.content.Context
import f.b.k.w

/**
 * Selected currency code from the default preferences.
 */
fun Context.getCurrency(): String = w.a(this, null, 1)
