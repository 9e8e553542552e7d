/*
 * Requests this class's logger once at class initialisation and discards the result.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

public class LoggerRegistration {

    static {
        JedAILogger.getLogger(LoggerRegistration.class);
    }
}
