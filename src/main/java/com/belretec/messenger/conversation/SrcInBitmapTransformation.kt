/*
 * Base for Glide bitmap transformations whose subclasses draw into a new bitmap, usually with the
 * shared SRC_IN paint. The final transform method checks the requested size, takes the bitmap pool
 * from Glide, hands the bitmap to applyTransformation and wraps the result.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.util.Util

import java.security.MessageDigest

abstract class SrcInBitmapTransformation : Transformation<Bitmap> {

    /**
     * With SRC_IN, source pixels are kept only where the destination already has alpha, which
     * suits drawing a color or image through an existing shape.
     */
    val paint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    protected abstract fun applyTransformation(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap
    ): Bitmap

    final override fun transform(
        context: Context,
        resource: Resource<Bitmap>,
        outWidth: Int,
        outHeight: Int
    ): Resource<Bitmap> {
        // Sizes must be positive or equal to Int.MIN_VALUE; for example a width of 0 or -5 throws
        // here.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw IllegalArgumentException(
                "Cannot apply transformation on width: $outWidth or height: $outHeight less than or equal to zero"
            )
        }

        val pool = Glide.get(context).bitmapPool
        val toTransform = resource.get()
        // Int.MIN_VALUE requests the original size
        val targetWidth = if (outWidth == Int.MIN_VALUE) toTransform.width else outWidth
        val targetHeight = if (outHeight == Int.MIN_VALUE) toTransform.height else outHeight
        val transformed = applyTransformation(
            context = context.applicationContext,
            pool = pool,
            toTransform = toTransform
        )

        // If the subclass hands back the input bitmap, the incoming resource is returned
        // unchanged; otherwise the new bitmap is wrapped in a resource tied to the pool.
        return if (toTransform == transformed) {
            resource
        } else {
            BitmapResource.obtain(transformed, pool)!!
        }
    }

    /**
     * The disk cache key holds only the concrete class name, so two instances of one subclass with
     * different settings share cached results.
     */
    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(javaClass.name.toByteArray(Key.CHARSET))
    }
}
