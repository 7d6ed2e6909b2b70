/*
 * Models a chat menu entry with an id, a label and a state that can be passed through Parcel. The
 * state is one of three parcelable singletons: default, loading or disabled.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class ChatMenuOption(
    val id: String,
    val label: String,
    val state: ChatMenuState
) : Parcelable {

    public sealed class ChatMenuState : Parcelable {

        @Parcelize
        internal object ChatMenuStateDefault : ChatMenuState()

        @Parcelize
        internal object ChatMenuStateLoading : ChatMenuState()

        @Parcelize
        internal object ChatMenuStateDisabled : ChatMenuState()
    }
}
