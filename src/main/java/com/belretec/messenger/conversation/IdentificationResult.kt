package com.belretec.messenger.conversation

/**
 * Sealed, so a when over it covers all three outcomes without an else branch.
 */
public sealed class IdentificationResult {

    /**
     * Only a changed token carries a verified identification; the other outcomes carry no data.
     */
    internal data class Changed(public val identification: ClaimState.Verified) : com.belretec.messenger.conversation.IdentificationResult()

    internal object Invalid : com.belretec.messenger.conversation.IdentificationResult()

    internal object Unchanged : com.belretec.messenger.conversation.IdentificationResult()
}
