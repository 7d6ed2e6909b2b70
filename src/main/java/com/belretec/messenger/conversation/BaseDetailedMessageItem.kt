/*
 * Renders a chat message as a status frame (timestamp, dividers, delivery label, status icon and
 * progress bar) around a content layout that subclasses supply, and animates changes to that
 * status. A full bind inflates the content into the frame container if it is empty, binds it
 * through binder and bindContent, then sets visibility, texts and margins in bindViews. Payload
 * binds handle a MessageChange: a delivery-state change rebinds the timestamp and icon at once,
 * while a details-visibility change runs a combined margin and fade animation. The content binding
 * is held in viewBinding from bind until unbind, and click listeners can be attached only while it
 * is set.
 */
package com.belretec.messenger.conversation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R
import com.belretec.messenger.R.dimen
import com.belretec.messenger.R.drawable
import com.belretec.messenger.R.string

/**
 * Base list item for a message that shows its timestamp and delivery status and animates changes of both.
 *
 * @param T The type of chat message.
 * @param VB The type of view binding for the message content.
 * @param message The message associated with this list item.
 */
internal abstract class BaseDetailedMessageItem<T : ChatMessage, VB : ViewBinding>(message: T) : BindableItem<T, MessageStatusBinding>(message) {
    /**
     * Function to inflate a view binding from a provided view.
     */
    abstract val binder: (View) -> VB

    /**
     * Layout of the message content.
     */
    @get:LayoutRes
    abstract val contentLayoutId: Int

    /**
     * Binds the message content.
     *
     * @param binding The view binding of the message content.
     */
    abstract fun bindContent(binding: VB)

    /**
     * The state of the message.
     */
    abstract val messageState: DeliveryState

    /**
     * Indicates whether the message is outgoing.
     */
    abstract val isOutgoing: Boolean

    /**
     * Indicates whether the message details are shown.
     */
    abstract val isExpanded: Boolean

    /**
     * Content binding. It is set by bindView and by payload binds, and cleared in unbind.
     */
    private var viewBinding: VB? = null

    /**
     * The same function reference serves bindView and the bindingInflater override, so both
     * produce the status binding the same way.
     */
    private val bindingFactory = MessageStatusBinding::bind

    final override val layoutId: Int
        get() = R.layout.dixa_item_base_detailed_message

    /**
     * The view type is the content layout, so items with different content layouts get different
     * view types, and a view that already holds content has the layout this item expects.
     */
    final override val itemViewType: Int get() {
        return contentLayoutId
    }

    final override fun bindView(view: View) {
        val binding = bindingFactory(view)
        this.binding = binding
        // Content is inflated only into an empty container. inflate with a root attaches the
        // content and returns that root, so container is the frame container on both branches.
        val container: ViewGroup = if(binding.frameContainer.childCount == 0)
            LayoutInflater.from(binding.root.context).inflate(contentLayoutId, binding.frameContainer) as ViewGroup
        else
            binding.frameContainer
        // The frame container's first child is taken to be the content view.
        val contentView = container.children.first()
        val fastBinder = binder(contentView)
        this.viewBinding = fastBinder
        bindContent(fastBinder)
        // Status binding runs last, after the content has been bound.
        this.bindViews(binding)
    }

    /**
     * Sets a click listener to handle specific click events within the item.
     *
     * @param listener The click listener to be invoked.
     */
    protected fun setClickListener(listener: (View) -> Unit) {
        // Does nothing until a bind has set viewBinding, and again after unbind.
        viewBinding?.let { binding -> binding.root.setDebouncedClickListener(listener) }
    }

