package com.belretec.messenger.conversation

import android.view.View
import androidx.viewbinding.ViewBinding
import com.belretec.messenger.R

internal class WebViewFormItem2(
    embeddableForm: ChatMessage.EmbeddableForm
) : BindableItem<ChatMessage.EmbeddableForm, DixaWebViewFormViewBinding>(embeddableForm) {

    override val layoutId: Int = R.layout.dixa_web_view_form_view

    override val bindingInflater: (View) -> DixaWebViewFormViewBinding = DixaWebViewFormViewBinding::bind

    /**
     * The cast throws if bound to any other binding type.
     */
    override fun bindView(viewBinding: ViewBinding) {
        viewBinding as DixaWebViewFormViewBinding
        // Comparing against the exact loaded URL decides between reload and a fresh load.
        val formUrl = data.formUrl.toPlainText()
        viewBinding.webView.configure()
        // Rebinding the same form refreshes it in place instead of pushing a new history entry.
        if (viewBinding.webView.url == formUrl) {
            viewBinding.webView.reload()
        } else {
            viewBinding.webView.loadUrl(formUrl)
        }
    }
}
