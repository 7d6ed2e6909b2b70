package com.belretec.example

import android.app.Application
import com.belretec.messenger.DixaMessenger

/**
 * The example host app: it starts the SDK with a messenger token that the stand-in server knows.
 */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs in onCreate, so the SDK is initialised before any activity starts.
        DixaMessenger.init(this, "standin-messenger-token")
    }
}
