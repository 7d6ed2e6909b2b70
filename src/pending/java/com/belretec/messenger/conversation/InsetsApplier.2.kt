/*
 * Inset setup passed to an Insetter DSL. It registers SystemBarsInsetsHandler for one set of type
 * flags and ImeInsetsHandler for another, each built on the block's receiver.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

internal object InsetsApplier : (InsetterDsl) -> Unit {
    override fun invoke(dsl: InsetterDsl) {
        dsl.type(false, false, true, false, false, false, false, false) {
            InsetsHandlers.SystemBarsInsetsHandler(this)
        }
        dsl.type(true, true, false, false, false, false, false, false) {
            InsetsHandlers.ImeInsetsHandler(this)
        }
    }

}
