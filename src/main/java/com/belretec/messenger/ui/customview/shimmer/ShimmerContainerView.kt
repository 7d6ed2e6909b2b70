/*
 * Draws a shimmering placeholder over the layout's child views. Children are drawn onto a cleared
 * canvas, compositing paints recolor their pixels, and a chosen background is filled in behind
 * them. XML attributes read once in init set the shimmer colors and pick one of three background
 * kinds, which onSizeChanged turns into the background paint. An endless animator, tied to attach,
 * detach and visibility, rebuilds the shimmer gradient each frame and invalidates the view so
 * dispatchDraw repaints with it.
 */
package com.belretec.messenger.ui.customview.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.Shader.TileMode.REPEAT
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.belretec.messenger.R
import com.belretec.messenger.conversation.Logger

/**
 * The view is its own animator update listener, so every animation frame arrives in
 * onAnimationUpdate.
 */
internal class ShimmerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), ValueAnimator.AnimatorUpdateListener {

    /**
     * Cancelled and nulled on detach, then rebuilt when the view is attached again.
     */
    private var animator: ValueAnimator? = null

    /**
     * The SRC_IN paints keep only pixels the children already drew, clearPaint erases, and
     * backgroundPaint fills behind; initPaints creates all four after the attributes are read.
     */
    private lateinit var shimmerPaint: Paint
    private lateinit var clearPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var shimmerBackgroundPaint: Paint

    /**
     * These are filled from the color fields in initPaints, so changing those fields later does
     * not change the shaders.
     */
    private lateinit var shimmerShaderColors: IntArray
    private lateinit var backgroundShaderColors: IntArray

    /**
     * All default to Color.TRANSPARENT, which the code treats as unset when it picks the
     * background type and the solid color; a drawable id of 0 means no drawable.
     */
    @ColorInt private var edgeColor: Int = 0
    @ColorInt private var centerColor: Int = 0
    @ColorInt private var solidColor: Int = 0
    @ColorInt private var gradientStartColor: Int = 0
    @ColorInt private var gradientEndColor: Int = 0
    @DrawableRes private var backgroundDrawableId: Int = 0
    private lateinit var backgroundType: BackgroundType

    /**
     * Chosen once in init; onSizeChanged switches on it to build backgroundPaint.
     */
    private enum class BackgroundType {
        SOLID,
        GRADIENT,
        BITMAP
    }

    /**
     * initPaints must run after the attributes are read, because the shader color arrays are built
     * from the color fields.
     */
    init {
        initAnimator()
        context
            .obtainStyledAttributes(attrs, R.styleable.ShimmerContainerView)
            .apply {
                try {
                    edgeColor =
                        getColor(R.styleable.ShimmerContainerView_shimmer_edge_color, Color.TRANSPARENT)
                    centerColor =
                        getColor(
                            R.styleable.ShimmerContainerView_shimmer_center_color,
                            Color.TRANSPARENT
                        )

                    solidColor =
                        getColor(
                            R.styleable.ShimmerContainerView_background_solid_color,
                            Color.TRANSPARENT
                        )
                    gradientStartColor =
                        getColor(
                            R.styleable.ShimmerContainerView_background_gradient_start_color,
                            Color.TRANSPARENT
                        )
                    gradientEndColor =
                        getColor(
                            R.styleable.ShimmerContainerView_background_gradient_end_color,
                            Color.TRANSPARENT
                        )

                    backgroundDrawableId =
                        getResourceId(R.styleable.ShimmerContainerView_background_drawable, 0)

                    // Precedence: any non-transparent gradient color wins, then a drawable, else
                    // solid. For example, a start color set together with a drawable gives
                    // GRADIENT, and the drawable is ignored.
                    backgroundType =
                        when {
                            gradientStartColor != Color.TRANSPARENT || gradientEndColor != Color.TRANSPARENT -> BackgroundType.GRADIENT
                            backgroundDrawableId != 0 -> BackgroundType.BITMAP
                            else -> BackgroundType.SOLID
                        }
                } catch (t: Throwable) {
                    // On failure the fields keep whatever was assigned so far; recycle still runs
                    // in finally, so the TypedArray is always released.
                    Logger.error("Failed to get shimmer xml attributes", throwable = t)
                } finally {
                    recycle()
                }
            }
        initPaints()
    }

