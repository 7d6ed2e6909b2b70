/*
 * Pads the target view by the navigation bar insets, keeping its content clear of that bar.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

object InsetsConfigurator : (InsetterDsl) -> Unit {
    override fun invoke(dsl: InsetterDsl) {
        dsl.type(navigationBars = true) {
            padding()
        }
    }
}
