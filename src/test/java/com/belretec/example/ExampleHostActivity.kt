/*
 * A host screen whose only view is a Help button; clicking it opens the messenger from this
 * activity through DixaMessenger.open.
 */
package com.belretec.example

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.belretec.messenger.DixaMessenger

/**
 * The example host app's screen.
 */
class ExampleHostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Help"
            setOnClickListener { DixaMessenger.open(this@ExampleHostActivity) }
        })
    }
}
