/*
 * Holds the PBKDF2 inputs; Pbkdf2 reads the hash algorithm, salt and iteration count through the
 * getters. Arrays are kept by reference, so later changes made by the caller show through.
 */
package app.crypto.pbkdf2;

public class Pbkdf2Params
{
    public String hashAlgorithm;
    public String encAlgorithm;
    /**
     * Pbkdf2.generateBlocks treats a null salt as empty.
     */
    public byte[] salt;
    public int iterationCount;
    public byte[] extra;

    public Pbkdf2Params(
            String hashAlgorithm,
            String encAlgorithm,
            byte[] salt,
            int iterationCount)
    {
        // Leaves extra as null.
        this(hashAlgorithm, encAlgorithm, salt, iterationCount, null);
    }

    public Pbkdf2Params(
            String hashAlgorithm,
            String encAlgorithm,
            byte[] salt,
            int iterationCount,
            byte[] extra)
    {
        this.hashAlgorithm = hashAlgorithm;
        this.encAlgorithm = encAlgorithm;
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.extra = extra;
    }

    public String getHashAlgorithm()
    {
        return hashAlgorithm;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public int getIterationCount()
    {
        return iterationCount;
    }

}
