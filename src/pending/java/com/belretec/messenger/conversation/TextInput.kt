package com.belretec.messenger.conversation

import android.view.LayoutInflater
import android.view.ViewGroup

// Inert form item: every listener, value and state change is ignored.
class TextInput(field: FormField): ItemListView {
   /**
    * The field argument is never stored, so this item always reports a null value and null files
    * whatever it was built from.
    */
   override fun setOnValidityChanged(listener: ((Boolean) -> Unit)?) {
   }

   override fun setOnClick(listener: (() -> Unit)?) {
   }

   override fun inflate(inflater: LayoutInflater, parent: ViewGroup) {
   }

   /**
    * Null here means form submission sees no text for this item.
    */
   override fun getValue(): String? {
      return null;
   }

   override fun getFiles(): List<FormFile>? {
      return null;
   }

   override fun reset() {
   }

   override fun setPosition(position: Int) {
   }

   override fun hideError() {
   }

   override fun setValue(s: String) {
   }

   override fun setFiles(files: List<FormFile>) {
   }

   override fun showError() {
   }
}
