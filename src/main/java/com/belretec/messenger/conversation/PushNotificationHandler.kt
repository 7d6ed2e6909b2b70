/*
 * Turns incoming push message data into a system notification that opens a chosen activity on the
 * related conversation. On API 26 and later the constructor registers one notification channel and
 * deletes the other channels whose id shares the messenger prefix. onResult parses the payload
 * JSON with Moshi, picks a conversation id and body text for each payload kind, skips user
 * responses, and posts a notification whose PendingIntent carries the conversation id. onStatus
 * replaces the small icon used by later notifications, and the context is wrapped lazily so that
 * strings come out in the messenger's configured language.
 */
package com.belretec.messenger.conversation

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belretec.messenger.R
import com.belretec.messenger.network.entity.event.WsEventDto
import com.squareup.moshi.Moshi
import java.util.Locale

/**
 * Missing-permission lint is suppressed for the whole class, while onResult checks
 * POST_NOTIFICATIONS itself just before calling notify.
 */
@SuppressLint("MissingPermission")
internal class PushNotificationHandler(context: Context, private val moshi: Moshi, private val targetActivityClassName: String) : ResultListener {

    /**
     * The locale-wrapped context is built on first use; on API 26 and later, init calls
     * createChannel, which reads a string, so that first use happens in the constructor and the
     * Koin root scope must already hold a FormDataSource by then.
     */
    private val contextLazy = lazy { context.wrapContext() }
    private val context get() = contextLazy.value
    /**
     * The target activity class is loaded by name only when the first notification is built; a bad
     * name throws ClassNotFoundException inside onResult's try block, where it is logged.
     */
    private val activityClass = lazy { Class.forName(targetActivityClassName) }
    /**
     * Small icon for notifications; it starts as the bundled drawable, and onStatus overwrites it
     * with whatever resource id it receives.
     */
    private var iconRes: Int = R.drawable.ic_dixa_notification_icon

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Creating a channel whose id already exists does not add a second one, so building the
        // handler more than once still leaves a single channel with this id.
        val channel =
            NotificationChannel("com.belretec.messenger.push_notification_channel", context.getString(R.string.dixa_android_push_notification_channel_name), importance).apply {
                description = ""
            }
        // Register the channel with the system
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(channel)

