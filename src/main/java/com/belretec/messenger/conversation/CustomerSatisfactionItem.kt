/*
 * Shows a customer-satisfaction rating card in a conversation and turns taps on it into rating and
 * comment submissions. Binding fills five icon slots in order and then renders a
 * CustomerSatisfactionState: Idle makes the icons tappable, Responded marks the chosen icon and
 * wires the comment controls, CommentSent freezes the icons and shows a progress bar, and Locked
 * shows the saved comment. Selecting an icon moves a highlight card behind it with two animations
 * that run together, and a tap also sends a response through responseSubmittedCallback. Payload
 * updates render the state again; once a comment has been saved they scroll to the bottom and hide
 * the thank-you views three seconds later. selectedIndex is shared by rendering and tap handling,
 * so selecting the icon that is already selected neither animates again nor submits again.
 */
package com.belretec.messenger.conversation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.belretec.messenger.R
import com.belretec.messenger.conversation.ChatMessage.CustomerSatisfaction
import com.belretec.messenger.conversation.ChatMessage.CustomerSatisfaction.CustomerSatisfactionState
import java.util.UUID
import kotlin.reflect.KFunction1

/**
 * responseSubmittedCallback receives every rating tap (score with a null comment) and every call
 * to submitResponse; requestScrollToBottomCallback is called after each icon tap, after a comment
 * is saved and when a Locked card collapses its comment.
 */
