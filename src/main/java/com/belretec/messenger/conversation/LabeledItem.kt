/*
 * Interface for any item that exposes a single string label.
 */
package com.belretec.messenger.conversation

interface LabeledItem {
    val label: String
}
