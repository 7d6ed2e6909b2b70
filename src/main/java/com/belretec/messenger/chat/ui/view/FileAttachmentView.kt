/*
 * Draws one file attachment as a card whose icon, border, subtitle, accessibility label and button
 * state all depend on its download status. bind picks four resource values for the TaskStatus,
 * then applies them to the inflated binding and wires the action button to report the attachment
 * back. reset clears the text and the click handler when the view is reused.
 */
package com.belretec.messenger.chat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.belretec.messenger.R
import com.belretec.messenger.conversation.Attachment
import com.belretec.messenger.conversation.AttachmentType
import com.belretec.messenger.conversation.FileAttachmentBinding
import com.belretec.messenger.conversation.TaskStatus
import com.belretec.messenger.conversation.formatFileSize
import com.belretec.messenger.conversation.getDrawable
import com.belretec.messenger.conversation.getString
import com.belretec.messenger.conversation.setDebouncedClickListener
import com.belretec.messenger.conversation.setVisible

class FileAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FileAttachmentBinding.inflate(LayoutInflater.from(context), this)

    internal fun bind(
        attachment: Attachment,
        downloadState: TaskStatus,
        actionClickListener: (Attachment) -> Unit
    ) = binding.apply {
        val fileTypeDrawable: Int
        val borderDrawable: Int
        val subtitle: String
        val labelForAccessibility: Int

        // Every branch must assign all four values; the exhaustive when over TaskStatus lets
        // them be vals without defaults.
        when (downloadState) {
            TaskStatus.NOT_STARTED -> {
                // Only PDF has its own icon; every other extension shares the generic icon. The
                // success and failure states replace the file-type icon entirely.
                fileTypeDrawable = if (attachment.extension == AttachmentType.PDF) {
                    R.drawable.ic_dixa_attachment_pdf
                } else {
                    R.drawable.ic_dixa_attachment_other
                }
                borderDrawable = R.drawable.dixa_attachment_border_neutral
                // The file size is shown only before a download starts; every other state shows a
                // status string.
                subtitle = formatFileSize(attachment.size)
                labelForAccessibility = R.string.dixa_accessibility_label_download_file
            }
            TaskStatus.IN_PROGRESS -> {
                fileTypeDrawable = if (attachment.extension == AttachmentType.PDF) {
                    R.drawable.ic_dixa_attachment_pdf
                } else {
                    R.drawable.ic_dixa_attachment_other
                }
                borderDrawable = R.drawable.dixa_attachment_border_neutral
                subtitle = getString(R.string.dixa_attachment_download_label_in_progress)
                labelForAccessibility = R.string.dixa_accessibility_label_loading_progress_bar
            }
            TaskStatus.SUCCEED -> {
                fileTypeDrawable = R.drawable.ic_dixa_attachment_download_success
                borderDrawable = R.drawable.dixa_attachment_border_success
                subtitle = getString(R.string.dixa_attachment_download_label_success)
                labelForAccessibility = R.string.dixa_accessibility_label_open_file
            }
            TaskStatus.FAILED -> {
                fileTypeDrawable = R.drawable.ic_dixa_attachment_download_failure
                borderDrawable = R.drawable.dixa_attachment_border_error
                subtitle = getString(R.string.dixa_attachment_download_label_error)
                // Uses the same accessibility label as NOT_STARTED, so a failed file is announced
                // as downloadable again.
                labelForAccessibility = R.string.dixa_accessibility_label_download_file
            }
        }

        fileName.text = attachment.name
        // Uses this. to refer to the binding's subtitle view, because the local val subtitle
        // shadows it.
        this.subtitle.text = subtitle
        icon.setImageDrawable(getDrawable(fileTypeDrawable))
        // The download icon and the progress bar are mutually exclusive; the progress bar shows
        // only in IN_PROGRESS.
        downloadIcon.setVisible(downloadState != TaskStatus.IN_PROGRESS)
        progressBar.setVisible(downloadState == TaskStatus.IN_PROGRESS)
        root.background = getDrawable(borderDrawable)

        buttonContainer.run {
            // A disabled button does not handle taps, so the callback cannot run while a download
            // is in progress.
            isEnabled = downloadState != TaskStatus.IN_PROGRESS
            contentDescription = getString(labelForAccessibility)
            // Replaced on every bind, so a reused view calls back with the attachment it was last
            // bound to. The callback receives only the attachment, not the state.
            setDebouncedClickListener { actionClickListener(attachment) }
        }
    }

    /** Clears what a recycled view showed for another attachment. */
    fun reset() = binding.apply {
        fileName.text = null
        subtitle.text = null
        // The icon, background and visibility are left as they are, because the next bind sets all
        // of them.
        buttonContainer.setOnClickListener(null)
    }
}
