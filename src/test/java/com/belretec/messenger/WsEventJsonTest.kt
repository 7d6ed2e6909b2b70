/*
 * Round-trips the socket event JSON through the SDK's Moshi adapters. Each server frame must read
 * into a WsEventDto and write back to the identical string: every message payload type, plus agent
 * assignment, conversation end, a failed command, typing, seen and identify-me. A few read values
 * are then checked, including a system sender, and unknown event, sender and payload types must
 * read as null. The builder chain follows the order the SDK uses, with the reflection factory last
 * so that the custom adapters are asked first.
 */
package com.belretec.messenger

import com.belretec.messenger.conversation.ValidationAdapters2
import com.belretec.messenger.conversation.formFieldAdapter
import com.belretec.messenger.conversation.wsEventsAdapter
import com.belretec.messenger.conversation.wsMessagePayloadAdapter
import com.belretec.messenger.conversation.wsMessageSenderAdapter
import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WsEventJsonTest {
    // In the order MoshiProvider adds them, reflection last.
    private val events = Moshi.Builder()
        .add(wsEventsAdapter)
        .add(wsMessagePayloadAdapter)
        .add(wsMessageSenderAdapter)
        .add(formFieldAdapter)
        .add(ValidationAdapters2.formValidationAdapter)
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(WsEventDto::class.java)

    /**
     * Wraps a payload in a deliver-message frame, with the timestamp placed last inside the
     * payload; the writer must emit it in that same position for the strings to match.
     */
    private fun deliver(sender: String, payload: String) =
        """{"type":"deliver-message","id":"e1","sender":$sender,"payload":{$payload,"timestamp":"2024-05-01T10:00:00Z"}}"""

    /**
     * The shared id fields, placed in every payload right after its type.
     */
    private val ids = """"message_id":"m1","conversation_id":"c1""""

    @Test
    fun serverFramesReadAndWriteBack() {
        val agent = """{"from":"agent","agent_id":"a1"}"""
        val user = """{"from":"user"}"""
        // Frames are compared as strings, so each one is written in exactly the field order and
        // spelling the writer produces; an equivalent frame with reordered fields would fail.
        val frames = listOf(
            deliver(agent, """"type":"text",$ids,"content":{"title":"Hi","text":"<p>Hello</p>","contentType":"text/html","sources":[{"type":"elevio","url":"https://kb/1","title":"Reset","articleId":"1"}]}"""),
            deliver(user, """"type":"attachment",$ids,"content":{"url":"https://f/x.png","name":"x.png","content_type":"image/png","size":12,"checksum":"abc"}"""),
            deliver(agent, """"type":"csat-request",$ids,"content":{"rating_type":"smiley","rating_question":"How?","followup_question":"Why?","followup_question_placeholder_text":"Tell us","thank_you_message":"Thanks"}"""),
            deliver(user, """"type":"csat-response",$ids,"content":{"reply_to_message_id":"m0","score":5,"comment":"ok"}"""),
            deliver(agent, """"type":"survey-request",$ids,"content":{"survey_url":"https://s/1"}"""),
            deliver(agent, """"type":"contact-form-request",$ids"""),
            deliver(user, """"type":"contact-form-response",$ids,"content":{"reply_to_message_id":"m0","message":"Call me","email":"a@b.c"}"""),
            deliver(agent, """"type":"chat-menu-request",$ids,"content":{"title":"Pick","horizontalAlignment":true,"options":[{"id":"o1","label":"Yes"}],"message":"Which?"}"""),
            deliver(user, """"type":"chat-menu-option-chosen",$ids,"content":{"reply_to_message_id":"m0","chosen_option_id":"o1"}"""),
            deliver(agent, """"type":"chat-input-request",$ids,"content":{"message":"Order?","label":"Number","placeholder":"123"}"""),
            deliver(user, """"type":"chat-input-response",$ids,"content":{"reply_to_message_id":"m0","answer":"42"}"""),
            deliver(agent, """"type":"form-request",$ids,"content":{"id":"f1","labels":{"title":"Details","submit":"Send"},"fields":[""" +
                """{"type":"email","key":"k1","label":"Email","validations":[{"type":"required","errorMessage":"Needed"}]},""" +
                """{"type":"select","key":"k2","validations":[],"options":["a","b"]},""" +
                """{"type":"files","key":"k3","validations":[{"type":"max-single-file-size","errorMessage":"Too big","limit":1000}],"addFileLabel":"Add"}],""" +
                """"preSubmit":{"confirmation":{"question":"Sure?","buttons":[{"label":"Yes","action":"submit"}]}},"formVersion":2,"formType":"contact-form"}"""),
            deliver(user, """"type":"form-response",$ids,"content":{"id":"f1","reply_to_message_id":"m0","fields":{"k1":{"type":"email","value":"a@b.c"},""" +
                """"k3":{"type":"files","files":[{"checksum":"c","size":3,"url":"https://f/y","content_type":"text/plain","name":"y.txt"}]}},"formVersion":2}"""),
            """{"type":"agent-assigned","id":"e2","payload":{"id":"a1","name":"Ann","avatar_url":"https://a/1.png","conversation_id":"c1","timestamp":"t"}}""",
            """{"type":"conversation-ended","id":"e3","kind":"terminal","payload":{"conversation_id":"c1","timestamp":"t"}}""",
            """{"type":"command-execution-failed","id":"e4","payload":{"conversation_id":"c1","error_code":"form-submission-failed","command_id":"k1",""" +
                """"failedValidations":[{"type":"regex","fieldId":"k1","validation":{"type":"regex","errorMessage":"Bad","value":"^a$"}}]}}""",
            """{"type":"message-typing-started","id":"e5","sender":$agent,"payload":{"conversation_id":"c1"}}""",
            """{"type":"message-seen","id":"e6","payload":{"message_id":"m1","conversation_id":"c1","timestamp":"t"}}""",
            """{"type":"identify-me","id":"e7","payload":{"type":"verified-jwe","token":"jwe"}}""",
        )
        // Reading then writing must give back the same text, so no field may be dropped, renamed
        // or added. Moshi's default of not writing nulls keeps absent optional fields, such as the
        // content of contact-form-request, absent.
        for (frame in frames) assertEquals(frame, events.toJson(events.fromJson(frame)))

        // Index 11 is the form-request frame, counting the first frame as 0.
        val form = (events.fromJson(frames[11]) as WsEventDto.DeliverMessage).payload as WsEventDto.DeliverMessage.Payload.FormRequest
        assertEquals("Details", form.content.labels?.title)
        // fields[2] is the third field of that form, the one typed "files".
        assertEquals(WsEventDto.DeliverMessage.Payload.FormRequest.Field.Type.FILES, form.content.fields[2].type)

        // A sender whose from is "system" reads its id and subtype along with the from string
        // itself.
        val system = events.fromJson(deliver("""{"from":"system","id":"s1","subtype":"chatbot"}""", """"type":"contact-form-request",$ids"""))
        assertEquals(
            WsEventDto.DeliverMessage.Sender.System("s1", "system", "chatbot"),
            (system as WsEventDto.DeliverMessage).sender
        )
    }

    @Test
    fun unknownTypesFallBackToNull() {
        // An event type no adapter knows reads as null instead of throwing.
        assertNull(events.fromJson("""{"type":"brand-new-event","id":"x","payload":{}}"""))
        // "robot" is no known sender and "poll" no known payload type, yet the event still reads,
        // with both of them set to null.
        val message = events.fromJson(deliver("""{"from":"robot"}""", """"type":"poll",$ids""")) as WsEventDto.DeliverMessage
        assertNull(message.sender)
        assertNull(message.payload)
    }
}
