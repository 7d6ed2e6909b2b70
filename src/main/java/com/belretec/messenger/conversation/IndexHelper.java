package com.belretec.messenger.conversation;

public final class IndexHelper {
   public static final int[] sampleValues = new int[]{1, 2, 3};

   // Turns a 1-based value into its 0-based index; zero is rejected with a NullPointerException.
   public static int decrement(int value) {
      if (value != 0) {
         return value - 1;
      }
      // Throwing null raises a NullPointerException; negative values still pass and give value
      // minus one.
      throw null;
   }
}
