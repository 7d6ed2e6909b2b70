package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so an image reference can travel through a Bundle or saved state.
 */
sealed class ImageSource: Parcelable {
    @Parcelize
    data class Local(val imageResId: Int): ImageSource()

    @Parcelize
    data class Remote(val url: String): ImageSource()

}
