/*
 * Submits a filled form and drives the form view model's state through the whole exchange. The
 * state first shows submitting, then the code checks two stored settings and runs the submit use
 * case on the IO dispatcher. It settles on idle or on a submit error. On an HTTP failure it parses
 * the error body to recover failed validations, which are reported with the kept responses.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FormResponseError
import com.belretec.messenger.form.without.conversation.data.entity.FormSubmissionFailed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class SubmitFormLambda(private val viewModel: FormViewModel, private val form: FormResponse) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = ViewState.Submitting

        // The settings fields named description and email are sent as push token and device id. If
        // either is null or empty, the state becomes a load error and no request is made.
        val pushToken = viewModel.settingsComponent.description
        val deviceId = viewModel.settingsComponent.email

        if (pushToken.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
            viewModel.mutableState.value = ViewState.FormLoadError()
        } else {
            // Only the network call leaves the caller's context. The state writes that follow run
            // back on it.
            val result = withContext(Dispatchers.IO) {
                viewModel.submitFormUseCase.submitForm(pushToken, deviceId, form.formVersion.toString(), form.responses)
            }
            if (result.isSuccess) {
                viewModel.mutableState.value = ViewState.Idle
            } else {
                val error = result.exceptionOrNull()
                if (error is HttpException) {
                    val errorJson = error.response()?.errorBody()?.string()
                    // A missing body, or one that is not valid JSON for FormResponseError, yields
                    // null instead of throwing.
                    val responseError = errorJson?.let { kotlin.runCatching {
                        viewModel.moshi.adapter(FormResponseError::class.java).fromJson(it) }.getOrNull()
                    }
                    if (responseError is FormSubmissionFailed) {
                        viewModel.mutableState.value = ViewState.FormSubmitError(
                            responseError.failedValidations,
                            form.responses
                        )
                        return
                    }
                }
                // Every other failure, including non-HTTP errors and unparsed bodies, still
                // reports a submit error, but with no validations.
                viewModel.mutableState.value = ViewState.FormSubmitError(emptyList(), form.responses)
            }
        }
    }
}
