/*
 * Adds a seed to a string's hashCode and multiplies the result by magicNumber; int overflow wraps.
 */
package com.belretec.messenger.conversation;

public final class ColorHashing {
    public static int hashCombine(String str, int seed, int magicNumber) {
        return (str.hashCode() + seed) * magicNumber;
    }
}
