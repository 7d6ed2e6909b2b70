package com.belretec.messenger.conversation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.belretec.messenger.R
import com.belretec.messenger.conversation.Conversation.ConversationStage
import com.belretec.messenger.conversation.ConversationParty.Agent
import com.belretec.messenger.conversation.ConversationParty.NoAgent
import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Renders one conversation row: party avatar and name, last-message preview, unseen badge, date
 * and click routing.
 */
internal class ConversationItem(
    val conversation: Conversation,
    private val brandLogo: String,
    val onConversationClick: (ConversationParcelable) -> Unit
) :
    BindableItem<Conversation, ConversationListItemBinding>(conversation) {

    /**
     * Fixed to CLOSED, so every branch below that switches on it takes the CLOSED path; the
     * conversation's own stage is read separately from data.
     */
    private val conversationStage = ConversationStage.CLOSED
    override val layoutId: Int = R.layout.dixa_conversations_item
    override fun bindViews(binding: ConversationListItemBinding) {
        // Agent name or Organization name
        val partyInvolved = conversation.owner

        // Agent rows show the agent's name; NoAgent rows hide the name and show the brand logo or
        // organization initials instead.
        if (partyInvolved is Agent) {
            this.binding?.let { binding ->
                with(partyInvolved.agentInfo) {
                    binding.agentName.text = name

                    val isChatbot = this.isChatbot

                    when (conversationStage) {
                        ConversationStage.OPEN -> {
                            if (isChatbot) {
                                binding.assignedAgentPhotoView.setBotState()
                            } else {
                                binding.assignedAgentPhotoView.setPlainState()
                            }
                        }
                        ConversationStage.CLOSED -> {
                            // In the CLOSED stage the avatar gets the bot state whether or not the
                            // agent is a chatbot.
                            binding.assignedAgentPhotoView.setBotState()
                        }
                    }

                    // Runs after the state is set, for both stages.
                    binding.assignedAgentPhotoView.setAgent(
                        this.name,
                        this.avatarUrl,
                        isChatbot
                    )
                }
            }
        } else if (partyInvolved is NoAgent) {
            val organization = conversation.organizationName
            this.binding?.let { binding ->
                binding.agentName.text = organization
                // The organization name is still assigned so the view holds it, but the label is
                // hidden.
                binding.agentName.isGone = true
                // An empty brandLogo means no image is available, so the avatar falls back to
                // initials from the organization name.
                if (brandLogo.isNotEmpty()) {
                    binding.assignedAgentPhotoView.setBotState()
                    binding.assignedAgentPhotoView.setAgent("", brandLogo)
                } else {
                    val bgColor = R.color.dixa_white
                    val textColor = R.color.dixa_white
                    binding.assignedAgentPhotoView.setUnassigned(bgColor, textColor)
                    // 12 is passed as the initials size for this avatar.
                    binding.assignedAgentPhotoView.setAgentResource(organization, null, 12)
                }
            }
        }

        // Chooses the placeholder for a missing last message from the conversation's real stage,
        // not from conversationStage.
        val noTextMessage = if (data.stage == ConversationStage.OPEN) {
            R.string.dixa_last_message_no_text
        } else {
            R.string.dixa_no_messages_sent
        }

        // Conversation preview text
        this.binding?.let { binding ->
            val messageTextToDisplay =
                when (val lastMessageInfo = conversation.lastMessageInfo) {
                    is MessageIdEvent.Text -> {
                        val text = lastMessageInfo.text
                        when {
                            lastMessageInfo.sender is MessageIdEvent.Sender.User -> {
                                binding.getFormattedString(
                                    R.string.dixa_last_message_user_prefix,
                                    text
                                )
                            }
                            lastMessageInfo.sender is MessageIdEvent.Sender.Agent -> {
                                // Falls back to an empty agent name when the owner is not an
                                // Agent.
                                val agentName =
                                    (conversation.owner as? Agent)?.agentInfo?.name.orEmpty()
                                binding.getFormattedString(
                                    R.string.dixa_last_message_agent,
                                    agentName,
                                    text
                                )
                            }
                            else -> text
                        }
                    }

                    is MessageIdEvent.ChatMenuRequest -> lastMessageInfo.question

                    is MessageIdEvent.CustomerSatisfactionResponse -> {
                        // A CSAT reply without text is previewed from its score instead.
                        val text = lastMessageInfo.comment
                            ?: binding.getFormattedString(
                                R.string.dixa_csat_score_reply,
                                lastMessageInfo.score.toString()
                            )
                        binding.getFormattedString(R.string.dixa_last_message_user_prefix, text)
                    }

                    is MessageIdEvent.ContactFormRequest -> {
                        binding.getString(R.string.dixa_contact_form)
                    }

                    is MessageIdEvent.ChatInputResponse -> {
                        binding.getFormattedString(
                            R.string.dixa_last_message_user_prefix,
                            lastMessageInfo.answer
                        )
                    }

                    is MessageIdEvent.ChatInputRequest -> lastMessageInfo.message

                    is MessageIdEvent.ChatMenuResponse -> binding.getFormattedString(
                        R.string.dixa_last_message_user_prefix,
                        binding.getString(R.string.dixa_chat_menu_reply)
                    )

                    is MessageIdEvent.CustomerSatisfactionRequest -> lastMessageInfo.ratingQuestion

                    is MessageIdEvent.ContactFormResponse -> binding.getFormattedString(
                        R.string.dixa_last_message_user_prefix,
                        lastMessageInfo.message
                    )

                    is MessageIdEvent.Attachment -> lastMessageInfo.name

                    is MessageIdEvent.SurveyRequest -> lastMessageInfo.surveyUrl

                    is MessageIdEvent.FormRequest -> lastMessageInfo.labels?.title ?: binding.getString(R.string.dixa_form_request)

                    is MessageIdEvent.FormResponse -> binding.getFormattedString(
                        R.string.dixa_last_message_user_prefix,
                        binding.getString(R.string.dixa_chat_form_submitted)
                    )

                    // No last message: an open conversation shows the no-text placeholder, others
                    // show the no-messages text.
                    null -> binding.getString(noTextMessage)
                }

            // Previews may hold HTML; converting to plain text keeps markup out of the single-line
            // preview.
            binding.lastMessage.text = messageTextToDisplay.toPlainText("text/html")
        }

        // Unseen Messages Badge
        this.binding?.let { binding ->
            conversation.unseenMessagesCounter.let { unseenCount ->
                if (unseenCount > 0) {
                    // Counts above 99 are capped, e.g. 150 shows as "99+".
                    binding.unseenMessagesBadge.text = if (unseenCount <= 99) "$unseenCount" else "99+"
                    binding.unseenMessagesBadgeLayout.setVisible(true)
                    binding.constraintLayout.setBackgroundResource(R.drawable.dixa_rounded_corner_grey_background)
                    binding.constraintLayout.backgroundTintList
                } else {
                    binding.unseenMessagesBadgeLayout.setVisible(false)
                    // Resource 0 clears the highlighted background set for unread rows.
                    binding.constraintLayout.setBackgroundResource(0)
                }
            }
        }

        // Date
        this.binding?.let { binding ->
            when (conversationStage) {
                ConversationStage.OPEN -> {
                    (binding.assignedAgentPhotoView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = dpToPx(16)
                        topMargin = dpToPx(12)
                        bottomMargin = dpToPx(12)
                        binding.assignedAgentPhotoView.layoutParams = this
                    }
                }
                ConversationStage.CLOSED -> {
                    this.binding?.let { binding ->
                        val readableTimestamp: String? =
                            conversation.timestamp?.let { timestamp ->
                                val format = binding.getString(R.string.dixa_conversation_readable_timestamp_pattern)
                                try {
                                    // Timestamps are parsed as UTC in the form
                                    // yyyy-MM-dd'T'HH:mm:ss.SSS.
                                    val conversationsTimestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).apply {
                                        timeZone = TimeZone.getTimeZone("UTC")
                                    }
                                    conversationsTimestampFormat.parse(timestamp)!!.run {
                                        // The same formatter is reused: after parsing, it is
                                        // switched to the device zone and the readable pattern so
                                        // output is local time.
                                        conversationsTimestampFormat.timeZone = TimeZone.getDefault()
                                        conversationsTimestampFormat.applyPattern(format)
                                        conversationsTimestampFormat.format(this).run {
                                            // Capitalises only the first character, e.g. "monday 3
                                            // pm" becomes "Monday 3 pm"; empty output is left as
                                            // is.
                                            if (isNotEmpty()) {
                                                this[0].toString()
                                                    .uppercase() + substring(1)
                                            } else this
                                        }
                                    }
                                } catch (e: Exception) {
                                    // A failed parse or format leaves an empty date rather than
                                    // failing the bind.
                                    Logger.error("Failed timestamp parsing:", throwable = e)
                                    ""
                                }
                            }

                        binding.conversationDate.text = readableTimestamp
                    }

                    (binding.assignedAgentPhotoView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Closed rows use wider avatar margins than open rows.
                        marginStart = dpToPx(24)
                        topMargin = dpToPx(16)
                        bottomMargin = dpToPx(16)
                        binding.assignedAgentPhotoView.layoutParams = this
                    }
                }
            }
        }

        // The date and divider are shown only in the CLOSED stage.
        binding.conversationDate.setVisible(conversationStage == ConversationStage.CLOSED)
        binding.itemBottomDivider.setVisible(conversationStage == ConversationStage.CLOSED)

        this.binding?.let { binding ->
            binding.root.setDebouncedClickListener(ConversationDetailsClick(this))
        }
    }

    override val bindingInflater: (View) -> ConversationListItemBinding = ConversationItemBinder
}
