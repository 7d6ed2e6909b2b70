/*
 * Holds a theme's two gradient colors as a pair of integers.
 */
package com.belretec.messenger.conversation

data class Theme(val gradientColors: Pair<Int, Int>)
