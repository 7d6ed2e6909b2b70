/*
 * Shows a typing indicator in which three dots pulse one after another. Each pulse grows a dot to
 * 1.5x while its tint moves through start, middle and end colours and then back. start builds the
 * animator chain and does nothing while the indicator is already running. The chain restarts
 * itself from its end listener, and detaching from the window stops the loop and cancels the
 * animators, after which start can run again.
 */
package com.belretec.messenger.chat.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belretec.messenger.R
import com.belretec.messenger.conversation.TypingDotsBinding

class TypingIndicatorView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    i: Int = 0
) : ConstraintLayout(context, set, i) {

    private var binding: TypingDotsBinding

    private var animatorSet: AnimatorSet? = null
    /**
     * Stops start from building a second chain. The end listener also reads this to decide whether
     * to loop again.
     */
    private var running = false

    init {
        binding = TypingDotsBinding.inflate(LayoutInflater.from(context), this)
    }

    fun start() {
        if (!running) {
            // Each dot's animator runs for 400 ms (a 200 ms forward step, then a 200 ms reverse
            // step), so one pass over all three dots takes 1200 ms.
            val animator1 = createDotAnimator(binding.dot1)
            val animator2 = createDotAnimator(binding.dot2)
            val animator3 = createDotAnimator(binding.dot3)
            val loopAnimator = AnimatorSet()
            loopAnimator.playSequentially(animator1, animator2, animator3)
            val overallAnimator = AnimatorSet()
            // Wrapping the sequence in an outer set means the end listener fires once per full
            // three-dot pass, not once per dot.
            overallAnimator.play(loopAnimator)
            overallAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Restart the animation while the indicator is still running
                    if (running) {
                        // Restarting the outer set replays the sequence from the first dot.
                        animation.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            overallAnimator.start()
            this.animatorSet = overallAnimator
            running = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        running = false
        animatorSet?.apply {
            // Listeners are removed before cancel, because cancel also triggers the end callback,
            // which could otherwise restart the set.
            removeAllListeners()
            cancel()
        }
        animatorSet = null
        binding.root.clearAnimation()
    }

    private fun createDotAnimator(dot: ImageView): AnimatorSet {
        // Over 200 ms, ArgbEvaluator blends the tint across the three colour keyframes; the
        // reverse animator walks the same colours back.
        val colorAnimatorForward = ValueAnimator.ofObject(
            ArgbEvaluator(), getColor(R.color.dixa_typing_indicator_dot_start_color), getColor(
                R.color.dixa_typing_indicator_dot_middle_color
            ), getColor(R.color.dixa_typing_indicator_dot_end_color)
        )
        colorAnimatorForward.duration = 200
        colorAnimatorForward.addUpdateListener { animation: ValueAnimator ->
            val color = animation.animatedValue as Int
            // The colour is applied as a tint filter on the dot image rather than by swapping
            // drawables.
            dot.setColorFilter(color)
        }

        val scaleAnimatorForward = ValueAnimator.ofFloat(1.0f, 1.5f)
        scaleAnimatorForward.duration = 200
        scaleAnimatorForward.addUpdateListener { animation: ValueAnimator ->
            val scale = animation.animatedValue as Float
            dot.scaleX = scale
            dot.scaleY = scale
        }

        val colorAnimatorReverse = ValueAnimator.ofObject(
            ArgbEvaluator(), getColor(R.color.dixa_typing_indicator_dot_end_color), getColor(
                R.color.dixa_typing_indicator_dot_middle_color
            ), getColor(R.color.dixa_typing_indicator_dot_start_color)
        )
        colorAnimatorReverse.duration = 200
        colorAnimatorReverse.addUpdateListener { animation: ValueAnimator ->
            val color = animation.animatedValue as Int
            dot.setColorFilter(color)
        }

        val scaleAnimatorReverse = ValueAnimator.ofFloat(1.5f, 1.0f)
        scaleAnimatorReverse.duration = 200
        scaleAnimatorReverse.addUpdateListener { animation: ValueAnimator ->
            val scale = animation.animatedValue as Float
            dot.scaleX = scale
            dot.scaleY = scale
        }

        val animatorSet = AnimatorSet()
        val colorSequence = AnimatorSet()
        colorSequence.playSequentially(colorAnimatorForward, colorAnimatorReverse)
        val scaleSequence = AnimatorSet()
        scaleSequence.playSequentially(scaleAnimatorForward, scaleAnimatorReverse)
        // The colour and scale sequences run side by side with equal durations, so a dot's growth
        // and colour shift stay in step.
        animatorSet.playTogether(colorSequence, scaleSequence)
        return animatorSet
    }

    private fun getColor(@ColorRes color: Int): Int {
        // The colour resource is resolved against this view's context.
        return ContextCompat.getColor(context, color)
    }

}
