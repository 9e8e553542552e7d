package com.fenronor.jedai.core.internal;

/** Source bound as the {@link HomeCheck}. */
public interface HomeCheckSource extends HomeCheck {
}
