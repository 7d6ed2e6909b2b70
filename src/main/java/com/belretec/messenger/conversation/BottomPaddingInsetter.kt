/*
 * Insetter rule that applies window insets as top and bottom padding.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

object BottomPaddingInsetter : (InsetterApplyTypeDsl) -> Unit {
    override fun invoke(it: InsetterApplyTypeDsl) = with(it) {
        padding(vertical = true)
    }
}
