/*
 * Sizes image and file message views and loads attachment images with Glide. Each width is the
 * screen width minus the sender start and user end margins, capped at a container max width from
 * dimens. setDefaultImageMessageSize gives the view a square box to hold the placeholder. Once the
 * image loads, the target in loadAttachmentImage resizes the view to the image's proportions and
 * sets the drawable. setDefaultFileMessageSize sets only the width of file messages.
 */
package com.belretec.messenger.conversation

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belretec.messenger.R
import com.belretec.messenger.conversation.Attachment.LocalFileAttachment
import com.belretec.messenger.conversation.Attachment.RemoteFileAttachment

/**
 * Set default width and height of image message.
 * @param view the image message view.
 */
internal fun setDefaultImageMessageSize(view: ImageView) {
    val context = view.context
    val lp = view.layoutParams

    val displayWidth = context.getScreenWidth().toFloat()
    val containerMaxWidth =
        context.resources.getDimension(R.dimen.dixa_message_image_attachment_container_max_width)

    val incomingStartMargin =
        context.resources.getDimension(R.dimen.dixa_message_from_sender_start_margin)
    val outgoingEndMargin =
        context.resources.getDimension(R.dimen.dixa_message_from_user_end_margin)
    val margins = incomingStartMargin + outgoingEndMargin

    // Example: on a 1080 px screen with a 600 px cap and 200 px of margins, 1080 >= 800, so the
    // width is 600. On a 700 px screen it falls back to 700 - 200 = 500.
    val width =
        if (displayWidth >= containerMaxWidth + margins) containerMaxWidth else displayWidth - margins

    lp.width = width.toInt()
    // The height copies the width, so the view stays square until the loaded image resizes it.
    lp.height = lp.width

    view.layoutParams = lp
}

/**
 * Load the image from the file attachment and set it into view.
 * @param view the image view that displays the drawable.
 * @param attachment the file attachment.
 * @param sessionToken token from the valid session.
 */
internal fun loadAttachmentImage(
    view: ImageView,
    attachment: FileAttachment,
    sessionToken: String
) {
    // add authorization header while loading the image.
    val authorizationHeader = LazyHeaders.Builder()
        .addHeader("Authorization", "Bearer $sessionToken")
        .build()

    // The when must cover every FileAttachment subtype to compile. A local file loads straight
    // from its URI without the header, and a remote one loads through a GlideUrl that sends the
    // bearer header.
    val model: Any = when (attachment) {
        is LocalFileAttachment -> attachment.uri
        is RemoteFileAttachment -> GlideUrl(attachment.url, authorizationHeader)
    }

    // Glide.with(view) ties the request to the lifecycle of the view's host, so the load is paused
    // or cleared along with it.
    Glide.with(view)
        .load(model)
        .fitCenter()
        .placeholder(R.drawable.ic_dixa_image_loading)
        .error(R.drawable.ic_dixa_image_failed)
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(object : CustomTarget<Drawable>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                view.setImageDrawable(placeholder)
            }

            // Glide may recycle the drawable after this call, so the view must drop its reference
            // to it here.
            override fun onLoadCleared(placeholder: Drawable?) {
                view.setImageDrawable(null)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // Adjust the width and height according to the image dimensions.
                val config = view.context
                val displayWidth = config.getScreenWidth().toFloat()
                val containerMaxWidth =
                    view.context.getDimen(R.dimen.dixa_message_image_attachment_container_max_width)

                val incomingStartMargin =
                    view.context.getDimen(R.dimen.dixa_message_from_sender_start_margin)
                val outgoingEndMargin =
                    view.context.getDimen(R.dimen.dixa_message_from_user_end_margin)
                val margins = incomingStartMargin + outgoingEndMargin

                // This is the same cap as in setDefaultImageMessageSize, so the image's longer
                // side matches the default square.
                val maxWidth =
                    if (displayWidth >= containerMaxWidth + margins) containerMaxWidth else displayWidth - margins

                var width = 0
                var height = 0
                // The longer side gets maxWidth, and the other side is scaled by containerMaxWidth
                // over the longer intrinsic side. For example, a 400x800 image with a 600 px cap
                // gives height 600 and width 400*600/800 = 300. Square images take the else
                // branch.
                if (resource.intrinsicHeight > resource.intrinsicWidth) {
                    height = maxWidth.toInt()
                    width = (resource.intrinsicWidth * containerMaxWidth / resource.intrinsicHeight).toInt()
                } else {
                    height = (resource.intrinsicHeight * containerMaxWidth / resource.intrinsicWidth).toInt()
                    width = maxWidth.toInt()
                }

                val lp = view.layoutParams
                lp.height = height
                lp.width = width
                view.layoutParams = lp

                // A custom target does not animate a GIF by itself, so the GIF is started before
                // it is shown.
                if (resource is GifDrawable) {
                    resource.start()
                }
                view.setImageDrawable(resource)
            }
        })
}

/**
 * Set default width of file message.
 * @param view the file message view.
 */
internal fun setDefaultFileMessageSize(view: View) {
    val context = view.context
    val lp = view.layoutParams

    val displayWidth = context.getScreenWidth().toFloat()
    val containerMaxWidth =
        context.resources.getDimension(R.dimen.dixa_message_file_attachment_container_max_width)

    val incomingStartMargin =
        context.resources.getDimension(R.dimen.dixa_message_from_sender_start_margin)
    val outgoingEndMargin =
        context.resources.getDimension(R.dimen.dixa_message_from_user_end_margin)
    val margins = incomingStartMargin + outgoingEndMargin

    val width =
        if (displayWidth >= containerMaxWidth + margins) containerMaxWidth else displayWidth - margins

    // Only the width is set; the height stays as the layout gives it.
    lp.width = width.toInt()
    view.layoutParams = lp
}
