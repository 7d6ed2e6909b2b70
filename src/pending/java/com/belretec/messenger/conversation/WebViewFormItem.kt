package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

class WebViewFormItem(surveyRequest: ChatMessage.SurveyRequest) : BindableItem<DixaWebViewFormViewBinding>(surveyRequest) {
    override fun getLayoutId(): Int = R.layout.dixa_web_view_form_view
    override val bindingInflater: (View) -> DixaWebViewFormViewBinding = DixaWebViewFormViewBinding::bind

    override fun bind(binding: DixaWebViewFormViewBinding) {
        val url = UrlFormatter.toPlainText((data as ChatMessage.SurveyRequest).surveyUrl)

        with(binding.webView) { configure() }
        // Loading the same URL again would not refresh the page, so a rebind with an unchanged URL
        // reloads instead.
        if (binding.webView.url == url) {
            binding.webView.reload()
        } else {
            binding.webView.loadUrl(url)
        }
    }
}
