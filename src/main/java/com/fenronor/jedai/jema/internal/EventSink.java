/*
 * Receives two kinds of input: lambda events and user interaction events, one method each.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent;
import com.fenronor.jedai.lambda.api.LambdaEvent;

public interface EventSink {
    void onLambdaEvent(LambdaEvent lambdaEvent);

    void onUserInteraction(JemaUserInteractionEvent jemaUserInteractionEvent);
}
