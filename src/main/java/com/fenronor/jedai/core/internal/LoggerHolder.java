/*
 * Class with no instance state; its static block only requests a logger for this class.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

public class LoggerHolder {
    static {
        JedAILogger.getLogger(LoggerHolder.class);
    }
}