internal class CustomerSatisfactionItem(
    message: CustomerSatisfaction,
    private val responseSubmittedCallback: (ConversationKey.CustomerSatisfactionResponseSubmitted) -> Unit,
    val requestScrollToBottomCallback: () -> Unit
) : BindableItem<CustomerSatisfaction, ButtonPanelBinding>(message) {

    // 1-based index of the selected rating icon, -1 while nothing is selected
    var selectedIndex: Int = -1
    /**
     * Held as a function reference and handed out unchanged by bindingInflater.
     */
    private val bindFunction: KFunction1<View, ButtonPanelBinding> = ButtonPanelBinding::bind

    override val layoutId: Int
        get() = R.layout.dixa_item_customer_satisfaction

    /**
     * Only a RespondableMessageStateChange whose new state is a CustomerSatisfactionState changes
     * the view here; any other payload is handled only by the superclass call.
     */
    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        (payload as? MessageChange.RespondableMessageStateChange)?.newState?.let { newState ->
            (newState as? CustomerSatisfactionState)?.let { satisfactionState ->
                (binding as ButtonPanelBinding?)?.renderState(satisfactionState)

                // A just-saved comment shows the thank-you label: scroll to it and hide it later
                if (satisfactionState is CustomerSatisfactionState.Locked &&
                    (binding as ButtonPanelBinding?)?.includeAddComment?.textViewThankYouLabel?.isVisible == true
                ) {
                    // The label can only be visible here if renderState found the progress bar
                    // showing, which happens when the previous render was CommentSent; a Locked
                    // render without that step neither scrolls nor schedules the hide.
                    requestScrollToBottomCallback()
                    scheduleHideThankYou()
                }
            }
        }
    }

    override val bindingInflater: (View) -> ButtonPanelBinding
        get() = bindFunction

    override fun bindViews(viewBinding: ButtonPanelBinding) {

        viewBinding.textViewTitle.text = data.ratingQuestion

        // Icons and labels are set only for the EMOJIS rating type; for other types the slots keep
        // whatever the layout gives them.
        if (data.ratingType == EmojiCategory.EMOJIS) {
            (binding as ButtonPanelBinding?)?.apply {
                // zip pairs the slots in order with the options sorted by ascending value, so the
                // lowest-valued option lands in the first slot; zip stops at the shorter list, so
                // if there are fewer options than slots, the extra slots are left untouched.
                listOf(
                    imageViewIconFirst to textViewButtonLabelFirst,
                    imageViewIconSecond to textViewButtonLabelSecond,
                    imageViewIconThird to textViewButtonLabelThird,
                    imageViewIconFourth to textViewButtonLabelFourth,
                    imageViewIconFifth to textViewButtonLabelFifth,
                ).zip(SatisfactionOption.values().apply { sortBy { it.value } }) { (imageView, label), option ->
                    Triple(imageView, label, option)
                }.forEach { (imageView, label, option) ->
                    imageView.setImageResource(option.iconRes)
                    // One resolved string serves as both the accessibility description and the
                    // visible caption.
                    val description = getString(option.label)
                    imageView.contentDescription = description
                    label.text = description
                }
            }
        }

        viewBinding.agentPhotoView.setAgent(data.agentInfo.name, data.agentInfo.avatarUrl)

        (binding as ButtonPanelBinding?)?.renderState(data.state)

        viewBinding.includeAddComment.enableScrollOnCommentField()
    }

    /**
     * Branches are chosen by the state alone, except Locked, which reads the progress bar's
     * visibility left by the previous render.
     */
    private fun ButtonPanelBinding.renderState(state: CustomerSatisfactionState) {
        when (state) {
            is CustomerSatisfactionState.Idle -> {
                // Idle hides the whole comment area and leaves only the tappable rating icons.
                bindIcons()
                includeAddComment.cardViewExpandableButtonContainer.hide()
                includeAddComment.imageViewCommentSavedIcon.hide()
                includeAddComment.textViewThankYouLabel.hide()
                includeAddComment.cardViewCommentContainer.hide()
            }

            is CustomerSatisfactionState.Responded -> {
                bindIcons()
                // selectIcon never submits, so rendering a Responded state does not send the
                // rating again; an index outside 1 to 5 leaves the icons unselected.
                selectIcon(state.index)
                includeAddComment.textViewManageComment.text = data.followUpQuestion
                includeAddComment.editTextComment.hint = data.inputFieldHint
                includeAddComment.cardViewExpandableButtonContainer.show()
                includeAddComment.textViewManageComment.show()
                includeAddComment.imageViewExpandCommentArrow.hide()
                includeAddComment.progressBar.hide()
                includeAddComment.viewSavedCommentDivider.hide()
                includeAddComment.textViewSavedComment.hide()

                // Listeners on the comment controls are set again on every Responded render,
                // replacing the ones set on the container by a previous Locked render.
                with(includeAddComment) {
                    cardViewExpandableButtonContainer.setDebouncedClickListener(
                        BoardItemClickHandler(this, this@CustomerSatisfactionItem)
                    )
                    buttonCancelComment.setDebouncedClickListener(
                        ComposerClearClickListener(this)
                    )
                    buttonSaveComment.setDebouncedClickListener(
                        NameSubmitListener(this, this@CustomerSatisfactionItem)
                    )
                }
            }

            is CustomerSatisfactionState.CommentSent -> {
                // From here on the icons ignore taps; only Idle and Responded attach listeners
                // again through bindIcons.
                iconViews.forEach { viewIcon ->
                    viewIcon.setOnClickListener(null)
                }
                selectIcon(state.index)
                includeAddComment.setCommentEditorVisible(false)
                includeAddComment.cardViewExpandableButtonContainer.show()
                includeAddComment.textViewManageComment.hide()
                includeAddComment.progressBar.show()
                includeAddComment.imageViewExpandCommentArrow.hide()
            }

            is CustomerSatisfactionState.Locked -> {
                // Read before the progress bar is hidden below: true means this Locked state
                // follows a CommentSent render, so the thank-you label and saved icon are shown
                // once.
                val wasVisible: Boolean = includeAddComment.progressBar.isVisible
                includeAddComment.setCommentEditorVisible(false)
                selectIcon(state.index)
                includeAddComment.cardViewExpandableButtonContainer.show()
                includeAddComment.textViewSavedComment.text = state.comment
                includeAddComment.imageViewExpandCommentArrow.show()
                includeAddComment.textViewManageComment.show()
                includeAddComment.textViewThankYouLabel.text = data.thankYouMessage
                includeAddComment.textViewThankYouLabel.setVisible(wasVisible)
                includeAddComment.imageViewCommentSavedIcon.setVisible(wasVisible)
                includeAddComment.progressBar.hide()
                // A saved comment that is already visible stays expanded; otherwise the comment is
                // collapsed and the scroll callback is passed along.
                when {
                    includeAddComment.textViewSavedComment.isVisible -> Unit
                    else -> includeAddComment.setCommentExpanded(false, requestScrollToBottomCallback)
                }
                iconViews.forEach { viewIcon ->
                    viewIcon.setOnClickListener(null)
                }
                // In Locked the container gets a different handler than in Responded, so the same
                // control changes its behaviour with the state.
                with(includeAddComment) {
                    cardViewExpandableButtonContainer.setDebouncedClickListener(
                        ToggleCommentLambda(this, this@CustomerSatisfactionItem)
                    )
                }
            }
        }
    }

    /**
     * A tap submits through selectIconView and then asks for a scroll; the scroll request happens
     * even when the tapped icon was already selected and nothing is submitted.
     */
    private fun ButtonPanelBinding.bindIcons() {
        iconViews.forEach { viewIcon ->
            viewIcon.setDebouncedClickListener {
                selectIconView(viewIcon, shouldSubmit = true)
                requestScrollToBottomCallback()
            }
        }
    }

    /**
     * Builds a new list on each access, always in slot order first to fifth.
     */
    private val ButtonPanelBinding.iconViews: List<ImageView>
        get() = listOf(
            imageViewIconFirst,
            imageViewIconSecond,
            imageViewIconThird,
            imageViewIconFourth,
            imageViewIconFifth
        )

    /**
     * Maps a 1-based score to its slot; any other value, including the -1 start value of
     * selectedIndex, returns without touching the views.
     */
    private fun ButtonPanelBinding.selectIcon(index: Int) {
        selectIconView(
            viewIcon = when (index) {
                1 -> imageViewIconFirst
                2 -> imageViewIconSecond
                3 -> imageViewIconThird
                4 -> imageViewIconFourth
                5 -> imageViewIconFifth
                else -> return
            },
            shouldSubmit = false
        )
    }

    /**
     * Dimming runs on every call, even for an already selected icon; only a change of index moves
     * the highlight and may submit. For example, tapping the second icon while selectedIndex is 2
     * only resets the alphas.
     */
    private fun ButtonPanelBinding.selectIconView(viewIcon: View, shouldSubmit: Boolean) {

        iconViews
            .filterNot { it == viewIcon }
            .forEach { otherView ->
                otherView.alpha = 0.6f
            }
        viewIcon.alpha = 1f

        // Slot position is taken from the view id, so a view outside the five icons changes alpha
        // only and returns here.
        val mappedIndex = when (viewIcon.id) {
            R.id.imageViewIconFirst -> 1
            R.id.imageViewIconSecond -> 2
            R.id.imageViewIconThird -> 3
            R.id.imageViewIconFourth -> 4
            R.id.imageViewIconFifth -> 5
            else -> return@selectIconView
        }

        if (selectedIndex != mappedIndex) {
            updateSelection(viewIcon, mappedIndex)
            // Stored after the animation is started, and stored even when no option matches the
            // index and no highlight moves.
            selectedIndex = mappedIndex

            if (shouldSubmit) {
                submitResponse(
                    index = mappedIndex,
                    comment = null
                )
            }
        }
    }

    private fun ButtonPanelBinding.updateSelection(
        viewIcon: View,
        mappedIndex: Int
    ) {
        // The option is looked up by its value, so index 3 uses the option whose value is 3, which
        // is also the third after the sort in bindViews.
        SatisfactionOption.values().find { option -> option.value == mappedIndex }?.let { option ->
            val params = (cardViewSelectedButtonBackground.layoutParams as ConstraintLayout.LayoutParams)
            // Only move the highlight when it is not already anchored to this icon
            if (params.startToStart != viewIcon.id || params.endToEnd != viewIcon.id) {
                // Both views are hidden so that the animator listeners reveal them only when the
                // animations start.
                cardViewSelectedButtonBackground.hide()
                imageViewSelectedButtonIcon.hide()

                // The three higher ratings get the green checkmark, the two lower ones get the
                // gray checkmark.
                imageViewSelectedButtonIcon.setImageResource(
                    when (option) {
                        SatisfactionOption.SUPER_DOOPER_SATISFIED,
                        SatisfactionOption.LITTLE_DOOPER_SATISFIED,
                        SatisfactionOption.NEUTRAL -> {
                            R.drawable.ic_dixa_customer_satisfaction_green_checkmark
                        }

                        SatisfactionOption.NOT_SO_DOOPER_SATISFIED,
                        SatisfactionOption.UTTERLY_UNSATISFIED_DOORMAT -> {
                            R.drawable.ic_dixa_customer_satisfaction_gray_checkmark
                        }
                    }
                )
                cardViewSelectedButtonBackground.setCardBackgroundColor(getColor(option.backgroundColor))
                cardViewSelectedButtonBackground.setStrokeColor(getColor(option.strokeColor))
                // Assigning the params back applies the new start and end constraints, centring
                // the highlight card on the chosen icon.
                cardViewSelectedButtonBackground.layoutParams = params.apply {
                    startToStart = viewIcon.id
                    endToEnd = viewIcon.id
                }

                // Scales the small checkmark from 0 to 1 over 350 ms; the overshoot interpolator
                // with tension 1.35 makes the value briefly pass 1 before settling.
                val animateSmallIcon = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        addUpdateListener { valueAnimator ->
                            scaleSelectedIcon(valueAnimator)
                        }
                        interpolator = OvershootInterpolator(1.35f)
                        addListener(IconAnimatorListener(this@updateSelection))
                        duration = 350L
                    }

                // Fades the highlight card from fully transparent to opaque over the same 350 ms,
                // slowing toward the end.
                val animateCard = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        addUpdateListener { valueAnimator ->
                            fadeSelectedBackground(valueAnimator)
                        }
                        interpolator = DecelerateInterpolator()
                        addListener(CardAnimatorListener(this@updateSelection))
                        duration = 350L
                    }
                // Both animations start at the same moment and run in parallel.
                AnimatorSet().apply {
                    playTogether(animateSmallIcon, animateCard)
                    start()
                }
            }
        }
    }

    /**
     * Each call creates a new random responseId, so two submissions with the same score are still
     * distinct responses; score is the 1-based slot index.
     */
    fun submitResponse(index: Int, comment: String?) {
        responseSubmittedCallback(
            ConversationKey.CustomerSatisfactionResponseSubmitted(
                responseId = UUID.randomUUID().toString(),
                replyToMessageId = data.messageId,
                score = index,
                comment = comment
            )
        )
    }

    /**
     * The binding is read again when this runs rather than captured, and the method returns
     * silently if the binding or either view is missing by then.
     */
    private fun hideThankYouViews() {
        val textViewThankYouLabel = (binding as ButtonPanelBinding?)?.includeAddComment?.textViewThankYouLabel ?: return
        val imageViewCommentSavedIcon = (binding as ButtonPanelBinding?)?.includeAddComment?.imageViewCommentSavedIcon ?: return
        textViewThankYouLabel.hide()
        imageViewCommentSavedIcon.hide()
    }

    /**
     * Shows the checkmark as soon as the scale animation starts, undoing the hide in
     * updateSelection; the other callbacks do nothing.
     */
    private class IconAnimatorListener(
        private val panelBinding: ButtonPanelBinding
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            panelBinding.imageViewSelectedButtonIcon.show()
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Reveals the highlight card when its fade starts, so the card first appears fully transparent
     * and then fades in.
     */
    private class CardAnimatorListener(
        private val panelBinding: ButtonPanelBinding
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            panelBinding.cardViewSelectedButtonBackground.show()
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    // Hides the thank-you label and saved icon after a short delay
    private fun scheduleHideThankYou() = (binding as ButtonPanelBinding?)?.includeAddComment?.apply {
        // Runs 3000 ms later through the label's own post queue.
        textViewThankYouLabel.postDelayed({
            hideThankYouViews()
        }, 3000)
    }

    /**
     * Update listeners copy the animator's current value onto the views; with the overshoot
     * interpolator the icon scale can briefly go above 1.
     */
    companion object {
        private fun ButtonPanelBinding.scaleSelectedIcon(valueAnimator: ValueAnimator) {
            val animatedValue = valueAnimator.animatedValue as Float
            imageViewSelectedButtonIcon.scaleX = animatedValue
            imageViewSelectedButtonIcon.scaleY = animatedValue
        }

        private fun ButtonPanelBinding.fadeSelectedBackground(valueAnimator: ValueAnimator) {
            val animatedValue = valueAnimator.animatedValue as Float
            // The card's alpha follows the animated value, for example 0.5 partway through the
            // fade.
            cardViewSelectedButtonBackground.alpha = animatedValue
        }
    }
}
