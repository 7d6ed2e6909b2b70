package com.belretec.messenger.conversation

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.belretec.messenger.R

/**
 * Colours each label of a locked contact form as FocusColorListener does for an unfocused field:
 * highlighted when its field holds text.
 */
internal class NonBlankTextColorizer(
    private val themeHolder: ContactFormBinding
) : (AppCompatEditText, AppCompatTextView) -> Unit {

    override fun invoke(editText: AppCompatEditText, textView: AppCompatTextView) {
        val colorRes = if (!editText.text.isNullOrBlank()) R.color.dixa_midnight_blue else R.color.dixa_dark_neutral
        textView.setTextColor(themeHolder.getColor(colorRes))
    }
}
