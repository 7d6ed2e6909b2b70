/*
 * Drives the chat screen's attachment flow from start to end. A content provider registered in
 * setup reports the name, size and type of two documents, and attach() hands one of them back as
 * the document picker's result. The single test then checks four things in order: an oversized
 * file is refused, a small file is uploaded and delivered together with a message, a file from the
 * agent is downloaded and opened, and a message typed while the socket was down is resent. Uploads
 * are read from the server's recorded requests, and sent attachments from the view model's Content
 * state. All steps share one chat and one activity, so each step starts from the state that the
 * step before it left.
 */
package com.belretec.messenger.conversation

import android.app.Activity
import android.app.DownloadManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URL
import java.time.Duration

/** Files in the chat, picked through the attach button, at the chat screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AttachmentTest : MessengerScreenTest() {
    private lateinit var activity: FragmentActivity
    private lateinit var chat: ChatFragment

    /** Describes the picked documents, as a document provider does: a small text file and one over the limit. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name", "_size", "mime_type")).apply {
                if (uri == NOTES) addRow(arrayOf("notes.txt", TEXT.size.toLong(), "text/plain"))
                else addRow(arrayOf("video.pdf", 10_000_001L, "application/pdf"))
            }
        override fun getType(uri: Uri) = if (uri == NOTES) "text/plain" else "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * Encoded with ISO_8859_1, one byte per character; the uploaded fileBytes are compared by
         * decoding with that same charset, so the bytes must round-trip unchanged.
         */
        val TEXT = "Order 1234: the parcel \u00e9\u00ff\u0000 never came".toByteArray(Charsets.ISO_8859_1)
        val NOTES: Uri = Uri.parse("content://com.belretec.test.chatfiles/notes")
        val TOO_BIG: Uri = Uri.parse("content://com.belretec.test.chatfiles/big")
    }

    @Before
    fun openTheChat() {
        // A device's public folders (Download, ...) are in its external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Robolectric.setupContentProvider(Documents::class.java, "com.belretec.test.chatfiles")
        // The provider only answers queries, and the file's contents come from this supplier. The
        // lambda builds a fresh stream on each call, so the file can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(NOTES) { TEXT.inputStream() }
        chat = openChat()
        activity = chat.requireActivity()
    }

    /** Taps the attach button and picks [document] in the document picker. */
    private fun attach(document: Uri) {
        tap(chat.binding.imageViewAttachFile)
        // The attach tap must have started an activity for a result; that intent is answered with
        // RESULT_OK and the document URI, as a picker would answer it.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
        // Lets the main looper run the result's handling before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    }

    private fun uploads() = server.recorded().filter { it["kind"] == "upload" }

    /**
     * Empty while the state is not Content, so the checks of an empty list also hold before the
     * chat has loaded.
     */
    private fun sentFiles() = (chat.viewModel.contentState.value as? ChatUiState.Content)?.messages.orEmpty()
        .mapNotNull { it.data as? ChatMessage.SendAttachment }

    @Test
    fun aFileOverTheLimitIsRefusedAnAcceptedOneIsSentAReceivedOneOpensAndAMessageSentOfflineIsResentFromItsSheet() {
        attach(TOO_BIG)
        assertTrue(waitFor { "This file is too big. Select a smaller file." in texts(chat.binding.root) })
        // After the refusal the view model's state stays null, and the send tap below must produce
        // neither an upload nor a sent attachment.
        assertNull(chat.viewModel.state.value)
        tap(chat.binding.imageButtonSendMessage)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertTrue(uploads().isEmpty())
        assertTrue(sentFiles().isEmpty())

        // A text with the file goes first: its row shows above the file's.
        attach(NOTES)
        assertTrue("notes.txt" in texts(chat.binding.frameLayoutAttachment))
        chat.binding.editTextSendMessage.setText("Here is the note")
        tap(chat.binding.imageButtonSendMessage)
        assertTrue(waitFor { sentFiles().singleOrNull()?.deliveryState is DeliveryState.Delivered })
        // indexOf gives -1 for a missing text, so the range is empty and this fails unless the
        // message text is present and sits above "notes.txt".
        assertTrue(waitFor { texts(chat.binding.recyclerViewChat).let { it.indexOf("Here is the note") in 0 until it.indexOf("notes.txt") } })

        // Comparing fileBytes as ISO_8859_1 text proves that the bytes read through the supplier
        // reached the server unchanged.
        val upload = uploads().single()["body"] as Map<*, *>
        assertEquals("notes.txt", upload["name"])
        assertEquals(String(TEXT, Charsets.ISO_8859_1), upload["fileBytes"])
        val message = server.conversations().single()["history"].let { it as List<*> }.map { it as Map<*, *> }
            .single { it["type"] == "deliver-message" && (it["payload"] as Map<*, *>)["type"] == "attachment" }
        val content = (message["payload"] as Map<*, *>)["content"] as Map<*, *>
        // The message's url must equal the upload's recorded target, which ties the delivered
        // attachment to the uploaded file.
        assertEquals(listOf("notes.txt", "text/plain", uploads().single()["target"]), listOf(content["name"], content["content_type"], content["url"]))
        assertTrue(waitFor { "notes.txt" in texts(chat.binding.recyclerViewChat) })

        // A file from the agent is downloaded, then opens.
        server.agent("latest", "attachment", mapOf("name" to "note.txt", "text" to "Your invoice"))
        // singleOrNull gives null for zero received files or for more than one, so the waits below
        // also check that exactly one file arrived.
        fun received() = (chat.viewModel.contentState.value as ChatUiState.Content).messages.filterIsInstance<ReceivedFileItem>().singleOrNull()
        assertTrue(waitFor { "note.txt" in texts(chat.binding.recyclerViewChat) && received()?.binding != null })
        tap(received()!!.binding!!.fileAttachment.findViewById(R.id.viewButtonContainer)!!)

        // The device's download manager fetches the file from the stand-in into the downloads.
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertTrue(waitFor { downloads.requestCount == 1 })
        // Scans request ids 0 to 9; firstNotNullOf throws if the single request is outside that
        // range.
        val request = shadowOf((0L..9L).firstNotNullOf { downloads.getRequest(it) })
        // The shadow DownloadManager transfers nothing, so the test fetches the request's URI
        // itself, writes the file into the Download folder set up in openTheChat, and then marks
        // the request successful.
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "note.txt")
            .apply { parentFile!!.mkdirs() }.writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        assertTrue(waitFor { received()?.data?.downloadState == TaskStatus.SUCCEED && received()?.binding != null })
        assertEquals("content://com.belretec.messenger.dixa.messenger.provider/downloads/note.txt",
            (received()!!.data.attachment as Attachment.LocalFileAttachment).uri)

        // With no app for the file here, the tap opens the downloads.
        tap(received()!!.binding!!.fileAttachment.findViewById(R.id.viewButtonContainer)!!)
        // peekNextStartedActivity leaves the intent queued; only its action is checked.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity()?.action == DownloadManager.ACTION_VIEW_DOWNLOADS })

        // A message sent while the connection is down stays unsent, shown as failed to send; once
        // connected again, a tap on it offers to resend it, which sends it.
        val connection = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<ChatConnection>()
        fun connection() = runBlocking { connection.getCurrentState() }
        (KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<WebSocketClient>() as EventSocket).socket!!.cancel()
        assertTrue(waitFor { connection() is ChatConnection.ConnectionState.Disconnected })
        chat.binding.editTextSendMessage.setText("Sent while offline")
        tap(chat.binding.imageButtonSendMessage)
        // The message is sent while the connection is down; the reconnection to a verified state
        // must finish before the resend.
        assertTrue(waitFor { connection() == ChatConnection.ConnectionState.Connected(ChatConnection.ConnectionState.Connected.VerificationState.VERIFICATION_SUCCEED) })
        val unsent = (chat.viewModel.contentState.value as ChatUiState.Content).messages.filterIsInstance<SentMessageItem>().single { it.data.text == "Sent while offline" }
        // After the reconnection the offline message is still Pending, so only the resend below
        // can deliver it.
        assertEquals(DeliveryState.Pending, unsent.data.deliveryState)
        // The row's tap (the list may have scrolled it out of the screen's small window).
        unsent.clickHandler(unsent.data)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // The resend sheet is the latest dialog; its resend entry has to produce the text in the
        // server's history.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewResend)!!)
        assertTrue(waitFor { "Sent while offline" in server.conversations().single()["history"].toString() })
    }
}
