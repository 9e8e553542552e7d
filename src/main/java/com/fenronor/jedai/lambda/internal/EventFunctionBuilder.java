/*
 * Returns a fixed string shaped as a JavaScript function assigned with one event parameter.
 */
package com.fenronor.jedai.lambda.internal;

public final class EventFunctionBuilder {

    public static String buildFunction() {
        return null  + " = function(event) {\n" +
                null +
                "\n}";
    }
}
