/*
 * Orders items by ascending SatisfactionOption value via compareValues; both arguments must be
 * SatisfactionOption instances.
 */
package com.belretec.messenger.conversation

import kotlin.comparisons.compareValues

internal class ByValueComparator<T> : Comparator<Any?> {

    override fun compare(item1: Any?, item2: Any?): Int {
        return compareValues((item1 as SatisfactionOption).value, (item2 as SatisfactionOption).value)
    }
}
