/*
 * Models every item a chat timeline can hold as one closed set of immutable records, so a when
 * over a ChatMessage must handle each subtype. Each record passes its messageId and timestamp to
 * the base class, then exposes some of its own fields again through shared interfaces. Dismissible
 * reads isSeen, StatefulComponent reads the delivery state and the details flag, and
 * ConfigProvider reads responsesIds and a nested state. Interactive items keep their progress in a
 * nested sealed state class. Since all properties are vals, changing a state or a flag means
 * building a copy of the record with the new value.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.ChatEvent.MessageIdEvent.MessageSource

/**
 * The base timestamp is nullable. Subtypes that also implement TimestampProvider narrow it to a
 * non-null String and carry a timestampVisible flag: Received, ReceivedAttachment, SystemReceived,
 * ChatMenu and ChatInput.
 */
internal sealed class ChatMessage(open val messageId: String, open val timestamp: String?) {

    // General Messages (Received, Send, ReceivedAttachment, SendAttachment, SystemReceived, NewUnreadMessages)

    data class Received(
        override val messageId: String,
        val timestampVisible: Boolean,
        override val timestamp: String,
        val isSeen: Boolean,
        val title: String?,
        val text: String,
        val agentInfo: AgentInfo?,
        val contentType: String?
    ) : ChatMessage(messageId, timestamp), TimestampProvider, Dismissible {

        /**
         * A received message is dismissible only once it has been seen, so an unseen one reports
         * false; every Dismissible record here uses this same rule.
         */
        override val isDismissible: Boolean
            get() = isSeen
    }

    /**
     * Outgoing text. Through StatefulComponent, state maps to deliveryState and isActive maps to
     * isMessageDetailsVisible, so showing the details means copying the record with that flag set.
     */
    data class Send(
        override val messageId: String,
        val deliveryState: MessageStatus,
        val isMessageDetailsVisible: Boolean,
        override val timestamp: String?,
        val text: String,
        val isLast: Boolean
    ) : ChatMessage(messageId, timestamp), StatefulComponent {
        override val state: MessageStatus
            get() = deliveryState
        override val isActive: Boolean
            get() = isMessageDetailsVisible
    }

    /**
     * Same shape as Received, but it carries a file, its download TaskStatus and isBot instead of
     * title, text and contentType.
     */
    data class ReceivedAttachment(
        override val messageId: String,
        val timestampVisible: Boolean,
        override val timestamp: String,
        val isSeen: Boolean,
        val attachment: FileAttachment,
        val downloadState: TaskStatus,
        val agentInfo: AgentInfo?,
        val isBot: Boolean
    ) : ChatMessage(messageId, timestamp), TimestampProvider, Dismissible {
        override val isDismissible: Boolean
            get() = isSeen
    }

    /**
     * Attachment counterpart of Send. It keeps two statuses: the delivery status, exposed as
     * state, and a separate downloadState for the file.
     */
    data class SendAttachment(
        override val messageId: String,
        val deliveryState: MessageStatus,
        val isMessageDetailsVisible: Boolean,
        override val timestamp: String?,
        val attachment: FileAttachment,
        val downloadState: TaskStatus,
        val isLast: Boolean
    ) : ChatMessage(messageId, timestamp), StatefulComponent {
        override val state: MessageStatus
            get() = deliveryState
        override val isActive: Boolean
            get() = isMessageDetailsVisible
    }

    /**
     * System-side incoming message. Besides messageId it has its own nullable id, and it has
     * optional subType, avatarUrl, sources and subText; sources may be null as well as empty.
     */
    data class SystemReceived(
        override val messageId: String,
        override val timestamp: String,
        val isSeen: Boolean,
        val timestampVisible: Boolean,
        val title: String?,
        val text: String,
        val id: String?,
        val subType: String?,
        val avatarUrl: String?,
        val contentType: String?,
        val sources: List<MessageSource>?,
        val subText: String?
    ) : ChatMessage(messageId, timestamp), TimestampProvider, Dismissible {

        override val isDismissible: Boolean
            get() = isSeen
    }

    /**
     * The messageId is fixed to the literal "NewUnreadMessages", so every instance shares one id
     * and markers differ only by timestamp. Because this is a data class, two markers with the
     * same timestamp are equal.
     */
    data class NewUnreadMessages(override val timestamp: String?) :
        ChatMessage("NewUnreadMessages", timestamp)

    // Events

    data class AgentJoinedChat(
        override val messageId: String,
        override val timestamp: String?,
        val agentInfo: AgentInfo
    ) : ChatMessage(messageId, timestamp)

    data class AgentLeftChat(
        override val messageId: String,
        override val timestamp: String?,
        val agentInfo: AgentInfo
    ) : ChatMessage(messageId, timestamp)

    data class AgentAssignmentRequested(
        override val messageId: String,
        override val timestamp: String?
    ) : ChatMessage(messageId, timestamp)

    /**
     * Unlike AgentJoinedChat and AgentLeftChat, agentInfo comes first in this constructor, so
     * positional calls must pass it before messageId.
     */
    data class TypingStarted(
        val agentInfo: AgentInfo,
        override val messageId: String,
        override val timestamp: String?
    ) : ChatMessage(messageId, timestamp)

    // Customer satisfaction

