/*
 * Insetter setup that applies the bottom inset as margin and the top inset as padding.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

object InsetsApplier2 : (InsetterApplyTypeDsl) -> Unit {

    override fun invoke(dsl: InsetterApplyTypeDsl) {

        dsl.margin(bottom = true)
        dsl.padding(top = true)
    }
}
