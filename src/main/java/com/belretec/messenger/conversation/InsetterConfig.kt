/*
 * Applies InsetsApplier2 to both navigation bar and status bar insets.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterDsl

internal val InsetterConfig: InsetterDsl.() -> Unit = {
    type(navigationBars = true, statusBars = true, f = InsetsApplier2)
}
