package com.fenronor.jedai.core.internal;

/** Source bound as the {@link OfficeCheck}. */
public interface OfficeCheckSource extends OfficeCheck {
}
