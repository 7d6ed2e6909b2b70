package com.belretec.messenger.conversation

/**
 * Sealed, so a when over it covers all three outcomes without an else branch.
 */
public sealed class IdentificationResult {

    /**
     * Only a success carries a verified identification; the other outcomes carry no data.
     */
    internal data class Success(public val identification: ClaimState.Verified) : com.belretec.messenger.conversation.IdentificationResult()

    internal object Failure : com.belretec.messenger.conversation.IdentificationResult()

    internal object Unidentified : com.belretec.messenger.conversation.IdentificationResult()
}
