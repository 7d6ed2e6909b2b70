/*
 * Click callback that submits the typed comment with the item's selected index and ignores blank
 * text.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class NameSubmitListener(
	private val binding: AddCommentBinding,
	private val item: CustomerSatisfactionItem
) : Function1<View, Unit> {
	override fun invoke(view: View) {
		val comment = binding.editTextComment.text.toString()
		if (comment.isNotBlank()) {
			item.submitResponse(item.selectedIndex, comment)
		}
	}
}
