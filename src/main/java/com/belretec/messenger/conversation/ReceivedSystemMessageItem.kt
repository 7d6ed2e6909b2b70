/*
 * Binds one received system message row: title and body text, optional sub text, link previews, an
 * article-sources badge with its own list, the sender avatar and a timestamp. Both lists use
 * DiffAdapter instances owned by this item. bindViews fills them by mapping links to LinkItem and
 * sources to ArticleSourceItem, and both item types get the same onLinkClick callback. unbind
 * empties both adapters and detaches them from their RecyclerViews before calling the base unbind,
 * so the recycled views keep no reference to this item's lists.
 */
package com.belretec.messenger.conversation

import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belretec.messenger.R

internal class ReceivedSystemMessageItem(
    receivedMessage: ChatMessage.SystemReceived,
    private val organizationName: String,
    private val messageText: SpannableString?,
    private val sources: List<ChatEvent.MessageIdEvent.MessageSource>,
    private val links: List<KnowledgeArticle>,
    private val onLinkClick: ((KnowledgeProvider, String) -> Unit)?
): BindableItem<ChatMessage.SystemReceived, ChatMessageBinding>(receivedMessage) {

    override val bindingInflater: (View) -> ChatMessageBinding = ChatMessageBinding::bind
    override val layoutId: Int = R.layout.dixa_item_message_received_system

    /**
     * Each item instance has its own adapter. It is attached in bindViews and released in unbind.
     */
    private val linkPreviewAdapter = DiffAdapter<KnowledgeArticle>()
    private val sourceAdapter = DiffAdapter<ChatEvent.MessageIdEvent.MessageSource>()

    override fun unbind() {
        // The list is emptied before the adapter is detached, so the adapter holds no items once
        // the view is reused.
        linkPreviewAdapter.submitList(null)
        binding?.linkPreview?.linkPreviewsList?.adapter = null

        sourceAdapter.submitList(null)
        binding?.articleBadge?.articleSourcesList?.adapter = null

        super.unbind()
    }

    override fun bindViews(binding: ChatMessageBinding) {
        val m = binding
        val receivedMessage = data
        val text = receivedMessage.text
        // When set, this pre-built spannable is used in place of the plain message text.
        val formattedText = messageText

        // With no plain text and null or empty formatted text, the title takes the message slot
        // and the title view is hidden.
        if (text.isEmpty() && formattedText?.isEmpty() != false) {
            // when the message is empty, message text will contain the title
            m.titleText.visibility = View.GONE
            // A null title gives an empty string, so the message view is still formatted.
            val messageTextString = receivedMessage.title ?: ""
            m.messageText.formatText(messageTextString, receivedMessage.contentType)
        } else {
            val title = receivedMessage.title
            // A null or empty title hides the title view. Otherwise it is formatted with the
            // message's contentType.
            if (!title.isNullOrEmpty()) {
                m.titleText.visibility = View.VISIBLE
                m.titleText.formatText(title, receivedMessage.contentType)
            } else {
                m.titleText.visibility = View.GONE
            }
            if (text.isEmpty() && formattedText?.isEmpty() != false) {
                m.messageText.visibility = View.GONE
            } else {
                // The pre-formatted text wins over the plain text whenever it is non-null.
                if (formattedText != null) {
                    m.messageText.setFormattedText(formattedText)
                } else {
                    m.messageText.formatText(text, receivedMessage.contentType)
                }
            }
        }

        // With a null or empty sub text the view is hidden, and its text is set either way.
        m.subText.setVisible(!receivedMessage.subText.isNullOrEmpty())
        m.subText.text = receivedMessage.subText

        with(m.linkPreview) {
            // The links section is hidden when there are no links, but its adapter and list are
            // still set up.
            root.setVisible(links.isNotEmpty())
            with(linkPreviewsList) {
                adapter = linkPreviewAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                val divider = DividerItemDecoration(root.context, DividerItemDecoration.VERTICAL)
                // Rows are separated by a line in the light neutral color.
                divider.setDrawable(ColorDrawable(m.getColor(R.color.dixa_light_neutral)))
                addItemDecoration(divider)
            }

            // Links contents
            linkPreviewAdapter.submitList(
                links.map { LinkItem(it, onLinkClick) }
            )
        }

        // Set up sources badge visibility
        with(m.articleBadge) {
            root.visibility = View.GONE
            root.visibility = if (sources.isNotEmpty()) View.VISIBLE else View.GONE
            // Tapping the badge goes through a debounced listener given this badge binding.
            root.setDebouncedClickListener(ArticleSourcesToggleListener(this))

            with(articleSourcesList) {
                adapter = sourceAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                val divider = DividerItemDecoration(root.context, DividerItemDecoration.VERTICAL)
                // The sources list uses a transparent divider, so no line is drawn between rows.
                divider.setDrawable(ColorDrawable(m.getColor(android.R.color.transparent)))
                addItemDecoration(divider)
            }

            // Sources contents
            sourceAdapter.submitList(
                sources.map { ArticleSourceItem(it, onLinkClick) }
            )
        }

        // Only the exact subType "chatbot" sets the flag passed to setAgent.
        val isChatbot = receivedMessage.subType == "chatbot"
        // The avatar is reset on every bind before the new agent is applied.
        m.agentPhoto.reset()
        m.agentPhoto.setAgent(organizationName, receivedMessage.avatarUrl, isChatbot)

        if (!receivedMessage.timestampVisible) {
            m.timeStamp.hide()
        } else {
            val context = m.root.context
            // The text comes from the whole message and the view's context, and is shown only when
            // timestampVisible is true.
            val dateText = TimestampProvider.IntervalFormatter.format(receivedMessage, context)
            m.timeStamp.text = dateText
            m.timeStamp.show()
        }
    }
}
