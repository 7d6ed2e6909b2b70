/*
 * Shows a typing indicator row with three dots that pulse in turn, plus an agent avatar when an
 * organization name is set. bind starts the looping dot animation once and sets isStarted, and
 * every bind refreshes the avatar. unbind detaches the listeners, cancels the animation and clears
 * the flag.
 */
package com.belretec.messenger.conversation

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.belretec.messenger.R

class TypingIndicatorItem(
    message: ChatMessage.TypingStarted,
    private val organizationName: String
) : BindableItem<ChatMessage.TypingStarted, DixaTypingIndicatorBinding>(message) {

    override val layoutId = R.layout.dixa_typing_indicator
    override val bindingInflater: (View) -> DixaTypingIndicatorBinding = DixaTypingIndicatorBinding::bind

    /**
     * Set by bind after the animation starts and cleared by unbind. It is readable from outside
     * but writable only here.
     */
    var isStarted = false
        private set

    /**
     * The outer set is kept so that unbind can detach its listeners and cancel it.
     */
    private var dotAnimatorSet: AnimatorSet? = null

    override fun bind(binding: DixaTypingIndicatorBinding) {
        // The animation is built and started once per bind after unbind; later rebinds while it
        // runs only refresh the avatar.
        if (isStarted.not()) {
            with(binding) {
                val dot1Animator = createDotAnimator(dot1)
                val dot2Animator = createDotAnimator(dot2)
                val dot3Animator = createDotAnimator(dot3)

                // Dots run in order, dot1 then dot2 then dot3, and each takes 400 ms, so one pass
                // lasts 1200 ms.
                val dotAnimationSet = AnimatorSet().apply {
                    playSequentially(dot1Animator, dot2Animator, dot3Animator)
                }
                // The listener receives this item and is attached to the outer set that wraps the
                // whole sequence.
                dotAnimatorSet = AnimatorSet().apply {
                    play(dotAnimationSet)
                    addListener(LoopingAnimatorListener(this@TypingIndicatorItem))
                    start()
                }
            }
            isStarted = true
        }

        // agentInfo supplies the avatar URL and the chatbot flag to setAgent.
        val agentInfo = (data as ChatMessage.TypingStarted).agentInfo
        val isChatBot = agentInfo.isChatbot()

        // An empty organization name hides the avatar instead of showing it.
        if (organizationName.isNotEmpty()) {
            binding.imageViewAgentPhoto.run {
                setBotState()
                setAgent(organizationName, agentInfo.avatarUrl, isChatBot, 10)
                show(this)
            }
        } else {
            hide(binding.imageViewAgentPhoto)
        }
    }

    override fun unbind() {
        // Listeners are removed before cancel so that cancelling does not notify
        // LoopingAnimatorListener.
        dotAnimatorSet?.removeAllListeners()
        dotAnimatorSet?.cancel()
        isStarted = false
        super.unbind()
    }

    /**
     * Builds one dot's pulse. Color and scale run in parallel, each going forward for 200 ms and
     * then back for 200 ms, 400 ms in total.
     */
    private fun createDotAnimator(dot: ImageView): AnimatorSet {
        val brightnessAnimation = ValueAnimator().apply {
            // Colors go start, middle, end, and ArgbEvaluator blends between neighbouring pairs.
            // At a fraction of 0.25 the color is halfway from start to middle.
            setObjectValues(
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_start_color),
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_middle_color),
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_end_color)
            )
            setEvaluator(ArgbEvaluator())
            duration = 200
            addUpdateListener { valueAnimator -> updateDotColor(dot, valueAnimator) }
        }

        val sizeAnimation = ValueAnimator().apply {
            // Scale grows from 1.0 to 1.5 on both axes, and reverseSizeAnimation then returns it
            // to 1.0.
            setFloatValues(1.0f, 1.5f)
            duration = 200
            addUpdateListener { valueAnimator -> updateDotScale(dot, valueAnimator) }
        }

        val reverseBrightnessAnimation = ValueAnimator().apply {
            setObjectValues(
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_end_color),
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_middle_color),
                ContextCompat.getColor(dot.context, R.color.dixa_typing_indicator_dot_start_color)
            )
            setEvaluator(ArgbEvaluator())
            duration = 200
            addUpdateListener { valueAnimator -> updateReverseDotColor(dot, valueAnimator) }
        }

        val reverseSizeAnimation = ValueAnimator().apply {
            setFloatValues(1.5f, 1.0f)
            duration = 200
            addUpdateListener { valueAnimator -> updateReverseDotScale(dot, valueAnimator) }
        }

        val brightnessSequentialAnimation = AnimatorSet().apply {
            playSequentially(brightnessAnimation, reverseBrightnessAnimation)
        }

        val sizeSequentialAnimation = AnimatorSet().apply {
            playSequentially(sizeAnimation, reverseSizeAnimation)
        }

        return AnimatorSet().apply {
            playTogether(brightnessSequentialAnimation, sizeSequentialAnimation)
        }
    }

    /**
     * Applies the animated ARGB int as a color filter that tints the dot image.
     */
    private fun updateDotColor(dot: ImageView, valueAnimator: ValueAnimator) {
        val color = valueAnimator.animatedValue as Int
        dot.setColorFilter(color)
    }

    /**
     * Sets both axes to the same animated float.
     */
    private fun updateDotScale(dot: ImageView, valueAnimator: ValueAnimator) {
        val scale = valueAnimator.animatedValue as Float
        dot.scaleX = scale
        dot.scaleY = scale
    }

    /**
     * Same as updateDotColor, used for the reverse color pass.
     */
    private fun updateReverseDotColor(dot: ImageView, valueAnimator: ValueAnimator) {
        val color = valueAnimator.animatedValue as Int
        dot.setColorFilter(color)
    }

    /**
     * Same as updateDotScale, used for the shrinking pass.
     */
    private fun updateReverseDotScale(dot: ImageView, valueAnimator: ValueAnimator) {
        val scale = valueAnimator.animatedValue as Float
        dot.scaleX = scale
        dot.scaleY = scale
    }
}
