/*
 * Callback contract for code that handles a delivered Android Intent.
 */
package com.fenronor.jedai.core.internal;

import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Intent intent);
}
