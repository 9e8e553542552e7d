/*
 * Keyed function contract: output length, keying, and one-shot evaluation of a message.
 */
package app.crypto.pbkdf2;

public interface Prf
{
    int getHLen();

    void init(byte[] key);

    byte[] doFinal(byte[] message);
}
