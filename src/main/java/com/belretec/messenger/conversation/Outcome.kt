package com.belretec.messenger.conversation

/**
 * What the front page asks of its bulletin board; Success or Failure toggles it between collapsed
 * and expanded, Pending leaves it as it is.
 */
enum class Outcome {
    Success,
    Failure,
    /**
     * Pending is the neutral value: it changes nothing on the board.
     */
    Pending
}
