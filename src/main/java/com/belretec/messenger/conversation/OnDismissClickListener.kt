/*
 * Click callback that submits the survey answer item's answer, then calls hideSoftInput on the
 * clicked view.
 */
package com.belretec.messenger.conversation

import android.view.View

internal class OnDismissClickListener(private val answerItem: SurveyAnswerItem) :
    (@kotlin.ParameterName(name = "view") View) -> Unit {
    override fun invoke(view: View) {
        answerItem.submitAnswer()
            .also {
                view.hideSoftInput()
            }
    }
}
