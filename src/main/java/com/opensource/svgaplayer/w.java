/*
 * Holds a process-wide boolean flag, which c sets and b returns, plus a static int that a returns.
 */
package com.opensource.svgaplayer;

public final class w {
   private static int a;
   private static boolean b;

   public static final int a() {
      return a;
   }

   public static final boolean b() {
      return b;
   }

   public static final void c(boolean enabled) {
      b = enabled;
   }
}
