/*
 * Adapts a javax.crypto Mac to the Prf contract, staging update input in a 4096-byte buffer that
 * is fed to the Mac in 16-byte slices. init must key the Mac before any doFinal call. The doFinal
 * variants flush the buffer first, and Mac.doFinal resets the Mac so the same key serves repeated
 * calls.
 */
package app.crypto.pbkdf2;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacDigest implements Prf
{
    public Mac mac;
    public String algorithm;
    public int macLength;
    public ByteArrayOutputStream buffer;

    public HmacDigest(String algorithm)
    {
        this.algorithm = algorithm;
        this.buffer = new ByteArrayOutputStream(4096);

        try
        {
            this.mac = Mac.getInstance(algorithm);
            this.macLength = mac.getMacLength();
        }
        catch (NoSuchAlgorithmException e)
        {
            // An unknown algorithm name fails at construction with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getHLen()
    {
        return macLength;
    }

    @Override
    public void init(byte[] key)
    {
        try
        {
            mac.init(new SecretKeySpec(key, algorithm));
        }
        catch (InvalidKeyException e)
        {
            throw new RuntimeException(e);
        }
    }

    // Feeds the buffered bytes to the MAC, leaving out the last outputLengthHint bytes
    public final void processBuffered(int outputLengthHint)
    {
        byte[] byteArray = buffer.toByteArray();
        int length = byteArray.length;
        length -= outputLengthHint;
        // Example: 40 buffered bytes with a hint of 8 give two 16-byte updates, and the reset
        // drops the trailing 8 bytes.
        for (int outer = 0; outer < length; outer += 16)
        {
            int innerLoopLength = ((outer + 16) <= length) ? 16 : (length - outer);
            mac.update(byteArray, outer, innerLoopLength);
        }
        buffer.reset();
    }

    public void update(byte[] buf, int off, int len)
    {
        try
        {
            // Flushes when the write would pass 4096; e.g., 4000 buffered bytes plus 200 incoming
            // flush the 4000 first.
            if (buffer.size() + len > 4096)
            {
                processBuffered(0);
            }
            buffer.write(buf, off, len);
        }
        catch (IllegalStateException e)
        {
            throw new RuntimeException(e);
        }
    }

    public byte[] doFinal()
    {
        return doFinal(0);
    }

    @Override
    public byte[] doFinal(byte[] buf)
    {
        if (buffer.size() > 0)
        {
            processBuffered(0);
        }
        return mac.doFinal(buf);
    }

    public byte[] doFinal(int extraInputLength)
    {
        if (buffer.size() > 0)
        {
            processBuffered(extraInputLength);
        }
        return mac.doFinal();
    }
}
