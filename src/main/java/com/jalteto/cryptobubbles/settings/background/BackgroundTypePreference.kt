/*
 * Lists every BackgroundType constant as a choice, showing its label string and saving its enum
 * name. Both arrays follow enum order, so each label matches its value.
 */
package com.jalteto.cryptobubbles.settings.background

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import app.settings.colors.BackgroundType

class BackgroundTypePreference(
    context: Context,
    attrs: AttributeSet
) : ListPreference(context, attrs) {
    init {
        entries = BackgroundType.values().map { context.getString(it.labelResId) }.toTypedArray()
        entryValues = BackgroundType.values().map { it.name }.toTypedArray()
    }
}
