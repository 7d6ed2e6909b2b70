/*
 * Click handler that expands the saved comment when its view is not VISIBLE and collapses it
 * otherwise. It passes a scroll-to-bottom action for the article fragment.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class ToggleSavedCommentClick(
   private val binding: AddCommentBinding,
   private val callback: ArticleFragment
) : Function1<View, Unit> {
   override fun invoke(it: View) {
      val savedComment: View = binding.textViewSavedComment;
      binding.setCommentExpanded(
         savedComment.visibility != View.VISIBLE,
         ScrollToBottomAction(callback)
      );
   }
}
