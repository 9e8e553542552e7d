package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class LoggerHolder {

    public static LoggerHolder instance;

    public ConcurrentMap<String, JedAILogger> loggers = new ConcurrentHashMap<>();
}
