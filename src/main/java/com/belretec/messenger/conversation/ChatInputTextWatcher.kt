/*
 * Toggles the chat input's expand/collapse button after each edit, using the line count and the
 * visibility of the divider and the toolbar.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible

internal class ChatInputTextWatcher(private val binding: ChatBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        with(binding) {
            // First match wins: five lines shows the button despite a visible divider; two lines
            // with neither view visible leaves the button unchanged.
            when {
                editTextSendMessage.lineCount > 3 -> imageButtonExpandCollapse.show()
                viewHasFocusDivider.isVisible -> imageButtonExpandCollapse.hide()
                includeDixaToolbar.motionLayout.isVisible -> imageButtonExpandCollapse.hide()
            }
        }
    }
}