    data class CustomerSatisfaction(
        override val messageId: String,
        val responsesIds: List<String>,
        override val state: CustomerSatisfactionState,
        val isSeen: Boolean,
        override val timestamp: String?,
        val ratingType: EmojiCategory,
        val agentInfo: AgentInfo,
        val ratingQuestion: String,
        val followUpQuestion: String,
        val inputFieldHint: String,
        val thankYouMessage: String
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible {

        /**
         * supportedLocales returns responsesIds unchanged. The same mapping holds in every
         * ConfigProvider here: ChatMenu, ChatInput, ContactForm, EmbeddableForm and Form.
         */
        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Idle carries no data. Responded holds only the chosen index, while CommentSent and
         * Locked hold the index plus a comment, so Locked keeps the same payload as CommentSent.
         */
        sealed class CustomerSatisfactionState : ConfigProvider.ConfigItem {
            object Idle : CustomerSatisfactionState()
            data class Responded(val index: Int) : CustomerSatisfactionState()
            data class CommentSent(val index: Int, val comment: String) :
                CustomerSatisfactionState()

            data class Locked(val index: Int, val comment: String) : CustomerSatisfactionState()
        }
    }

    // Chat menu / Chat input

    data class ChatMenu(
        override val messageId: String,
        val responsesIds: List<String>,
        override val timestamp: String,
        val timestampVisible: Boolean,
        override val state: ChatMenuState,
        val isSeen: Boolean,
        val title: String?,
        val message: String,
        val horizontalAlignment: Boolean,
        val options: List<ChatOption>,
        val isBot: Boolean,
        val avatarUrl: String?
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible, TimestampProvider {

        /**
         * Returns the same list as responsesIds, as in CustomerSatisfaction.
         */
        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Idle, Skipped and Expired carry no data. Responded and Locked both hold the chosen
         * option id, so switching between those two keeps the answer.
         */
        sealed class ChatMenuState : ConfigProvider.ConfigItem {
            object Idle : ChatMenuState()
            object Skipped : ChatMenuState()
            object Expired : ChatMenuState()
            data class Responded(val chosenOptionId: String) : ChatMenuState()
            data class Locked(val chosenOptionId: String) : ChatMenuState()
        }
    }

    /**
     * Free-text prompt. label is required, while placeholder may be null.
     */
    data class ChatInput(
        override val messageId: String,
        val responsesIds: List<String>,
        override val timestamp: String,
        val timestampVisible: Boolean,
        override val state: ChatInputState,
        val isSeen: Boolean,
        val message: String,
        val label: String,
        val placeholder: String?
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible, TimestampProvider {

        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Same set of states as ChatMenuState, but the payload is the typed answer instead of an
         * option id.
         */
        sealed class ChatInputState : ConfigProvider.ConfigItem {
            object Idle : ChatInputState()
            object Skipped : ChatInputState()
            object Expired : ChatInputState()
            data class Responded(val answer: String) : ChatInputState()
            data class Locked(val answer: String) : ChatInputState()
        }
    }

    // Contact form

    data class ContactForm(
        override val messageId: String,
        val responsesIds: List<String>,
        override val timestamp: String?,
        override val state: ContactFormState,
        val isSeen: Boolean
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible {

        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Responded and Locked hold identical fields: message is required, while email and name
         * may each be null.
         */
        sealed class ContactFormState : ConfigProvider.ConfigItem {
            object Idle : ContactFormState()

            data class Responded(
                val message: String,
                val email: String?,
                val name: String?
            ) : ContactFormState()

            data class Locked(val message: String, val email: String?, val name: String?) :
                ContactFormState()
        }

    }

    // Embeddable Form, Survey Request, Form

    data class EmbeddableForm(
        override val messageId: String,
        override val timestamp: String?,
        val isSeen: Boolean,
        val responsesIds: List<String>,
        val formUrl: String,
        val formReloadCounter: Int,
        override val state: EmbeddableFormState
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible {

        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Idle is the only state, so a when over EmbeddableFormState has a single branch.
         */
        sealed class EmbeddableFormState : ConfigProvider.ConfigItem {
            object Idle : EmbeddableFormState()
        }

    }

    /**
     * Dismissible through isSeen, but unlike the other form-like records it has no responsesIds
     * and no ConfigProvider state.
     */
    data class SurveyRequest(
        override val messageId: String,
        override val timestamp: String?,
        val isSeen: Boolean,
        val surveyUrl: String
    ) : ChatMessage(messageId, timestamp), Dismissible {

        override val isDismissible: Boolean
            get() = isSeen
    }

    /**
     * labels, preSubmit and formVersion may be null, while formId, fields and formType are always
     * present; fields may still be an empty list.
     */
    data class Form(
        override val messageId: String,
        override val timestamp: String?,
        val isSeen: Boolean,
        val responsesIds: List<String>,
        override val state: FormState,
        val labels: Labels?,
        val fields: List<FormField>,
        val preSubmit: PreSubmit?,
        val formId: String,
        val formVersion: Int?,
        val formType: FormType
    ) : ChatMessage(messageId, timestamp), ConfigProvider, Dismissible {

        override val supportedLocales: List<String>
            get() = responsesIds

        override val isDismissible: Boolean
            get() = isSeen

        /**
         * Locked and Responded both hold responses keyed by string. Failure holds the same
         * responses plus invalidInputs, a second string-keyed map, so the values entered are still
         * carried after a failed attempt.
         */
        sealed class FormState : ConfigProvider.ConfigItem {
            object Idle : FormState()
            object Skipped : FormState()
            data class Locked(val responses: Map<String, FormValue>) : FormState()
            data class Responded(val responses: Map<String, FormValue>) : FormState()
            data class Failure(
                val responses: Map<String, FormValue>,
                val invalidInputs: Map<String, String>
            ) : FormState()
        }

    }

}
