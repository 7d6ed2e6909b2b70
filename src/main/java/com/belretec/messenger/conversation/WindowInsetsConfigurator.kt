/*
 * Pads the view for the status bar and sets margins for the keyboard and navigation bar.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

object WindowInsetsConfigurator : (InsetterDsl) -> Unit {
    override fun invoke(dsl: InsetterDsl) {
        dsl.type(statusBars = true) {
            padding()
        }
        // Because both types are combined in one margin, the bottom edge follows whichever inset
        // is present.
        dsl.type(ime = true, navigationBars = true) {
            margin()
        }
    }
}
