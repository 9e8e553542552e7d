/*
 * Declares a @Keep final class that only its own code can construct.
 */
package com.fenronor.jedai.core.debug_report;

import androidx.annotation.Keep;

@Keep
public final class DebugEvent {

    private DebugEvent() {
    }
}
