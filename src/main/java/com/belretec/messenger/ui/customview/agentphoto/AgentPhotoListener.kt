/*
 * Glide listener attached to URL photo loads in setAgent. It calls show on the initial text when
 * the load fails and hide when the image is ready, so the initial covers a missing photo.
 */
package com.belretec.messenger.ui.customview.agentphoto

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belretec.messenger.conversation.hide
import com.belretec.messenger.conversation.show

internal class AgentPhotoListener(private val view: AgentPhotoView) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.binding.textViewAgentInitial.show()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.binding.textViewAgentInitial.hide()
        // False leaves Glide's normal handling in place, so the ready image is still set on the
        // target.
        return false
    }
}
