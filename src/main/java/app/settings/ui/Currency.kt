package app.settings.ui

import android.content.Context
import core.util.ext.Helpers

/**
 * Selected currency code from the default preferences.
 */
fun Context.getCurrency(): String = Helpers.currency(this, null, 1)
