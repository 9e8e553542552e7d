/*
 * Derives a bucket number in 0..99 from the last eight characters of a token, and holds a
 * ReportIDCreator for callers.
 */
package com.fenronor.jedai.core.internal;

import android.util.Base64;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.math.BigInteger;

public final class ReportIdHelper {

  public final ReportIDCreator reportIdCreator;

  public ReportIdHelper(ReportIDCreator reportIdCreator) {
    this.reportIdCreator = reportIdCreator;
  }

  /**
   * Example: the tail "AAAAAAB/" decodes to bytes 0,0,0,0,0,0x7F, giving 127; 127 & 4095 = 127 and
   * 127 % 100 = 27. Tokens shorter than eight characters throw in substring.
   */
  public static int computeSlot(String token) {
    final String tail = token.substring(token.length() - 8);
    byte[] tailStr = tail.getBytes();
    final byte[] tailByteArray = Base64.decode(tailStr, Base64.DEFAULT);
    BigInteger unsignedInt = new BigInteger(tailByteArray);
    // The mask keeps the low 12 bits, so the value is non-negative even when the BigInteger is
    // negative, and the remainder stays in 0..99.
    return (unsignedInt.intValue() & 4095) % 100;
  }
}
