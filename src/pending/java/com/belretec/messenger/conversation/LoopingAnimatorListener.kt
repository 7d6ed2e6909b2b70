/*
 * Keeps an animation looping by restarting it each time it ends while the typing indicator item
 * reports isStarted. On Android a cancel also ends the animation, so stopping the loop needs
 * isStarted cleared first.
 */
package com.belretec.messenger.conversation

import android.animation.Animator

internal class LoopingAnimatorListener(private val item: TypingIndicatorItem) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationEnd(animation: Animator) {
        if (item.isStarted) {
            animation.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Do nothing
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Do nothing
    }
}