    /**
     * Derives every status view from the current messageState, isOutgoing and isExpanded, so a
     * full bind always shows the settled, non-animated state.
     */
    final override fun bindViews(binding: MessageStatusBinding) {
        bindTimestamp(messageState)
        // A Pending state shows the status icon even on a collapsed incoming message.
        val showTicks = isOutgoing || isExpanded || messageState is DeliveryState.Pending
        bindDeliveryStatus(showTicks, messageState)
        binding.timeStamp.setVisible(isStatusVisibleFor(isExpanded))
        binding.dividerStart.setVisible(isStatusVisibleFor(isExpanded))
        binding.dividerEnd.setVisible(isStatusVisibleFor(isExpanded))
        binding.deliveryLabel.setVisible(isExpanded)
        // The collapsed or expanded dimension sets the final margin that animateExpansion
        // otherwise moves toward.
        val margin = if(isExpanded) {
            binding.getDimension(dimen.dixa_message_vertical_margin_expanded)
        } else {
            binding.getDimension(dimen.dixa_message_vertical_margin_collapsed)
        }
        applyVerticalMargin(binding, margin.toInt())
    }

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Rebuilds the content binding from the container's first child, so setClickListener acts
        // on the content view currently shown.
        binding?.let { binding -> viewBinding = binder(binding.frameContainer.children.first()) }
        if(payload is MessageChange) {
            if(payload is MessageChange.DeliveryStatusChange) {
                val status = payload.newDeliveryState
                bindTimestamp(status)
                // Unlike bindViews, a Pending state does not by itself show the icon here; it
                // shows only for outgoing or expanded items.
                val showTicks = isOutgoing || isExpanded
                bindDeliveryStatus(showTicks, status)
            } else if(payload is MessageChange.DetailsVisibilityChange) {
                // Only the new visibility is passed; the fade targets are worked out from
                // messageState and isOutgoing.
                animateExpansion(payload.isMessageDetailsVisible)
            }
        }
    }

    /**
     * Clearing the content binding first makes setClickListener a no-op on an unbound item.
     */
    final override fun unbind() {
        viewBinding = null
        super.unbind()
    }

    /**
     * Builds a 200 ms margin animation plus fades for the status views, and chains them in an
     * order that depends on direction.
     */
    private fun animateExpansion(toShow: Boolean) = binding?.also { binding ->
        val interpolator = AccelerateDecelerateInterpolator()
        val valAnim = if(toShow) {
            ValueAnimator.ofFloat(
                    binding.getDimension(dimen.dixa_message_vertical_margin_collapsed),
                    binding.getDimension(dimen.dixa_message_vertical_margin_expanded)
            )
        } else {
            ValueAnimator.ofFloat(
                    binding.getDimension(dimen.dixa_message_vertical_margin_expanded),
                    binding.getDimension(dimen.dixa_message_vertical_margin_collapsed)
            )
        }
        valAnim.duration = 200L
        valAnim.interpolator = interpolator
        valAnim.addUpdateListener {
            updateMarginFromAnimator(binding, it)
        }

        // Timestamp and dividers join the show list when the target state would display them
        // (expanding with a Sent, Delivered or FailedToDeliver state), and the hide list
        // otherwise.
        val wasStatusVisible = isStatusVisibleFor(toShow)
        val toShowViews = mutableListOf<View>()
        val toHideViews = mutableListOf<View>()
        (if(wasStatusVisible) toShowViews else toHideViews).addAll(
                listOf(binding.dividerStart, binding.dividerEnd, binding.timeStamp)
        )
        if(toShow) {
            toShowViews.add(binding.deliveryLabel)
        } else {
            toHideViews.add(binding.deliveryLabel)
        }
        // When expanding, every state except Unknown shows the icon and hides the progress bar;
        // Unknown does the reverse.
        if(toShow) {
            when(messageState) {
                DeliveryState.Pending, is DeliveryState.FailedToDeliver, is DeliveryState.Delivered, is DeliveryState.Sent, is DeliveryState.Seen -> {
                    toHideViews.add(binding.progressBar)
                    toShowViews.add(binding.statusIcon)
                }
                DeliveryState.Unknown -> {
                    toShowViews.add(binding.progressBar)
                    toHideViews.add(binding.statusIcon)
                }
            }
        } else  {
            // Collapsing an outgoing message leaves the icon and progress bar as they are, while
            // an incoming one hides both.
            if(!isOutgoing) {
                toHideViews.add(binding.statusIcon)
                toHideViews.add(binding.progressBar)
            }
        }
        // Only views whose visibility would actually change are faded, so a view that is already
        // visible is not reset to alpha 0.
        val newShowViews = toShowViews.filter { view -> view.visibility != VISIBLE }
        val newHideViews = toHideViews.filter { view -> view.visibility == VISIBLE }

        val statusAlphaAnimations = createVisibilityAnimator(newShowViews, newHideViews)

        // Expanding grows the margin first and then fades the views in; collapsing fades them out
        // first and then shrinks the margin. For example, 200 ms plus 150 ms gives about 350 ms in
        // total.
        AnimatorSet().apply {
            if(toShow) {
                playSequentially(valAnim, statusAlphaAnimations)
            } else {
                playSequentially(statusAlphaAnimations, valAnim)
            }
            start()
        }
    }

    /**
     * Timestamp and dividers appear only on expanded messages in the Sent, Delivered or
     * FailedToDeliver state; Seen, Pending and Unknown keep them hidden.
     */
    private fun isStatusVisibleFor(expanded: Boolean): Boolean {
        val hasStatus = messageState is DeliveryState.Sent || messageState is DeliveryState.Delivered || messageState is DeliveryState.FailedToDeliver
        return expanded && hasStatus
    }

    /**
     * Sets the label, icon and content description for the state, then shows or hides the icon and
     * progress bar straight away, with no animation.
     */
    private fun bindDeliveryStatus(showTicks: Boolean, status: DeliveryState) = binding?.also { binding ->
        val hideViews = mutableListOf<View>()
        val showViews = mutableListOf<View>()
        val deliveryLabel: String?
        val icon: Drawable?
        when(status) {
            is DeliveryState.Delivered -> {
                deliveryLabel = binding.getString(string.dixa_message_state_delivered)
                icon = binding.getDrawable(drawable.ic_dixa_message_status_delivered)
            }
            DeliveryState.Pending -> {
                deliveryLabel = binding.getString(string.dixa_message_state_failed_to_send)
                icon = binding.getDrawable(drawable.ic_dixa_message_status_failed)
            }
            is DeliveryState.FailedToDeliver -> {
                deliveryLabel = binding.getString(string.dixa_message_state_failed_to_deliver)
                icon = binding.getDrawable(drawable.ic_dixa_message_status_failed)
            }
            is DeliveryState.Sent -> {
                deliveryLabel = binding.getString(string.dixa_message_state_sent)
                icon = binding.getDrawable(drawable.ic_dixa_message_status_sent)
            }
            is DeliveryState.Seen -> {
                deliveryLabel = binding.getString(string.dixa_message_state_seen)
                icon = binding.getDrawable(drawable.ic_dixa_message_status_seen)
            }
            DeliveryState.Unknown -> {
                deliveryLabel = binding.getString(string.dixa_message_state_sending)
                icon = null
            }
        }
        // The label doubles as the icon's content description; Unknown leaves no icon drawable.
        binding.statusIcon.setImageDrawable(icon)
        binding.deliveryLabel.text = deliveryLabel
        binding.statusIcon.contentDescription = deliveryLabel
        // With ticks, every state except Unknown shows the icon and hides the progress bar, and
        // Unknown shows the progress bar instead; without ticks both are hidden.
        if(showTicks) {
            when(status) {
                is DeliveryState.Delivered -> {
                    hideViews.add(binding.progressBar)
                    showViews.add(binding.statusIcon)
                }

                DeliveryState.Pending, is DeliveryState.FailedToDeliver -> {
                    hideViews.add(binding.progressBar)
                    showViews.add(binding.statusIcon)
                }

                is DeliveryState.Sent -> {
                    hideViews.add(binding.progressBar)
                    showViews.add(binding.statusIcon)
                }

                is DeliveryState.Seen -> {
                    hideViews.add(binding.progressBar)
                    showViews.add(binding.statusIcon)
                }

                DeliveryState.Unknown -> {
                    showViews.add(binding.progressBar)
                    hideViews.add(binding.statusIcon)
                }
            }
        } else {
            hideViews.add(binding.statusIcon)
            hideViews.add(binding.progressBar)
        }
        for (view in showViews) {
            view.show()
        }
        for (view in hideViews) {
            view.hide()
        }
    }

    /**
     * Builds a fade-in for showViews and a fade-out for hideViews, each 150 ms, and omits either
     * one when its list is empty.
     */
    private fun createVisibilityAnimator(showViews: List<View>, hideViews: List<View>): Animator {
        val statusAlphaAnimations = mutableListOf<Animator>()
        if(showViews.isNotEmpty()) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                for (view in showViews) {
                    // Views to be shown become visible at alpha 0 as soon as the animator is
                    // built, so they stay transparent during a preceding margin animation instead
                    // of appearing at full opacity.
                    view.alpha = 0f
                    view.isVisible = true
                }
                addUpdateListener { valueAnimator ->
                    updateShowAlpha(showViews, valueAnimator)
                }
                interpolator = AccelerateInterpolator()
                duration = 150L
            }.also(statusAlphaAnimations::add)
        }
        if(hideViews.isNotEmpty()) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener { valueAnimator ->
                    updateHideAlpha(hideViews, valueAnimator)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    // After fading out, views are hidden and their alpha is restored to 1, so a
                    // later plain show() displays them fully opaque.
                    override fun onAnimationEnd(animation: Animator) {
                        for (view in hideViews) {
                            view.hide()
                            view.alpha = 1f
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                interpolator = AccelerateInterpolator()
                duration = 150L
            }.also(statusAlphaAnimations::add)
        }
        return AnimatorSet().apply {
            // Two fades run together; otherwise the single fade, if there is one, is added on its
            // own, and an empty set is returned when nothing changes.
            if(statusAlphaAnimations.size == 2) {
                playTogether(statusAlphaAnimations[0], statusAlphaAnimations[1])
            } else {
                for (anim in statusAlphaAnimations) {
                    play(anim)
                }
            }
        }
    }

    /**
     * Chooses the 24- or 12-hour pattern from the device setting for the timestamp view's context.
     */
    private fun bindTimestamp(status: DeliveryState) = binding?.also { binding: MessageStatusBinding ->
        val timeFormat = if(DateFormat.is24HourFormat(binding.timeStamp.context)) {
            binding.getString(string.dixa_message_readable_timestamp_24_hours_pattern)
        } else {
            binding.getString(string.dixa_message_readable_timestamp_12_hours_pattern)
        }
        // Pending and Unknown clear the timestamp; every other state formats its ISO timestamp
        // with the chosen pattern.
        binding.timeStamp.text = when (status) {
            DeliveryState.Pending -> null
            is DeliveryState.Delivered -> TimestampFormatter.formatIsoTimestamp(status.timestamp, timeFormat)
            is DeliveryState.Sent -> TimestampFormatter.formatIsoTimestamp(status.timestamp, timeFormat)
            is DeliveryState.Seen -> TimestampFormatter.formatIsoTimestamp(status.timestamp, timeFormat)
            DeliveryState.Unknown -> null
            is DeliveryState.FailedToDeliver -> TimestampFormatter.formatIsoTimestamp(status.timestamp, timeFormat)
        }
    }

    /**
     * Writes the margin into the content container's constraint layout params and reassigns them
     * so the change is applied.
     */
    private fun applyVerticalMargin(it: MessageStatusBinding, margin: Int) {
        (it.frameContainer.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
            layoutParams.topMargin = margin
            // The bottom margin is 70% of the top, truncated: a top margin of 8 px gives a bottom
            // margin of 5 px (5.6).
            layoutParams.bottomMargin = (margin * 0.7f).toInt()
            it.frameContainer.layoutParams = layoutParams
        }
    }

    private fun updateMarginFromAnimator(
        binding: MessageStatusBinding,
        valueAnimator: ValueAnimator
    ) {
        // ofFloat produces Float values; the margin is truncated to whole pixels on each frame.
        val margin = valueAnimator.animatedValue as Float
        applyVerticalMargin(binding, margin.toInt())
    }

    /**
     * Applies the same animated alpha to every view being shown.
     */
    private fun updateShowAlpha(visibleViews: List<View>, valueAnimator: ValueAnimator) {
        val newAlpha = valueAnimator.animatedValue as Float
        for (view in visibleViews) {
            view.alpha = newAlpha
        }
    }
    /**
     * Applies the same falling alpha to every view being hidden until the end listener hides them.
     */
    private fun updateHideAlpha(hideViews: List<View>, valueAnimator: ValueAnimator) {
        val newAlpha = valueAnimator.animatedValue as Float
        for (view in hideViews) {
            view.alpha = newAlpha
        }
    }

    final override val bindingInflater: (View) -> MessageStatusBinding
        get() = bindingFactory
}
