/*
 * Colors a field's label midnight blue once its edit text holds non-blank text; blank text leaves
 * the color as it was.
 */
package com.belretec.messenger.conversation

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.belretec.messenger.R

internal class NonBlankTextColorizer(
    private val binding: ContactFormBinding
) : Function2<AppCompatEditText, AppCompatTextView, Unit> {
    override fun invoke(editText: AppCompatEditText, textView: AppCompatTextView) {
        if (!editText.text.isNullOrBlank())
            textView.setTextColor(binding.getColor(R.color.dixa_midnight_blue))
    }
}
