package com.fenronor.jedai.core.service;

import android.os.Handler;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public interface JedAITask {
    /**
     * @param work    work instance to perform
     * @param run     set whether or not to run this task automatically
     * @param period  task frequency
     * @param handler handler to use when posting the work
     */
    void init(@NotNull JedAITaskWork work, boolean run, long period, Handler handler);

    boolean isInitialized();

    void start();

    void stop();
}
