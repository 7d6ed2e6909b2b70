/*
 * Holds one shared static range of the integers 1 through 5.
 */
package com.belretec.messenger.conversation

object PageRanges {

    @JvmStatic
    val range = 1..5
}
