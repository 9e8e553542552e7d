/*
 * Fans each broadcast Intent out to every registered IntentReceiver in list order, on the thread
 * of the supplied Handler rather than the thread that delivered the broadcast.
 */
package com.fenronor.jedai.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class IntentDispatcher {

    public final Context context;
    public List<IntentReceiver> listeners = new ArrayList<>();
    final Handler handler;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        private void dispatch(Intent intent) {
            IntentReceiver emit;
            for (IntentReceiver intentReceiver :
                    listeners) {
                emit = intentReceiver;
                emit.onReceive(intent);
            }
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Posting defers delivery, so receivers see the listener list as it stands when the
            // task runs, not when the broadcast arrived.
            handler.post(() -> {
                dispatch(intent);
            });
        }
    };

    public IntentDispatcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
