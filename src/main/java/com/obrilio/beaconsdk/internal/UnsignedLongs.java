/*
 * Unsigned comparison and remainder for 64-bit values stored in signed longs.
 */
package com.obrilio.beaconsdk.internal;

public final class UnsignedLongs
{
  public static final long MAX_VALUE = -1L;
  
  public static int compare(long a, long b)
  {
    return compareInternal(flip(a), flip(b));
  }
  
  public static long remainder(long dividend, long divisor)
  {
    // A divisor with its top bit set is at least 2^63, so the quotient can only be 0 or 1 and one
    // subtraction is enough.
    if (divisor < 0L)
    {
      if (compare(dividend, divisor) < 0) {
        return dividend;
      }
      return dividend - divisor;
    }
    if (dividend >= 0L) {
      return dividend % divisor;
    }
    // A negative dividend is halved without sign, divided, and the quotient doubled. Then the
    // divisor is subtracted once more if the remainder still reaches it.
    return dividend - ((dividend >>> 1) / divisor << 1) * divisor - (compare(dividend - ((dividend >>> 1) / divisor << 1) * divisor, divisor) < 0 ? 0L : divisor);
  }
  
  private static int compareInternal(long a, long b)
  {
    return a > b ? 1 : a < b ? -1 : 0;
  }
  
  // Flipping the sign bit turns unsigned order into signed order
  private static long flip(long a)
  {
    return a ^ Long.MIN_VALUE;
  }
}
