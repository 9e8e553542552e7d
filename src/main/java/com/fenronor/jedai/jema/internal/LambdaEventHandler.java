package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.lambda.api.LambdaEvent;

public interface LambdaEventHandler {
    /**
     * Each call receives both the lambda event and a RuleTrigger.
     */
    void handleLambdaEvent(LambdaEvent lambdaEvent, RuleTrigger ruleTrigger);
}
