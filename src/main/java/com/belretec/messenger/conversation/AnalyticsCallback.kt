/*
 * Callback contract that receives a numeric status code and a map of string answers.
 */
package com.belretec.messenger.conversation

interface AnalyticsCallback {
    fun onStatusCode(code: Int)
    fun onAnswers(answers: Map<String, String>)
}
