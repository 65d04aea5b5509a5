/*
 * Lists every BubbleIndicator constant as a choice, showing its label string and saving its enum
 * name. Both arrays follow enum order, so each label matches its value.
 */
package com.jalteto.cryptobubbles.settings.indicator

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import app.ui.bubbles.BubbleIndicator

class BubbleIndicatorPreference(
    context: Context,
    attrs: AttributeSet
) : ListPreference(context, attrs) {
    init {
        entries = BubbleIndicator.values().map { context.getString(it.labelResId) }.toTypedArray()
        entryValues = BubbleIndicator.values().map { it.name }.toTypedArray()
    }
}
