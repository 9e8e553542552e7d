package com.fenronor.jedai.core.internal;

/** Dependency of OnboardingCompleter. */
public interface OnboardingResetter {
}
