/*
 * Checks with Moshi that the session and settings objects read and write the server's JSON. The
 * session token field must be present and non-null, and unknown fields are skipped. The token
 * request writes the platform by itself. The settings' widget mode is read by its own adapter,
 * which falls back to the default mode for an unknown type.
 */
package com.belretec.messenger

import com.belretec.messenger.auth.data.entity.SessionTokenRequestDto
import com.belretec.messenger.auth.data.entity.SessionTokenResponseDto
import com.belretec.messenger.conversation.widgetModeAdapter
import com.belretec.messenger.network.entity.settings.WidgetMode
import com.belretec.messenger.settings.data.entity.SettingsDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartDtoJsonTest {
    /**
     * Only the widget mode adapter is added and no reflection factory, so these classes are read
     * and written by Moshi's generated adapters.
     */
    private val moshi = Moshi.Builder().add(widgetModeAdapter).build()

    private val settingsJson = """{"avatars":null,"style":{"theme":{"background":"#fff"}},
        "general":{"title":{"en":"Help"},"description":{"en":"Ask us"},"bulletinBoardEnabled":true,
        "bulletinBoardId":"b1","availableLocales":["en"],"logo":null,"minimumIdentification":"anonymous",
        "integrations":null,"findArticles":null,"startConversation":null,
        "widgetMode":{"type":"form-without-conversation-widget-mode","friendlyOrganizationId":"o","friendlyEndpointId":"e"}}}"""

    @Test
    fun sessionAndSettingsReadAsTheServerSendsThem() {
        val session = moshi.adapter(SessionTokenResponseDto::class.java)
        // The JSON name sessionToken fills the token property, and the unknown field other is
        // skipped.
        assertEquals("tok", session.fromJson("""{"sessionToken":"tok","other":1}""")!!.token)
        // A missing token and a null token are both refused with JsonDataException.
        assertThrows(JsonDataException::class.java) { session.fromJson("""{"other":1}""") }
        assertThrows(JsonDataException::class.java) { session.fromJson("""{"sessionToken":null}""") }

        val request = moshi.adapter(SessionTokenRequestDto::class.java).toJson(
            SessionTokenRequestDto("m", "p", SessionTokenRequestDto.NotificationsDataDto("d"))
        )
        // "platform":"android" is written even though the constructor is not given it, and the
        // fields appear in this order.
        assertEquals(
            """{"messengerToken":"m","previousSessionToken":"p","pushNotification":{"deviceToken":"d","platform":"android"}}""",
            request
        )

        val settings = moshi.adapter(SettingsDto::class.java)
        val general = settings.fromJson(settingsJson)!!.general
        assertEquals("Help", general.title["en"])
        assertEquals(WidgetMode.FormWithoutConversation("o", "e"), general.widgetMode)
        val unknownMode = settingsJson.replace("form-without-conversation-widget-mode", "other")
        // The type "other" is unknown, so the mode falls back to DefaultWidgetMode instead of
        // failing.
        assertEquals(WidgetMode.DefaultWidgetMode, settings.fromJson(unknownMode)!!.general.widgetMode)
        // Removing title from the general settings makes the read fail, since title is required.
        assertThrows(JsonDataException::class.java) {
            settings.fromJson(settingsJson.replace(""""title":{"en":"Help"},""", ""))
        }
    }
}
