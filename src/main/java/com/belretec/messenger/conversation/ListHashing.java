/*
 * Folds a list's hashCode into a running int hash as (seed + hash) * multiplier. For example, seed
 * 1, hash 5 and multiplier 31 give 186; overflow wraps silently.
 */
package com.belretec.messenger.conversation;

import java.util.List;

public final class ListHashing {
   public static int combineHash(List list, int seed, int multiplier) {
      return (seed + list.hashCode()) * multiplier;
   }
}
