/*
 * Submits form answers as one multipart request and reports the outcome as a Kotlin Result.
 * submitForm first builds the parts from the field values, resolving each file url through the
 * file resolver. It then runs the upload through safeApiCall and maps each ApiResult case to
 * success or failure, logging every failure.
 */
package com.belretec.messenger.conversation

import android.net.Uri
import com.belretec.messenger.form.without.conversation.data.network.FormsService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.FileNotFoundException

class FormsRepository(
  val formsService: FormsService,
  private val fileManager: FileResolver,
) {

  /**
   * Builds the multipart parts named by field id; a field with several files sends one part per
   * file, all under its id.
   */
  private suspend fun buildFormParts(
    fields: Map<String, FormValue>,
  ): List<MultipartBody.Part> {
    val parts = mutableListOf<MultipartBody.Part>()
    fields.forEach { (fieldId, fieldState) ->
      fieldState.label?.let {
        // A label becomes a text/plain part under the field id, so a field with both a label and
        // files sends both kinds of part.
        parts += MultipartBody.Part.createFormData(fieldId, null, it.toRequestBody("text/plain".toMediaTypeOrNull()))
      }
      // Each file with a url adds its own part.
      fieldState.files?.forEach { uploadedFile ->
        uploadedFile.url?.let { url ->
          val file = fileManager.resolveFile(Uri.parse(url))
            ?: throw FileNotFoundException("Cannot resolve file for field $fieldId")
          // A content type that is null or cannot be parsed gives a body with no media type.
          val body =
            file.asRequestBody(uploadedFile.contentType.toMediaTypeOrNull())
          parts += MultipartBody.Part.createFormData(fieldId, null, body)
        }
      }
    }
    return parts
  }

  suspend fun submitForm(
    conversationId: String,
    messageId: String,
    libSessionId: String,
    fields: Map<String, FormValue>,
  ): Result<Unit> {
    val parts = try {
      buildFormParts(fields)
    } catch (e: FileNotFoundException) {
      Logger.error(message = "Submit form failed: file not found", throwable = e)
      return Result.failure(e)
    }
    return when (
      val response = safeApiCall(
        opName = "submitForm",
        call = {
          SubmitFormAction(this, conversationId, messageId, libSessionId, parts)()
        },
      )
    ) {
      is ApiResult.Error.HttpError -> {
        // A 303 counts as success: a 303 returns Result.success, while a 400 is logged and
        // returned as a failure.
        if (response.code == 303) {
          Result.success(Unit)
        } else {
          Logger.error(
            message = "Submit form failed: HTTP ${response.code}",
            throwable = response.exception,
          )
          Result.failure(response.exception)
        }
      }
      is ApiResult.Error.NetworkError -> {
        Logger.error(
          message = "Submit form failed: network error",
          throwable = response.exception,
        )
        Result.failure(response.exception)
      }
      is ApiResult.Error.UnknownError -> {
        Logger.error(message = "Submit form failed", throwable = response.exception)
        Result.failure(response.exception)
      }
      is ApiResult.Success -> Result.success(Unit)
    }
  }
}
