/*
 * Shows a chat menu message as a card with an optional HTML title and body, an agent photo, and a
 * list of option items laid out with a flexbox manager. bindViews fills the header and then calls
 * bindMenuOptions with the message's current state. Later state changes come in as payloads
 * through bindWithPayload, and only the option list is rebuilt. Of the five states handled, only
 * Idle and Skipped give options a click handler. A click builds a ChatMenuResponseSubmitted and
 * hands it to onSelect.
 */
package com.belretec.messenger.conversation

import android.view.View
import androidx.core.view.isVisible
import com.belretec.messenger.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import java.util.UUID

internal class ChatMenuItem(
    message: ChatMessage.ChatMenu,
    private val organizationName: String,
    private val onSelect: (ConversationKey.ChatMenuResponseSubmitted) -> Unit
) : BindableItem<ChatMessage.ChatMenu, MenuOptionsBinding>(message) {

    private val optionsAdapter = DiffAdapter<ChatOption>()
    /**
     * When true, options fill the parent width and stack in a column; otherwise they flow in a
     * row.
     */
    private val isOutgoing = !message.horizontalAlignment

    override val layoutId = R.layout.dixa_item_chat_menu
    override val bindingInflater: (View) -> MenuOptionsBinding = MenuOptionsBinding::bind

    override fun bindWithPayload(payload: Any, view: View) {
        super.bindWithPayload(payload, view)
        // Only a respondable-state change carrying a ChatMenuState rebuilds the options; any other
        // payload is handled by super alone.
        if (payload is MessageChange.RespondableMessageStateChange) {
            val newState = payload.newState
            if (newState is ChatMessage.ChatMenu.ChatMenuState) bindMenuOptions(newState)
        }
    }

    override fun unbind() {
        // The list is emptied before the adapter is detached, so no items are left behind after
        // unbind.
        optionsAdapter.submitList(null)
        binding?.menuList?.adapter = null
        super.unbind()
    }

    override fun bindViews(viewBinding: MenuOptionsBinding) {
        val binding: MenuOptionsBinding = viewBinding
        val flexBoxManager = FlexboxLayoutManager(binding.rootLayout.context, FlexDirection.ROW)
        flexBoxManager.justifyContent = JustifyContent.FLEX_END
        flexBoxManager.alignItems = AlignItems.FLEX_END
        binding.menuList.layoutManager = flexBoxManager
        // When both message and title are null or empty, the card, timestamp and photo are hidden,
        // but the options are still bound below.
        if (data.message.isNullOrEmpty() && data.title.isNullOrEmpty()) {
            binding.card.hide()
            binding.timeStamp.hide()
            binding.photo.hide()
        } else {
            // A null title leaves the title view untouched; only an empty one hides it.
            data.title?.let { title ->
                when {
                    title.isEmpty() -> binding.title.hide()
                    else               -> {
                        binding.title.show()
                        binding.title.formatText(data.title.orEmpty(), "text/html")
                    }
                }
            }

            binding.messageText.formatText(data.message, "text/html")
            binding.messageText.isVisible = data.message.isNotEmpty()
            with(binding.photo) {
                setBotState()
                setAgent(organizationName, data.avatarUrl, data.isBot)
            }
        }
        bindMenuOptions(data.state)
    }

    private fun bindMenuOptions(messageState: ChatMessage.ChatMenu.ChatMenuState): MenuOptionsBinding? {
        // If the view is no longer bound (for example, a payload arrives after unbind), nothing is
        // done and null is returned.
        val binding = binding ?: return null
        val options = when (messageState) {
            is ChatMessage.ChatMenu.ChatMenuState.Skipped -> {
                // Skipped keeps each option's own type, but its options stay clickable.
                data.options.map { ChatMenuOptionItem(
                            item = it,
                            onOptionClick = ::onOptionSelect,
                            matchParent = isOutgoing
                        )
                }
            }
            is ChatMessage.ChatMenu.ChatMenuState.Responded -> {
                data.options.map { ChatMenuOptionItem(item = it, onOptionClick = null, matchParent = isOutgoing) }
            }
            is ChatMessage.ChatMenu.ChatMenuState.Locked -> {
                // Locked shows only the chosen option, re-typed as Selected. If that id is not
                // among the options, the error is logged and the list is empty.
                val selectedOption = data.options.firstOrNull { it.id == messageState.chosenOptionId }
                if (selectedOption == null) {
                    Logger.error("Menu option with id ${messageState.chosenOptionId} not found for $messageState")
                    listOf()
                } else {
                    listOf(
                        ChatMenuOptionItem(
                            selectedOption.copy(type = ChatOption.Type.Selected),
                            onOptionClick = null,
                            matchParent = isOutgoing
                        )
                    )
                }
            }
            is ChatMessage.ChatMenu.ChatMenuState.Idle -> data.options.map {
                // Idle re-types every option as Tappable and wires clicks to onOptionSelect.
                ChatMenuOptionItem(
                    it.copy(type = ChatOption.Type.Tappable),
                    onOptionClick = ::onOptionSelect,
                    matchParent = isOutgoing
                ) }
            is ChatMessage.ChatMenu.ChatMenuState.Expired -> {
                Logger.error("ChatMenu received TerminalFailure state")
                data.options.map { ChatMenuOptionItem(item = it, onOptionClick = null, matchParent = isOutgoing) }
            }
        }

        optionsAdapter.submitList(options)
        // A fresh layout manager is built on each call and replaces the one set in bindViews. It
        // packs items to the end, for example COLUMN when isOutgoing is true.
        val flexBoxManager =
            FlexboxLayoutManager(
                binding.rootLayout.context,
                if (isOutgoing) FlexDirection.COLUMN else FlexDirection.ROW
            ).apply {
                justifyContent = JustifyContent.FLEX_END
                alignItems = AlignItems.FLEX_END
            }
        binding.menuList.apply {
            adapter = optionsAdapter
            layoutManager = flexBoxManager
        }

        return binding
    }

    private fun onOptionSelect(msgId: String) {
        // msgId is the chosen option's id. Each call makes a new random responseId, so two taps on
        // the same option give two distinct submissions.
        ConversationKey.ChatMenuResponseSubmitted(
            responseId = UUID.randomUUID().toString(),
            replyToMessageId = data.messageId,
            chosenOptionId = msgId

        ).also { onSelect(it) }
    }
}
