package com.fenronor.jedai.core.internal;

/** Provides the result from its input. */
public final class ResultModule {
    public ResultInput provideResult(ResultInput input) {
        return input;
    }
}
