/*
 * Marks a type that reports, through one flag, whether it can be dismissed.
 */
package com.belretec.messenger.conversation

interface Dismissible {

    val isDismissible: Boolean

}
