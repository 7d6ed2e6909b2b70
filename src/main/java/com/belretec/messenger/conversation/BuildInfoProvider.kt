package com.belretec.messenger.conversation

import android.os.Build

/**
 * Tells the platform that the SDK runs on, as its requests describe it.
 */
class BuildInfoProvider {
    /**
     * Read from Build.VERSION.RELEASE on each call, with Android as the prefix.
     */
    operator fun invoke(): String = "Android ${Build.VERSION.RELEASE}"
}
