/*
 * Handles the watchdog alarm broadcast. It logs the intent action at a fine level, then asks the
 * SDK wrapper to handle the alarm and to schedule the next one, so each delivery rearms the
 * watchdog. A static key, set when the class loads, feeds the character decoder used for the log
 * message.
 */
package com.fenronor.jedai.core.watchdog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.internal.IntConstants;
import com.fenronor.jedai.core.logger.JedAILogger;

public class AlarmReceiver extends BroadcastReceiver {

    private static final JedAILogger logger = JedAILogger.getLogger(AlarmReceiver.class);
    /**
     * Set by initKey from the static initializer; only its low 32 bits take part in decode.
     */
    private static long key;
    private static int sBranchCounter = 1;
    private static int sBranchState;

    static {
        initKey();
        sBranchState = (sBranchCounter + 1) % 128;
    }

    /**
     * Each char is XORed with shift times its index and with the low 32 bits of key, then cut to a
     * char. XOR undoes itself, so applying the same shift and key again restores the input. A null
     * string leaves charArray null, so reading its length throws.
     */
    private static String decode(String string, int shift) {
        char[] charArray = string == null ? null : string.toCharArray();
        // IntConstants holds the shift and the loop index as shared statics, and the lock stops
        // concurrent decodes from overwriting them.
        synchronized (IntConstants.LOCK) {
            IntConstants.shift = shift;
            char[] cArr = new char[charArray.length];
            IntConstants.index = 0;
            while (IntConstants.index < charArray.length) {
                cArr[IntConstants.index] = (char) (charArray[IntConstants.index] ^ ((IntConstants.shift * IntConstants.index) ^ ((int) key)));
                IntConstants.index = IntConstants.index + 1;
            }
            return new String(cArr);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int counter = sBranchCounter;
        sBranchState = (counter + 69) % 128;
        String str;
        if (intent != null) {
            counter += 3;
            sBranchState = counter % 128;
            if (counter % 2 != 0) {
                intent.getAction();
                throw null;
            }
            str = intent.getAction();
        } else {
            str = null;
        }
        // The shift is 3571 minus getTouchSlop() shifted right by eight, which equals 3571 for any
        // slop below 256.
        String message = decode("", 3571 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        // A missing action is logged as an empty string.
        if (str == null) {
            int next = sBranchCounter + 33;
            sBranchState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            str = "";
        }
        logger.finer(message, new Object[]{str});
        // The alarm is handled before the next one is scheduled.
        JedAIApiWrapperThreadSafe.getInstance().handleWatchdogAlarm();
        JedAIApiWrapperThreadSafe.getInstance().scheduleWatchdogAlarm();
    }

    public static void initKey() {
        key = -8857476365951152291L;
    }
}
