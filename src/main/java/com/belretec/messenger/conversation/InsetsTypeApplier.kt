/*
 * Configures an insetter DSL so window insets become bottom margin and top padding.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

private object InsetsTypeApplier : (InsetterApplyTypeDsl) -> Unit {
    override fun invoke(dsl: InsetterApplyTypeDsl) {
        dsl.margin(bottom = true)
        dsl.padding(top = true)
    }
}
