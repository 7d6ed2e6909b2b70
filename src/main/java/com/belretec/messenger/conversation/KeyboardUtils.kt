/*
 * Switches an EditText between a default, a success and an error look. Each function sets all four
 * compound drawables and the background together, so calling one style fully replaces whichever
 * style was applied before.
 */
package com.belretec.messenger.conversation

import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import com.belretec.messenger.R

fun EditText.applyDefaultStyle() {
    // A resource id of zero means no drawable in that slot.
    val drawablesSize = 0
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawablesSize,
        drawablesSize,
        drawablesSize,
        drawablesSize,
    )
    background = AppCompatResources.getDrawable(
        context,
        R.drawable.dixa_focusable_rounded_corners_white_background
    )
}

fun EditText.applySuccessStyle() {
    val drawablesSize = 0
    // Only the end slot gets an icon, so it follows the text direction: right of the text in
    // left-to-right layouts and left of it in right-to-left layouts.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawablesSize,
        drawablesSize,
        R.drawable.ic_dixa_valid_check,
        drawablesSize,
    )
    background = AppCompatResources.getDrawable(
        context,
        R.drawable.dixa_rounded_corners_success_white_background
    )
}

fun EditText.applyErrorStyle() {
    val drawablesSize = 0
    // As with the success style, the error icon goes in the end slot only.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawablesSize,
        drawablesSize,
        R.drawable.ic_dixa_error_message,
        drawablesSize,
    )
    background = AppCompatResources.getDrawable(
        context,
        R.drawable.dixa_rounded_corners_error_white_background
    )
}
