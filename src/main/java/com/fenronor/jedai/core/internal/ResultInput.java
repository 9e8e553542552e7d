package com.fenronor.jedai.core.internal;

/** Input {@link ResultModule} provides the result from. */
public interface ResultInput {
}
