/*
 * Parcelable holder of four strings, each of which may be null; Parcelize generates the parceling
 * code.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Labels(
    internal val body: String?,
    internal val title: String?,
    internal val submit: String?,
    internal val submitSuccessMessage: String?
) : Parcelable
