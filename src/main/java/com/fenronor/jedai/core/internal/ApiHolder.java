package com.fenronor.jedai.core.internal;

/** Holder of the API for one of the JedAITypes; the JedAI module provides JedAIApiComponent as it. */
public interface ApiHolder<T extends JedAITypes> {
}
