package app.crypto.pbkdf2;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Pbkdf2Test {
  static String derive(String password, String salt, int iterations, int length) {
    Pbkdf2 pbkdf2 = new Pbkdf2(new Pbkdf2Params("HmacSHA1", null, salt.getBytes(US_ASCII), iterations));
    StringBuilder hex = new StringBuilder();
    for (byte b : pbkdf2.deriveKey(password.toCharArray(), length, false)) hex.append(String.format("%02x", b));
    return hex.toString();
  }

  @Test
  public void derivesTheRfc6070Keys() {
    // length 0 means one digest length
    assertEquals("4b007901b765489abead49d926f721d065a429c1", derive("password", "salt", 4096, 0));
    // 25 bytes: a second block cut short
    assertEquals("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038",
        derive("passwordPASSWORDpassword", "saltSALTsaltSALTsaltSALTsaltSALTsalt", 4096, 25));
  }
}
