/*
 * Loads a form when the view model is created, publishes load and display state through LiveData,
 * and routes file uploads and form submission through a FormFileUploader that calls back into this
 * class. Loading reads two settings values and fetches the form on the IO dispatcher. The result
 * becomes FormRequested or FormLoadError. Upload coroutines are kept in uploadJobs by identifier
 * so a later cancel callback can find and stop them. Submissions are acted on only once a form has
 * been loaded.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belretec.messenger.form.without.conversation.data.entity.FormDto
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FormViewModel(
    val settingsComponent: SettingsComponent,
    private val navigationRouter: NavigationRouter,
    getFormsUseCase: FormsRepository2,
    val submitFormUseCase: FormsRepository,
    val moshi: Moshi
) : BaseViewModel() {

    val formRepository = settingsComponent.config
    /**
     * The uploader gets three member references for opening a file, cancelling an upload and
     * submitting a response, along with viewModelScope, so those actions run back through this
     * view model.
     */
    val formFileUploader = FormFileUploader(
        ::addOpenFormFileCallback,
        ::cancelFormFileUpload,
        ::onSubmitFormResponse,
        viewModelScope
    )

    /**
     * The same map object is passed into FormRequested, so the view state and this view model hold
     * one shared instance.
     */
    private val formFiles: MutableMap<String, FormValue> = mutableMapOf()

    private var form: FormDto? = null

    /**
     * Stays Submitting until the init coroutine replaces it with FormRequested or FormLoadError.
     */
    val mutableState = MutableLiveData<ViewState>(ViewState.Submitting)
    val state: LiveData<ViewState>
        get() = mutableState

    val openFormFileEvents = SingleLiveEvent<String?>()
    val submitResultEvents = SingleLiveEvent<Attachment.LocalFileAttachment?>()

    /**
     * startFormFileUpload adds entries here, and cancelFormFileUpload removes them and cancels
     * them.
     */
    private val uploadJobs: MutableMap<String, Job> = mutableMapOf()

    init {
        viewModelScope.launch {
            val widgetId = settingsComponent.description
            val path = settingsComponent.email

            // Both values are required. If either is null or empty, loading ends with a
            // FormLoadError that carries no exception.
            if (widgetId.isNullOrEmpty() || path.isNullOrEmpty()) {
                mutableState.value = ViewState.FormLoadError()
                return@launch
            }

            val result = withContext(Dispatchers.IO) {
                getFormsUseCase.fetchForm(widgetId, path)
            }

            form = result.getOrNull()

            when {
                // A success with a null form still counts as a load error, and exceptionOrNull
                // then yields null.
                result.isSuccess && form != null -> {
                    mutableState.value = ViewState.FormRequested(
                        form!!,
                        formFiles
                    )
                }

                else -> {
                    mutableState.value = ViewState.FormLoadError(
                        result.exceptionOrNull()
                    )
                }
            }
        }
    }

    private fun addOpenFormFileCallback(fileId: String) {
        viewModelScope.launch {
            OpenFormFileAction(this@FormViewModel, fileId).perform()
        }
    }

    private fun cancelFormFileUpload(internalId: String) {
        if (uploadJobs.containsKey(internalId)) {
            // The entry is removed before the job is cancelled, so a repeated cancel for the same
            // id finds nothing and does nothing.
            uploadJobs.remove(internalId)?.cancel(CancelledException())
        }
    }

    private fun onSubmitFormResponse(formResponse: FormResponse) {
        // Responses that arrive before the form has loaded, or after loading failed, are ignored.
        if (form != null) {
            viewModelScope.launch {
                SubmitFormLambda(this@FormViewModel, formResponse)(this)
            }
        }
    }

    fun startFormFileUpload(identifier: String, fileAttachment: FileDetails?) {
        formFileUploader.updateUpload(identifier, fileAttachment)
        // A second call with the same identifier overwrites the stored job, so only the newest job
        // can be cancelled by that id. A null attachment still stores a job, which returns at
        // once.
        uploadJobs[identifier] = viewModelScope.launch {
            uploadFormFile(identifier, fileAttachment ?: return@launch)
        }
    }

    fun onDismissClicked() {
        navigationRouter.goBack()
    }

    companion object {
        @JvmField
        var formCounter: Int = 0
    }
}
