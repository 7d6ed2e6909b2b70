/*
 * Binds one received chat message into its row: the message body, an optional title, a list of
 * link previews, the agent's avatar and an optional timestamp. The body logic picks between using
 * the title as the body, the styled text or the plain text. Link previews go through a DiffAdapter
 * filled with LinkItem rows that share one click callback, and the preview block is hidden when
 * there are no links.
 */
package com.belretec.messenger.conversation

import android.view.View
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belretec.messenger.R

internal class ReceivedMessageItem(
    receivedMessage: ChatMessage.Received,
    private val styledText: SpannableString?,
    private val links: List<KnowledgeArticle>,
    private val onLinkClick: ((KnowledgeProvider, String) -> Unit)?,
) : BindableItem<ChatMessage.Received, MessageBinding>(receivedMessage) {

    /**
     * One adapter per item, attached to the preview list on each bind and refilled by submitList
     * below.
     */
    private val linksAdapter = DiffAdapter<KnowledgeArticle>()

    override val layoutId = R.layout.dixa_item_message_received
    override val bindingInflater: (View) -> MessageBinding = MessageBinding::bind

    override fun bindViews(binding: MessageBinding) {

        val messageLabel = binding.textViewMessage
        // Reset to hidden on every bind; it is shown again only for a non-empty title in the else
        // branch.
        binding.textViewTitle.isVisible = false
        // With no text and no styled text, the title becomes the message body and the title view
        // stays hidden.
        if (data.text.isEmpty() && styledText.isNullOrEmpty()) {
            messageLabel.formatText(data.title.orEmpty(), data.contentType)
        } else {
            data.title?.let { title ->
                if (title.isNotEmpty()) {
                    binding.textViewTitle.apply {
                        isVisible = true
                        formatText(title, data.contentType)
                    }
                }
            }
            when {
                // A non-null styled text wins over data.text; with non-empty data.text and an
                // empty styled text, the empty styled text is still set here.
                styledText != null -> messageLabel.setFormattedText(styledText)
                else -> messageLabel.formatText(data.text, data.contentType)
            }
        }

        // Only the container's visibility depends on links; the list is still wired up and given a
        // list, empty or not.
        binding.includeLinkPreview.root.setVisible(links.isNotEmpty())
        binding.includeLinkPreview.linkPreviewsList.let {
            it.adapter = linksAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            val dividerItemDecoration = DividerItemDecoration(
                binding.includeLinkPreview.root.context,
                DividerItemDecoration.VERTICAL
            )
            dividerItemDecoration.setDrawable(
                ColorDrawable(binding.getColor(R.color.dixa_light_neutral))
            )
            binding.includeLinkPreview.linkPreviewsList.addItemDecoration(dividerItemDecoration)
        }
        // Each article becomes a LinkItem carrying the same onLinkClick, which may be null.
        linksAdapter.submitList(
            links.map {
                LinkItem(it, onLinkClick)
            }
        )

        val agentInfo = data.agentInfo
        // False whenever agentInfo is null.
        val isChatbot = (agentInfo?.isChatbot ?: false) == true
        binding.imageViewAgentPhoto.setBotState()
        // With no agent info, the name becomes empty and the avatar URL null.
        binding.imageViewAgentPhoto.setAgent(
            agentInfo?.name.orEmpty(),
            url = agentInfo?.avatarUrl,
            isChatbot,
            10,
        )
        binding.imageViewAgentPhoto.show()


        //Setting timestamp
        if (!data.timestampVisible) {
            binding.textViewTimeStamp.hide()
        } else {
            val context = binding.root.context

            // The text comes from the interval formatter, given the whole message and the row's
            // context.
            binding.textViewTimeStamp.text = TimestampProvider.IntervalFormatter.format(data, context)
            binding.textViewTimeStamp.show()
        }
    }
}
