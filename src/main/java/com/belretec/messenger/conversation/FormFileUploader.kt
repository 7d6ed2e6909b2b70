/*
 * Keeps form answers in memory, keyed by form id and then field key, and tracks file uploads from
 * start to result. startUpload records a pending upload under an id derived from form and field,
 * then calls back. updateUpload adds the picked file to the field, and completeUpload marks that
 * file uploaded or failed. Each file change is emitted, from a coroutine, on that form's shared
 * flow as a field key and its file list. completeUpload ignores ids that no startUpload
 * registered.
 */
package com.belretec.messenger.conversation

import com.belretec.entities.domain.AttachmentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Helper that tracks uploaded files and stored form responses per form and provides
 * a SharedFlow of the files of each changed field
 */
internal class FormFileUploader(
    private val addOpenFileCallback: (String) -> Unit,
    private val cancelUploadCallback: (String) -> Unit,
    private val submitFormCallback: (FormResponse) -> Unit,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Form id to field key to current value; getResponses hands out copies.
     */
    private val responsesByForm: MutableMap<String, MutableMap<String, FormValue>> =
        mutableMapOf()
    /**
     * Form id to field key to a string, filled only by setResponses.
     */
    private val invalidResponsesByForm: MutableMap<String, MutableMap<String, String>> =
        mutableMapOf()
    // upload identifier -> (form id, field key)
    private val pendingUploads: MutableMap<String, Pair<String, String>> = mutableMapOf()
    /**
     * One flow per form, created lazily by observeResponses; removeFlow and clear drop them.
     */
    private val flowsByForm: MutableMap<String, MutableSharedFlow<Pair<String, List<FormFile>>>> =
        mutableMapOf()

    /**
     * The flow is built with no replay, so emissions made before anyone collects are not delivered
     * to later collectors.
     */
    internal fun observeResponses(formId: String): SharedFlow<Pair<String, List<FormFile>>> =
        flowsByForm.getOrPut(formId) { MutableSharedFlow() }.asSharedFlow()

    internal fun removeFlow(formId: String) {
        flowsByForm.remove(formId)
    }

    internal fun notifySubmit(response: FormResponse) {
        submitFormCallback(response)
    }

    internal fun startUpload(formId: String, key: String) {
        // removeFile rebuilds the id from the same "formId-key" text, e.g. "f1-photo", so it can
        // find this entry.
        val identifier = "$formId-$key".md5()
        pendingUploads[identifier] = formId to key
        addOpenFileCallback(identifier)
    }

    internal fun removeFile(formId: String, key: String, file: FormFile) {
        val identifier = "$formId-$key".md5()
        // The pending entry is dropped even if the form or field below is missing and the method
        // returns early.
        pendingUploads.remove(identifier)

        val fields = responsesByForm[formId] ?: return

        // Without a stored field there is nothing to filter, so cancelUploadCallback is not
        // called.
        if (!fields.containsKey(key)) return

        // Files are matched by documentUri, so every entry with the removed file's URI goes.
        val fileList = fields.getValue(key).files.toMutableList().filter { it.documentUri != file.documentUri }
        fields[key] = FormValue(parent = FormField.FieldType.FILES, files = fileList)
        cancelUploadCallback(identifier)
        // emit is a suspend call, so it runs in the supplied scope rather than on the caller's
        // thread.
        coroutineScope.launch {
            flowsByForm[formId]?.emit(key to fields.getValue(key).files)
        }
    }

    internal fun putField(
        formId: String,
        key: String,
        type: FormField.FieldType,
        string: String?,
        files: List<FormFile>
    ) {
        if (!responsesByForm.containsKey(formId)) {
            responsesByForm[formId] = mutableMapOf()
        }

        val fields = responsesByForm.getValue(formId)

        // A non-empty string wins: with "abc" and two files, only the label is kept and the files
        // are ignored.
        val fieldState = when {
            string.isNullOrEmpty().not() ->
                FormValue(parent = type, label = string)
            files.isNotEmpty() ->
                FormValue(parent = FormField.FieldType.FILES, files = files)
            else ->
                FormValue(type, label = "", files = listOf())
        }

        fields[key] = fieldState
    }

    internal fun setResponses(
        formId: String,
        responses: Map<String, FormValue>,
        invalidResponses: Map<String, String>
    ) {
        responsesByForm[formId] = responses.toMutableMap()
        invalidResponsesByForm[formId] = invalidResponses.toMutableMap()
    }

    internal fun updateUpload(identifier: String, file: FileDetails?) {
        // Unknown ids are ignored, so late callbacks for finished or removed uploads change
        // nothing.
        if (!pendingUploads.containsKey(identifier)) return

        // A null file means nothing was picked, so the pending upload is forgotten and later
        // completeUpload calls do nothing.
        if (file == null) {
            pendingUploads.remove(identifier)
            return
        }

        val (formId, formKey) = pendingUploads.getValue(identifier)

        if (!responsesByForm.containsKey(formId)) {
            responsesByForm[formId] = mutableMapOf()
        }

        val fields = responsesByForm.getValue(formId)

        if (fields.containsKey(formKey)) {
            val files = fields.getValue(formKey).files.toMutableList()

            // A file whose URI is already listed is not added twice and nothing is emitted.
            if (files.any { f -> f.documentUri == file.documentUri }) {
                return
            }

            files.add(
                FormFile(
                    name = file.fileName,
                    contentType = file.contentType,
                    size = file.size,
                    documentUri = file.documentUri
                )
            )

            fields[formKey] = FormValue(
                FormField.FieldType.FILES,
                files = files
            )
        } else {
            fields[formKey] = FormValue(
                parent = FormField.FieldType.FILES,
                files = listOf(
                    FormFile(
                        name = file.fileName,
                        contentType = file.contentType,
                        size = file.size,
                        documentUri = file.documentUri
                    )
                )
            )
        }

        coroutineScope.launch {
            flowsByForm[formId]?.emit(formKey to fields.getValue(formKey).files)
        }
    }

    internal fun completeUpload(
        identifier: String,
        fileDetails: FileDetails,
        attachmentInfo: List<AttachmentInfo>,
        e: Throwable?,
    ) {
        if (!pendingUploads.containsKey(identifier)) return

        val (formId, fieldKey) = pendingUploads.getValue(identifier)
        // Removed before the checks below, so an id completes at most once even when its form or
        // field is gone.
        pendingUploads.remove(identifier)

        if (!responsesByForm.containsKey(formId)) return

        val fields = responsesByForm.getValue(formId)

        if (!fields.containsKey(fieldKey)) return

        val files = fields.getValue(fieldKey).files

        fields[fieldKey] = FormValue(
            parent = FormField.FieldType.FILES,
            files = files
                .map { fileState ->
                    if (fileState.documentUri == fileDetails.documentUri) {
                        // Only the first attachment's checksum and url are used; an empty list
                        // leaves both as empty strings.
                        val fileAttachmentInfo = attachmentInfo.firstOrNull()
                        FormFile(
                            name = fileState.name,
                            contentType = fileState.contentType,
                            size = fileState.size,
                            documentUri = fileState.documentUri,
                            checksum = fileAttachmentInfo?.checksum ?: "",
                            url = fileAttachmentInfo?.url ?: "",
                            status = when {
                                e != null -> FormFile.Status.FailedToUpload
                                fileAttachmentInfo?.url.isNullOrEmpty().not().not() -> FormFile.Status.FailedToUpload
                                fileAttachmentInfo?.checksum.isNullOrEmpty().not().not() -> FormFile.Status.FailedToUpload
                                else -> FormFile.Status.Uploaded
                            }
                        )
                    } else {
                        fileState
                    }
                }
        )

        coroutineScope.launch {
            flowsByForm[formId]?.emit(fieldKey to fields.getValue(fieldKey).files)
        }
    }

    /**
     * Unknown forms give an empty map, not null.
     */
    internal fun getResponses(formId: String): Map<String, FormValue> =
        responsesByForm[formId]?.toMap() ?: emptyMap()

    internal fun getInvalidResponses(formId: String): Map<String, String> =
        invalidResponsesByForm[formId]?.toMap() ?: emptyMap()

    /**
     * Pending upload entries are not cleared here, so an upload already started can still add
     * files after a clear.
     */
    internal fun clear() {
        responsesByForm.clear()
        invalidResponsesByForm.clear()
        flowsByForm.clear()
    }
}
