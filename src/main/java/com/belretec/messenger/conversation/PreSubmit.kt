/*
 * A parcelable prompt holding a question and its buttons, where each button links a label to a
 * submit or cancel action.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreSubmit(
    val question: String,
    val buttons: List<Button>,
) : Parcelable {

    @Parcelize
    data class Button(
        val label: String,
        val action: ButtonAction,
    ) : Parcelable

    /**
     * Each constant keeps a lowercase string in value alongside its enum name.
     */
    enum class ButtonAction(val value: String) {
        ACTION_SUBMIT("submit"),
        ACTION_CANCEL("cancel"),
    }
}
