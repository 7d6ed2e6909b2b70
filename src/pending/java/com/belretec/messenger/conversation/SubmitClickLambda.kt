/*
 * Click handler that passes the id of the item's bound article summary to the item's click
 * handler.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class SubmitClickLambda(
  private val item: SearchArticleItem2
) : Function1<View, Unit> {
  override fun invoke(it: View) {
    item.clickHandler.invoke((item.data as ArticleSummary).articleId)
  }
}
