/*
 * Shows a survey request as a list item that hosts a web view loading the survey address.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class WebViewFormItem(surveyRequest: ChatMessage.SurveyRequest) : BindableItem<ChatMessage.SurveyRequest, WebViewBinding>(surveyRequest) {
    override val layoutId: Int = R.layout.dixa_web_view_form_view
    override val bindingInflater: (View) -> WebViewBinding = WebViewBinding::bind

    override fun bindViews(binding: WebViewBinding) {
        // The survey address is converted to plain text before it is compared or loaded.
        val url = TextLinkify.toPlainText((data as ChatMessage.SurveyRequest).surveyUrl)

        with(binding.webView) { configure() }
        // When a recycled view already shows this address, the page is reloaded instead of loaded
        // again, so rebinding refreshes it.
        if (binding.webView.url == url) {
            binding.webView.reload()
        } else {
            binding.webView.loadUrl(url)
        }
    }
}
