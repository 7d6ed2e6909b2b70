/*
 * Insetter setup giving the view a bottom inset margin and top inset padding.
 */
package com.belretec.messenger.conversation

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object InsetsApplier : Function1<InsetterApplyTypeDsl, Unit> {
	override fun invoke(it: InsetterApplyTypeDsl) {
		it.margin(bottom = true)
		it.padding(top = true)
	}
}
