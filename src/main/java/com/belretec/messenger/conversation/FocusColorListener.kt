/*
 * Wires an edit text so that each focus change recolors its paired label, using colors looked up
 * through the form binding.
 */
package com.belretec.messenger.conversation

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.belretec.messenger.R

internal class FocusColorListener(
    private val themeHolder: ContactFormBinding
) : (AppCompatEditText, AppCompatTextView) -> Unit {

    override fun invoke(editText: AppCompatEditText, textView: AppCompatTextView) =
        editText.bind(textView)

    private fun AppCompatEditText.bind(textView: AppCompatTextView) {
        // This replaces any earlier focus listener; typing alone never recolors the label, only
        // focus changes do.
        setOnFocusChangeListener { _, hasFocus ->
            updateTextColor(hasFocus, textView)
        }
    }

    /** Highlights the label while the field is focused or filled in. */
    private fun AppCompatEditText.updateTextColor(hasFocus: Boolean, textView: AppCompatTextView) {
        // Example: losing focus with text still entered keeps the highlight color.
        val colorRes = if (hasFocus || !text.isNullOrBlank()) R.color.dixa_midnight_blue
        else R.color.dixa_dark_neutral

        textView.setTextColor(themeHolder.getColor(colorRes))
    }
}
