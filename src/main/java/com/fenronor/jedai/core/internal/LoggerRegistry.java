package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LoggerRegistry {

    public static LoggerRegistry instance;

    public ConcurrentMap<String, JedAILogger> loggers = new ConcurrentHashMap<>();
}
