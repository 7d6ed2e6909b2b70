/*
 * Drives the contact form end to end under Robolectric against a local StandInServer whose widget
 * mode is switched to form-without-conversation. setUp starts and targets the server, initialises
 * the SDK, waits for settings, then adds ContactUsFormFragment to a themed activity and waits for
 * the form. Tests fill the text inputs by position, tap submit, and read either the server's
 * recorded form submissions or the error texts shown inside each input. File picks are answered
 * through the activity's result shadow, while a content provider and registered streams supply
 * each document's metadata and bytes.
 */
package com.belretec.messenger.conversation

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.belretec.messenger.DixaMessenger
import com.belretec.messenger.R
import com.belretec.stubs.AndroidKeyStoreStandIn
import com.belretec.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contact form without a conversation, in the form widget mode, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContactUsFormTest {
    /**
     * The replace needs an exact text match with defaultData's JSON, spacing included; otherwise
     * it changes nothing and the default mode stays.
     */
    private val server = StandInServer(
        StandInServer.defaultData().replace(
            """{ "type": "default-widget-mode" }""",
            """{ "type": "form-without-conversation-widget-mode", "friendlyOrganizationId": "org-1", "friendlyEndpointId": "contact" }""",
        )
    )
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: ContactUsFormFragment

    /** Describes the picked document, as a document provider does; its bytes are registered in setUp. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns the same single row whatever the URI, so both documents appear as
         * scan.pdf with the PDF's length.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_display_name", "_size", "mime_type")).apply { addRow(arrayOf("scan.pdf", PDF.size.toLong(), "application/pdf")) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        /**
         * ISO_8859_1 turns each char below 256 into exactly one byte, so the bytes can later be
         * turned back into the same string for comparison.
         */
        val PDF = "%PDF-1.4 scanned receipt \u0000\u00ff".toByteArray(Charsets.ISO_8859_1)
        val DOCUMENT: Uri = Uri.parse("content://com.belretec.test.documents/scan")
        val SECOND_DOCUMENT: Uri = Uri.parse("content://com.belretec.test.documents/scan-2")
    }

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        server.start()
        server.pointSdkHere()
        // The authority matches the documents' URIs, so the resolver routes their metadata queries
        // to Documents.
        Robolectric.setupContentProvider(Documents::class.java, "com.belretec.test.documents")
        // The provider only answers queries, so document bytes come from these suppliers, and each
        // one builds a new stream on every open, so the bytes can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(DOCUMENT) { PDF.inputStream() }
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(SECOND_DOCUMENT) { PDF.inputStream() }
        DixaMessenger.init(RuntimeEnvironment.getApplication(), server.messengerToken)
        // The fragment is added only once the settings component from Koin's root scope holds a
        // description.
        waitFor { KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<SettingsComponent>().description != null }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.Theme_DixaMessenger) }.setup().get()
        fragment = ContactUsFormFragment()
        // commitNow attaches the fragment before the next line runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor { fragment.binding.formRoot.isShown }
    }

    @After
    fun tearDown() {
        // Clearing the server property keeps the next test from inheriting this server's setting.
        System.clearProperty(StandInServer.SERVER_PROPERTY)
        server.shutdown()
    }

    /**
     * Polls at most 200 times, idling the main looper before each check and sleeping 25 ms after a
     * miss, about 5 s in all; a final check then fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", condition())
    }

    // The inputs give their views new ids, so they are found by kind.
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    /**
     * Inputs are reached by position: 0 to 3 are the text fields that fill sets, and 4 is the file
     * field.
     */
    private fun input(index: Int): View = fragment.formBinding.formInputs.getChildAt(index)

    /**
     * Takes the first EditText met in a depth-first walk from the input.
     */
    private fun type(index: Int, text: String) = views(input(index)).filterIsInstance<EditText>().first().setText(text)

    /**
     * Only visible, non-editable texts are kept, which is where the required and format errors are
     * searched for.
     */
    private fun shownTexts(index: Int) = views(input(index)).filter { it is TextView && it !is EditText && it.isShown }.map { (it as TextView).text.toString() }

    private fun submit() {
        fragment.formBinding.submitButton.performClick()
        // Idling runs the work the click posted, so validation errors show before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun submissions() = server.recorded().filter { it["kind"] == "form-submission" }

    private fun fill(name: String, email: String) {
        type(0, name)
        type(1, email)
        type(2, "billing")
        type(3, "My parcel did not arrive")
    }

    @Test
    fun aFilledFormReachesTheServerWithItsValuesAndFilesAndShowsTheSuccessMessage() {
        fill("Ada", "ada@example.com")
        // Two files in the one field: the add button follows the field's files.
        listOf(DOCUMENT, SECOND_DOCUMENT).forEachIndexed { added, document ->
            if (added > 0) Thread.sleep(250) // not within 200 ms of the last tap
            // last skips the file rows, which also take clicks but come before the add button.
            views(input(4)).last { it.hasOnClickListeners() }.performClick()
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            // The picker's result carries the chosen document's URI as its data.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(document))
            // Waits until the "attachment" field of "contact-form-1" lists added + 1 files, all
            // uploaded: one after the first pick, two after the second.
            waitFor { fragment.viewModel.formFileUploader.getResponses("contact-form-1")["attachment"]?.files?.let { it.size == added + 1 && it.all { file -> file.status == FormFile.Status.Uploaded } } == true }
        }

        // A tap on the added file opens it in the device's viewer for it.
        val viewer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer"; exported = true } }
        // Registering a viewer makes an ACTION_VIEW for the document with the PDF type resolve to
        // an activity.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW).setDataAndType(DOCUMENT, "application/pdf"), viewer)
        fun fileName() = views(input(4)).firstOrNull { it is TextView && it.text.toString() == "scan.pdf" }
        waitFor { fileName() != null }
        Thread.sleep(250) // not within 200 ms of the tap on the attach button
        // Walks up from the first scan.pdf text to its nearest ancestor that takes clicks, and
        // taps it.
        generateSequence(fileName()) { it.parent as View }.first { it.hasOnClickListeners() }.performClick()
        assertEquals(DOCUMENT, shadowOf(activity).nextStartedActivity?.data)
        Thread.sleep(250) // the debounced views take no second tap within 200 ms

        submit()
        waitFor { fragment.binding.includeSuccess.root.isShown }

        // single() fails unless exactly one submission was recorded.
        val body = submissions().single()["body"] as Map<*, *>
        assertEquals("org-1/contact/3", submissions().single()["target"])
        assertEquals(listOf("Ada", "ada@example.com", "billing", "My parcel did not arrive"), listOf(body["name"], body["email"], body["topic"], body["message"]))
        // The recorded bytes are compared as a Latin-1 string, the same mapping that built PDF, so
        // each byte is compared one to one.
        assertEquals(String(PDF, Charsets.ISO_8859_1), (body["fileBytes"] as Map<*, *>)["attachment"])
        // One size per attached file, and both files are the same PDF.
        assertEquals(listOf(PDF.size.toLong(), PDF.size.toLong()), body["attachment"])
        assertEquals("Thanks, we will answer by e-mail", fragment.binding.includeSuccess.root.findViewById<TextView>(R.id.tv_subtitle)!!.text.toString())
    }

    @Test
    fun anEmptyRequiredFieldAndAValueFailingItsRegexAreShownOnTheirFieldsAndNothingIsSent() {
        // The empty name breaks the required rule, and the email value fails its pattern.
        fill("", "not an address")

        submit()

        assertTrue(shownTexts(0).contains("This field is required"))
        assertTrue(shownTexts(1).contains("The value has the wrong format"))
        assertTrue(submissions().isEmpty())
        // A failed local validation leaves the form on screen instead of the success view.
        assertTrue(fragment.binding.formRoot.isShown)
    }

    @Test
    fun aValidationThatFailsOnTheServerIsShownOnItsField() {
        fill("A".repeat(81), "ada@example.com")

        submit()
        // This error arrives only after the request is answered, so it is polled for rather than
        // checked right after submit.
        waitFor { shownTexts(0).contains("The text is too long") }

        // A submission the server rejects is not recorded.
        assertTrue(submissions().isEmpty())
    }
}
