/*
 * Derives key bytes with PBKDF2. The password, converted to bytes by Zip4jUtil with the oem flag,
 * keys the PRF. Each output block XORs iterationCount chained PRF outputs, seeded with the salt
 * plus a big-endian block index, and the blocks are joined and trimmed to the requested length.
 * When no PRF is supplied, an HmacDigest for the params' hash algorithm is created on first use
 * and rekeyed on each derivation.
 */
package app.crypto.pbkdf2;

import net.lingala.zip4j.util.Zip4jUtil;

import java.util.Objects;

public class Pbkdf2
{
    public Pbkdf2Params params;
    public Prf prf;

    public Pbkdf2(Pbkdf2Params params)
    {
        this(params, null);
    }

    public Pbkdf2(Pbkdf2Params params, Prf prf)
    {
        this.params = params;
        this.prf = prf;
    }

    public final void initPrf(byte[] password)
    {
        if (this.prf == null)
        {
            this.prf = new HmacDigest(params.getHashAlgorithm());
        }
        this.prf.init(password);
    }

    // Forces a specific length to be generated
    public byte[] deriveKey(char[] pwd, int len, boolean oem)
    {
        Objects.requireNonNull(pwd);

        initPrf(Zip4jUtil.convertCharArrayToByteArray(pwd, oem));

        // If the length is zero, we get the length based on the digest size
        if (len == 0)
        {
            // A zero length yields exactly one PRF output, e.g., 32 bytes for HmacSHA256.
            len = prf.getHLen();
        }

        return generateBlocks(prf, params.getSalt(), params.getIterationCount(), len);
    }

    public final byte[] generateBlocks(Prf prf, byte[] salt, int iterationCount, int hLen)
    {
        int wLen = hLen;

        if (salt == null)
        {
            salt = new byte[0];
        }

        int keyLength = prf.getHLen();
        // Example: a 40-byte request with a 32-byte PRF gives 2 blocks and rLen 8, so the 64 raw
        // bytes are cut to 40; a 64-byte request keeps all of rawKey.
        int wCnt = ceilDiv(wLen, keyLength);
        int rLen = wLen - (wCnt - 1) * keyLength;

        byte[] rawKey = new byte[wCnt * keyLength];
        int offset = 0;
        for (int i = 1; i <= wCnt; i++)
        {
            computeBlock(rawKey, offset, prf, salt, iterationCount, i);
            offset += keyLength;
        }


        if (rLen < keyLength)
        {
            byte[] dkT = new byte[wLen];
            System.arraycopy(rawKey, 0, dkT, 0, wLen);
            return dkT;
        }

        return rawKey;
    }

    public final void computeBlock(byte[] derivedKey, int offset, Prf prf, byte[] salt, int iterationCount, int blockNumber)
    {
        int keyLength = prf.getHLen();

        byte[] T_i = new byte[keyLength];
        byte[] Ublock = new byte[salt.length + 4];

        System.arraycopy(salt, 0, Ublock, 0, salt.length);
        INT(Ublock, salt.length, blockNumber);

        for (int i = 0; i < iterationCount; i++)
        {
            // The first input is the salt followed by the index; each later input is the previous
            // output.
            Ublock = prf.doFinal(Ublock);
            xorInto(T_i, Ublock);
        }
        System.arraycopy(T_i, 0, derivedKey, offset, keyLength);
    }

    public void INT(byte[] buf, int offset, int i)
    {
        // Big-endian encoding by division and byte truncation; e.g., 258 becomes 00 00 01 02.
        buf[offset] = (byte)(i / (1 << 24));
        buf[offset + 1] = (byte)(i / (1 << 16));
        buf[offset + 2] = (byte)(i / (1 << 8));
        buf[offset + 3] = (byte)(i);
    }

    public final int ceilDiv(int p, int q)
    {
        return (p / q) + (((p % q) > 0) ? 1 : 0);
    }

    public final void xorInto(byte[] B1, byte[] B2)
    {
        for (int i = 0; i < B1.length; i++)
        {
            B1[i] ^= B2[i];
        }
    }

}
