package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.api.JemaEvent;
import com.fenronor.jedai.lambda.api.LambdaEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface LambdaEventHandler {
    /**
     * Each call receives the lambda event and the callback that gets the Jema event built from it.
     */
    void handleLambdaEvent(LambdaEvent lambdaEvent, Function1<? super JemaEvent, Unit> onEventProcessed);
}
