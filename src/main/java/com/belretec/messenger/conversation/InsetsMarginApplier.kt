/*
 * Insetter type block that applies the selected insets as bottom margin only, leaving the left,
 * top and right margins unchanged.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object InsetsMarginApplier : Function1<InsetterApplyTypeDsl, Unit> {

    override fun invoke(`$this$type`: InsetterApplyTypeDsl) {
        `$this$type`.margin(false, false, false, true)
    }
}
