package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Stands for a field that has no input view: it shows nothing, holds no value and never fails
 * validation.
 */
internal class EmptyFileUploadView(private val field: FormField) : ItemListView {
    override fun getItems(): List<FormFile>? = null
    override fun getTitle(): String? = null
    override fun setItems(items: List<FormFile>) {}
    override fun setTitle(title: String) {}
    override fun setTitleRes(res: Int) {}
    override fun inflate2(inflater: LayoutInflater, container: ViewGroup) {}
    override fun show() {}
    override fun clear() {}
    override fun setOnDismissListener(listener: (() -> Unit)?) {}
    override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {}
    override fun dismiss() {}
}
