/*
 * Lays a drawable frame under an image. It takes a bitmap of the source's size in ARGB_8888 from
 * the pool, stretches the drawable over its full bounds, then draws the source on top with the
 * inherited paint and returns the new bitmap.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

internal class DrawableOverlayTransform(@DrawableRes private val drawableRes: Int) : SrcInBitmapTransformation() {

    override fun applyTransformation(context: Context, pool: BitmapPool, toTransform: Bitmap): Bitmap {
        val width: Int = toTransform.width
        val height: Int = toTransform.height
        val canvasBitmap: Bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        canvasBitmap.setHasAlpha(true)
        val frameDrawable: Drawable? = AppCompatResources.getDrawable(context, drawableRes)
        canvasBitmap.density = toTransform.density
        val canvas = Canvas(canvasBitmap)
        frameDrawable?.apply {
            setBounds(0, 0, width, height)
            draw(canvas)
        }
        // This is drawn after the frame, so the paint decides how the source combines with the
        // pixels the frame left behind.
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return canvasBitmap
    }
}
