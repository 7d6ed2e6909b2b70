/*
 * Declares the contract for a view that holds a titled list of FormFile items, shows or clears an
 * error, can be inflated into a container, and takes optional dismiss and toggle callbacks.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes

interface ItemListView {
    fun getItems(): List<FormFile>?
    fun getTitle(): String?
    fun setItems(items: List<FormFile>)
    fun setTitle(title: String)
    /**
     * The argument must be an Android string resource ID, not literal text.
     */
    fun showError(@StringRes res: Int)
    fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup,
    )
    fun markValid()
    fun clear()
    fun setOnDismissListener(listener: (() -> Unit)?)
    fun setOnToggleListener(listener: ((Boolean) -> Unit)?)
    fun clearError()
}