    private fun initPaints() {
        clearPaint = Paint()
        shimmerPaint = Paint()
        shimmerBackgroundPaint = Paint()
        backgroundPaint = Paint()

        // Giving the layout a background makes the framework call onDraw, which ViewGroups
        // otherwise skip; onDraw then wipes this white away.
        setBackgroundColor(Color.WHITE)

        shimmerPaint.isAntiAlias = true
        shimmerShaderColors = intArrayOf(
            edgeColor,
            centerColor,
            edgeColor
        )
        backgroundShaderColors = intArrayOf(gradientStartColor, gradientEndColor)
        // SRC_IN keeps the paint's color only where pixels already exist, scaled by their alpha,
        // so the shimmer takes the shape of the children.
        shimmerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        shimmerBackgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A solid fill laid over the children before the gradient, read from a color resource with
        // the current theme.
        shimmerBackgroundPaint.color =
            resources.getColor(
                com.belretec.messenger.R.color.dixa_red,
                context.theme
            )

        // DST_OVER draws underneath existing pixels, so the background shows only where the
        // children left the canvas transparent.
        backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    }

    private fun initAnimator() {
        // The value is the band's offset in view widths. The band is one width wide and its center
        // sits at width × (value + 0.5), so the center is on screen only for values from -0.5 to
        // 0.5. That is a third of each 1500 ms pass; for the rest of the pass it is off to one
        // side.
        animator = ValueAnimator.ofFloat(-1f, 2f)
        animator?.run {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            // The animator keeps a reference to this view; onDetachedFromWindow removes it again.
            addUpdateListener(this@ShimmerContainerView)
        }
    }

    /**
     * changedView may be this view or an ancestor. After detach the animator is null until
     * onAttachedToWindow rebuilds it, so these calls do nothing in between.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                animator?.start()
            }
            View.INVISIBLE,
            View.GONE -> {
                animator?.cancel()
            }
            else -> {
                // NO-OP
            }
        }
    }

    /**
     * Frames are skipped while detached. Each frame builds a new gradient one view width long that
     * starts at width × value. For example, width 300 and value 0.2 give a band from 60 to 360
     * with the center color at 210. CLAMP paints edgeColor outside the band.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (isAttachedToWindow) {
            val fraction = valueAnimator.animatedValue as Float
            val width = width.toFloat()
            val p = width * fraction
            shimmerPaint.shader =
                LinearGradient(
                    p,
                    0f,
                    p + width,
                    0f,
                    shimmerShaderColors,
                    floatArrayOf(0f, 0.5f, 1f),
                    Shader.TileMode.CLAMP
                )
            // Requests a redraw so dispatchDraw applies the new shader.
            invalidate()
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // The background paint is rebuilt for the current size on every size change.
        when (backgroundType) {
            BackgroundType.SOLID -> {
                val color = solidColor
                // A transparent solid color counts as unset and falls back to a color resource
                // read with the current theme.
                if (color != Color.TRANSPARENT) {
                    backgroundPaint.color = color
                } else {
                    backgroundPaint.color = resources.getColor(R.color.dixa_white, context.theme)
                }
            }
            BackgroundType.GRADIENT -> {
                // Diagonal gradient from the top-left to the bottom-right corner; null positions
                // spread the two colors evenly.
                backgroundPaint.shader =
                    LinearGradient(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat(),
                        backgroundShaderColors,
                        null,
                        Shader.TileMode.CLAMP
                    )
            }
            BackgroundType.BITMAP -> {
                // The drawable is rasterized with toBitmap at its intrinsic size and tiled in both
                // directions. If getDrawable returns null, the paint keeps its previous shader.
                ResourcesCompat.getDrawable(resources, backgroundDrawableId, context.theme)?.run {
                    toBitmap()
                        .also { bitmap ->
                            backgroundPaint.shader = BitmapShader(bitmap, REPEAT, REPEAT)
                        }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only rebuilds the animator dropped in onDetachedFromWindow; it is not started here,
        // which is left to onVisibilityChanged.
        if (animator == null) {
            initAnimator()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels, drops the listener reference to this view and nulls the field, so a later
        // attach creates a fresh animator.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator = null
    }

    /**
     * Order matters. Children are drawn first, then the solid shimmer fill and the gradient, both
     * SRC_IN, recolor only the children's pixels. Last, backgroundPaint fills behind them with
     * DST_OVER.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        canvas.drawPaint(shimmerBackgroundPaint)
        canvas.drawPaint(shimmerPaint)
        canvas.drawPaint(backgroundPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs before dispatchDraw and erases the white background drawn just before it, so only
        // the children's pixels are non-transparent when the shimmer paints apply.
        canvas.drawPaint(clearPaint)
    }
}
