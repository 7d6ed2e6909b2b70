/*
 * Parcelable choice between a local resource id and a remote URL, so an image reference can be
 * written to a Parcel.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ImageSource: Parcelable {
    @Parcelize
    data class LocalImage(val imageResId: Int): ImageSource()

    @Parcelize
    data class RemoteImage(val url: String): ImageSource()

}
