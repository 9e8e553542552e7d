/*
 * LogTarget implementation whose only code requests a logger for this class when the class loads.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

public class LogTargetProvider implements LogTarget {
    static {
        JedAILogger.getLogger(LogTargetProvider.class);
    }
}
