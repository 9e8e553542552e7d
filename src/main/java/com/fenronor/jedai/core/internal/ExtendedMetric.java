package com.fenronor.jedai.core.internal;

/** Built by ExtendedMetricFactory from its providers; keeps what it is given. */
public final class ExtendedMetric {
    private final ContextSharedPrefsFactory prefsFactory;

    public ExtendedMetric(ContextSharedPrefsFactory prefsFactory) {
        this.prefsFactory = prefsFactory;
    }
}