        // Delete old channels
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
            // Only channels that start with com.belretec.messenger and differ from the current id
            // are deleted; for example, com.belretec.messenger.chat would go, while channels with
            // any other prefix stay.
            notificationChannels
                .filter { it.id != "com.belretec.messenger.push_notification_channel" && it.id.startsWith("com.belretec.messenger") }
                .forEach { outdatedChannel ->
                    deleteNotificationChannel(outdatedChannel.id)
                }
        }
    }

    override fun onResult(messageData: Map<String, String>) {
        // The adapter is looked up on every call; which Payload subclass comes out depends on how
        // the injected Moshi instance is configured.
        val payloadAdapter = moshi.adapter(WsEventDto.DeliverMessage.Payload::class.java)
        // Parse errors are logged and become null, and a null payload, whether it comes from a
        // failure or from a JSON null, ends onResult without a notification.
        val payload = try {
            payloadAdapter.fromJson(messageData["payload"] ?: "")
        } catch (e: Exception) {
            Logger.error("Unable to parse push notification payload", throwable = e)
            null
        }?: return

        // Every branch that falls through assigns this exactly once, so Kotlin's
        // definite-assignment check holds where the id is put into the intent.
        val conversationId: String
        // The body depends on the payload kind: text is converted to plain text, attachments map
        // to a localized category title, and requests show their own message or a fixed localized
        // string.
        val body = when (payload) {
            is WsEventDto.DeliverMessage.Payload.Text -> {
                conversationId = payload.conversationId
                payload.content.text.toPlainText(payload.content.contentType)
            }
            is WsEventDto.DeliverMessage.Payload.Attachment -> {
                conversationId = payload.conversationId
                // The first type whose mimeType equals the payload content type, ignoring case, is
                // chosen; no match gives UNKNOWN, which the else branch labels as a generic file.
                val attachmentType = AttachmentType.allTypes().find { contentType ->
                    contentType.mimeType.equals(payload.content.contentType, ignoreCase = true)
                } ?: AttachmentType.UNKNOWN

                when (attachmentType) {
                    AttachmentType.TXT -> context.getString(R.string.dixa_attachment_text_title)
                    AttachmentType.PDF -> context.getString(R.string.dixa_attachment_document_title)
                    AttachmentType.JPG,
                    AttachmentType.GIF,
                    AttachmentType.JPEG,
                    AttachmentType.TIFF,
                    AttachmentType.BMP,
                    AttachmentType.PNG -> context.getString(R.string.dixa_attachment_image_title)
                    else -> context.getString(R.string.dixa_attachment_file_title)
                }
            }
            is WsEventDto.DeliverMessage.Payload.FormRequest -> {
                conversationId = payload.conversationId
                // A form without a title label falls back to the form-request string, the same one
                // that survey requests always use.
                payload.content.labels?.title ?: context.getString(R.string.dixa_form_request)
            }
            is WsEventDto.DeliverMessage.Payload.SurveyRequest -> {
                conversationId = payload.conversationId
                context.getString(R.string.dixa_form_request)
            }
            is WsEventDto.DeliverMessage.Payload.CustomerSatisfactionRequest -> {
                conversationId = payload.conversationId
                payload.content.followUpQuestion
            }
            is WsEventDto.DeliverMessage.Payload.ContactFormRequest -> {
                conversationId = payload.conversationId
                context.getString(R.string.dixa_contact_form)
            }
            is WsEventDto.DeliverMessage.Payload.ChatMenuRequest -> {
                conversationId = payload.conversationId
                payload.content.message
            }
            is WsEventDto.DeliverMessage.Payload.ChatInputRequest -> {
                conversationId = payload.conversationId
                payload.content.message
            }
            is WsEventDto.DeliverMessage.Payload.CustomerSatisfactionResponse,
            is WsEventDto.DeliverMessage.Payload.ContactFormResponse,
            is WsEventDto.DeliverMessage.Payload.FormResponse,
            is WsEventDto.DeliverMessage.Payload.ChatMenuResponse,
            is WsEventDto.DeliverMessage.Payload.ChatInputResponse -> {
                // Ignore user responses to any events
                return
            }
        }

        try {
            // Truncating the millisecond clock to Int keeps its low 32 bits, so the value can be
            // negative; it serves as both the PendingIntent request code and the notification id,
            // so notifications posted in different milliseconds get separate intents and do not
            // replace each other.
            val id = System.currentTimeMillis().toInt()

            // Initiate activity
            val activityIntent = Intent(context, activityClass.value)
            activityIntent.putExtra("conversationId", conversationId)
            // FLAG_IMMUTABLE is required for apps targeting Android 12 and later, and
            // FLAG_UPDATE_CURRENT refreshes the extras if a PendingIntent with the same request
            // code already exists.
            val pendingIntent = PendingIntent.getActivity(
                context,
                id,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Posted on the channel that createChannel registers; the group key bundles these
            // messages, auto-cancel removes the notification when it is tapped, and the title
            // stays fixed while the body varies.
            val notification = NotificationCompat.Builder(context, "com.belretec.messenger.push_notification_channel")
                .setContentTitle(context.getString(R.string.dixa_notification_title))
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setGroup("dixaMessengerNewMessageGroup")
                .setSmallIcon(iconRes)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build()

            // Notify with an unique ID
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Without the runtime notification permission, the built notification is dropped
                // and nothing is logged.
                return
            }
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(id, notification)
        } catch (e: Exception) {
            // Failures while building or posting are logged here instead of reaching the caller.
            Logger.error("Failed to publish push notification", throwable = e)
        }
    }

    /**
     * The status value is stored directly as a drawable resource id for notifications built
     * afterwards; notifications already posted keep their icon.
     */
    override fun onStatus(status: Int) {
        iconRes = status
    }
}

/**
 * The context in the messenger's language, as the home activity takes it.
 */
private fun Context.wrapContext(): Context {
    // The title of the root-scope FormDataSource is used as the language code, so a title of "de"
    // would yield German strings; the new configuration copies the current one and changes only
    // the locale.
    val language = KoinStarter.koinApp.koin.scopeRegistry.rootScope.get<FormDataSource>().title
    return createConfigurationContext(Configuration(resources.configuration).apply { setLocale(Locale(language)) })
}
