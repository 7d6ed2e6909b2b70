/*
 * List item that shows an embeddable form in a WebView. layoutId and bindingInflater tell the
 * BindableItem base which layout to inflate and how to bind it, and bindViews configures the
 * WebView before loading the form.
 */
package com.belretec.messenger.conversation

import android.view.View
import com.belretec.messenger.R

internal class WebViewFormItem2(
    embeddableForm: ChatMessage.EmbeddableForm
) : BindableItem<ChatMessage.EmbeddableForm, WebViewBinding>(embeddableForm) {

    override val layoutId: Int = R.layout.dixa_web_view_form_view

    override val bindingInflater: (View) -> WebViewBinding = WebViewBinding::bind

    override fun bindViews(viewBinding: WebViewBinding) {
        val formUrl = TextLinkify.toPlainText(data.formUrl)
        viewBinding.webView.configure()
        // If the view already shows this URL, it is reloaded instead of loaded again; a recycled
        // view that shows another form gets the new URL.
        if (viewBinding.webView.url == formUrl) {
            viewBinding.webView.reload()
        } else {
            viewBinding.webView.loadUrl(formUrl)
        }
    }
}
