/*
 * Receives intents, stores a BluetoothDevice extra and two int extras in the shared
 * DeviceStateBuffer, then reposts the intent to every registered IntentReceiver on that receiver's
 * own handler. getListener and getReceiver both hand out the single receiver lambda, which routes
 * into handleIntent. The extra keys are built at run time by decode, which runs under the
 * CharValues lock because its loop state is static.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Iterator;

public final class IntentForwarder extends BaseListener {
    private static long extraL2 = 7548407660605748604L;
    private static int index;
    public IntentForwarder(DeviceStateBuffer buffer) {
        super(buffer);
    }
    private static int getTime = 1;

    /**
     * Created once per forwarder; the lambda captures this, so getReceiver returns the same object
     * on every call for a given instance.
     */
    private final IntentReceiver receiver = intent -> handleIntent(intent);

    private static void deliver(ListenerHolder listenerEntry, Intent intent) {
        index = (getTime + 11) % 128;
        ((IntentReceiver) listenerEntry.listener).onReceive(intent);
        int counter = index + 103;
        getTime = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    private void handleIntent(Intent intent) {
        int counter = index + 59;
        getTime = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        // Intents without an action are dropped entirely: the buffer is not touched and no
        // listener is called.
        if (intent != null && intent.getAction() != null) {
            BluetoothDevice device = intent.getParcelableExtra(decode("",
                    KeyEvent.getMaxKeyCode() >> 16).intern());
            // A missing extra reaches the buffer as Integer.MIN_VALUE.
            int firstIntExtra = intent.getIntExtra(decode("",
                    ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern(), Integer.MIN_VALUE);
            int secondIntExtra = intent.getIntExtra(decode("",
                    ExpandableListView.getPackedPositionType(0L)).intern(), Integer.MIN_VALUE);
            // The buffer is written before any delivery is queued, so no listener can be reached
            // ahead of the update.
            buffer.updateBluetoothDevice(device, firstIntExtra, secondIntExtra);
            Iterator<ListenerHolder<IntentReceiver>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                getTime = (index + 7) % 128;
                ListenerHolder listenerEntry = iterator.next();
                // Each listener is reached through a post to its own handler, so onReceive runs
                // later on that handler's thread, not inside handleIntent.
                listenerEntry.handler.post(() -> deliver(listenerEntry, intent));
                index = (getTime + 7) % 128;
            }
        }
    }

    public final IntentReceiver getReceiver() {
        int counter = getTime;
        IntentReceiver current = this.receiver;
        index = (counter + 45) % 128;
        return current;
    }

    @Override
    public final Object getListener() {
        index = (getTime + 21) % 128;
        IntentReceiver current = getReceiver();
        int counter = getTime + 11;
        index = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return current;
    }

    // Decodes an obfuscated string using the long key.
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (CharValues.lock) {
            // expand yields a buffer whose first four chars act as a repeating key. Each later
            // char is XORed with the key char at index % 4 and with its distance from position 4
            // multiplied by extraL2. Only the chars from index 4 onward are returned.
            char[] output = CharValues.expand(extraL2, chars, seed);
            CharValues.index = 4;
            while (true) {
                int position = CharValues.index;
                if (position >= output.length) {
                    return new String(output, 4, output.length - 4);
                }
                position -= 4;
                CharValues.offset = position;
                int current = CharValues.index;
                output[current] = (char) (int) (output[current] ^ output[current % 4]
                        ^ CharValues.offset * extraL2);
                CharValues.index++;
            }
        }
    }
}
