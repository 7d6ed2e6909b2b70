/*
 * Satisfies the list item view interface while doing nothing. Inflation adds no views, both
 * getters return null, and the form field passed to the constructor is not stored.
 */
package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

// Inert form item: every listener, value and state change is ignored.
class TextInput(field: FormField): ItemListView {
   override fun setOnToggleListener(listener: ((Boolean) -> Unit)?) {
   }

   override fun setOnDismissListener(listener: (() -> Unit)?) {
   }

   override fun inflate(inflater: LayoutInflater, container: ViewGroup) {
   }

   override fun getTitle(): String? {
      return null;
   }

   /**
    * Returns null rather than an empty list, so callers must handle a missing item list.
    */
   override fun getItems(): List<FormFile>? {
      return null;
   }

   override fun clear() {
   }

   override fun showError(res: Int) {
   }

   override fun clearError() {
   }

   override fun setTitle(title: String) {
   }

   override fun setItems(items: List<FormFile>) {
   }

   override fun markValid() {
   }
}
