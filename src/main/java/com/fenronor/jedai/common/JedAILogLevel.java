package com.fenronor.jedai.common;

import androidx.annotation.Keep;

/** Log level, most verbose first: a message is logged when its level is at or above the configured one. */
@Keep
public enum JedAILogLevel {
    VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE
}
