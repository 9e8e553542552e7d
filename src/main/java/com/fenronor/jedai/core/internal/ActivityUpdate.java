package com.fenronor.jedai.core.internal;

import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;
import com.fenronor.jedai.common.ActivityType;

public class ActivityUpdate
{
    private static char key1 = '\ub5ef';
    private final long timestamp;
    private static char key0 = '\u9c57';
    private static char key2 = '\u0c52';
    private static int flowOffset = 0;
    private static char key3 = '\ud7c9';
    private static int flowCounter = 1;
    private final ActivityType source;

    public ActivityUpdate(ActivityType activityType, long updateTime)
    {
        this.source = activityType;
        this.timestamp = updateTime;
    }

    public final ActivityType source() {
        int i = flowOffset + 59;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.source;
    }

    // Decodes an encoded string by deciphering it two chars at a time.
    private static String transform(String text, int length)
    {
        char[] convertSymbols = text != null ? text.toCharArray() : null;
        synchronized (BlockDecodeState.lock)
        {
            char[] input = new char[convertSymbols.length];
            BlockDecodeState.index = 0;
            char[] result = new char[2];
            while (BlockDecodeState.index < convertSymbols.length)
            {
                int sum = 58224;
                result[0] = convertSymbols[BlockDecodeState.index];
                result[1] = convertSymbols[BlockDecodeState.index + 1];
                for (int i = 0; i < 16; i++)
                {
                    result[1] -= (result[0] + sum) ^
                            ((result[0] << 4) + key2) ^
                            ((result[0] >>> 5) + key3);
                    result[0] -= ((result[1] + sum) ^
                            ((result[1] << 4) + key0) ^
                            ((result[1] >>> 5) + key1));
                    sum -= 40503;
                }
                input[BlockDecodeState.index] = result[0];
                input[BlockDecodeState.index + 1] = result[1];
                BlockDecodeState.index += 2;
            }

            return new String(input, 0, length);
        }
    }

    public final long timestamp() {
        int i = flowOffset + 15;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.timestamp;
    }

    @Override
    public boolean equals(Object o)
    {
        flowOffset = (flowCounter + 1) % 128;
        if (this == o)
        {
            flowOffset = (flowCounter + 47) % 128;
            return true;
        }
        else if (o == null || getClass() != o.getClass())
        {
            int i = flowOffset + 59;
            flowCounter = i % 128;
            if (i % 2 == 0)
            {
                throw null;
            }
            return false;
        }
        else
        {
            ActivityUpdate response = (ActivityUpdate) o;
            if (timestamp() != response.timestamp())
            {
                return false;
            }
            if (source() != response.source())
            {
                return false;
            }
            int i = flowOffset + 57;
            flowCounter = i % 128;
            return i % 2 != 0;
        }
    }

    @Override
    public int hashCode()
    {
        flowOffset = (flowCounter + 65) % 128;
        int result = source().hashCode();
        result = 31 * result + (int) (timestamp() ^ (timestamp() >>> 32));
        int i = flowCounter + 41;
        flowOffset = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        }
        return result;
    }

    @Override
    public String toString()
    {
        String text = transform("", 24 + Drawable.resolveOpacity(0, 0)).intern()
                + source
                + transform("",
                8 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern()
                + timestamp + '}';
        int i = flowCounter + 53;
        flowOffset = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        }
        return text;
    }
}
