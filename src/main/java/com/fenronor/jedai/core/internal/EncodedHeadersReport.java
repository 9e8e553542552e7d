package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public abstract class EncodedHeadersReport extends com.fenronor.jedai.core.reporter.Report {
    public final boolean mUseGzip;
    private static long xorKey = 4437340740262536905L;
    private static int controlState;
    private static int controlSeed = 1;
    private static char[] encoded = {};

    public EncodedHeadersReport(@NonNull String str, boolean mUseGzip) {
        super(str);
        this.mUseGzip = mUseGzip;
        initHeaders();
    }

    private void initHeaders() {
        controlState = (controlSeed + 105) % 128;
        if (this.mUseGzip) {
            mHeaders.put(decode(ViewConfiguration.getLongPressTimeout() >> 16, (char) (TextUtils.getOffsetBefore("", 0) + 27553), (ViewConfiguration.getWindowTouchSlop() >> 8) + 16).intern(), decode(AndroidCharacter.getMirror('0') - ' ', (char) ((25344 + View.MeasureSpec.getMode(0))), '\u0004' + TextUtils.getOffsetBefore("", 0)).intern());
            mHeaders.put(decode(20 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (53274 + TextUtils.indexOf("", '0')), 12 + Color.green(0)).intern(), decode(31 - ImageFormat.getBitsPerPixel(0), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 24 + View.resolveSizeAndState(0, 0, 0)).intern());
        }
        int i2 = controlSeed + 53;
        controlState = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    // Decodes a string from the encoded table; the shared index is guarded by a common lock.
    private static String decode(int offset, char key, int length) {
        synchronized (SyncLocks.lock) {
            char[] chars = new char[length];
            SyncLocks.index = 0;
            while (true) {
                int index = SyncLocks.index;
                if (index >= length) {
                    return new String(chars);
                }
                chars[index] = (char) (int) (encoded[offset + index] ^ index * xorKey ^ key);
                index++;
                SyncLocks.index = index;
            }
        }
    }
}
