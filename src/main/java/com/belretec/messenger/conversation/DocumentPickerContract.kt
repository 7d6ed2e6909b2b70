/*
 * Activity result contract that opens the system document picker, limited to the listed attachment
 * MIME types. It returns the chosen URI paired with the string the caller launched with. That
 * string is held in a field between createIntent and parseResult, so one instance serves one
 * launch at a time.
 */
package com.belretec.messenger.conversation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

public class DocumentPickerContract : ActivityResultContract<String, Pair<String, Uri?>>() {
   private var pendingInput: String? = null

   public override fun createIntent(context: Context, input: String): Intent {
      this.pendingInput = input;
      val intent: Intent = Intent("android.intent.action.OPEN_DOCUMENT");
      val mimeTypes: Array<String> = arrayOf(AttachmentType.JPG.mimeType, AttachmentType.JPEG.mimeType, AttachmentType.PNG.mimeType, AttachmentType.TXT.mimeType, AttachmentType.HEIC.mimeType, AttachmentType.WEBP.mimeType, AttachmentType.PDF.mimeType, AttachmentType.GIF.mimeType);
      return intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setType("*/*");
   }

   public override fun parseResult(resultCode: Int, intent: Intent?): Pair<String, Uri?> {
      // This falls back to an empty string if no createIntent came first. The field is cleared so
      // a later result cannot reuse an old input.
      val input: String = this.pendingInput ?: "";
      this.pendingInput = null;
      // -1 is Activity.RESULT_OK. Any other code, for example a cancel, yields a null URI, and a
      // null intent also yields null.
      if (resultCode == -1) {
         val uri: Uri? = intent?.data;
         return Pair(input, uri);
      } else {
         return Pair(input, null);
      }
   }
}
