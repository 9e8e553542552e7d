package com.fenronor.jedai.core.internal;

/** Built by {@link SdkState}. */
public final class StateComponent {
}
