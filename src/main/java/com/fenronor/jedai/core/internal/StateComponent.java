package com.fenronor.jedai.core.internal;

/** Built by {@link StateComponentFactory}. */
public final class StateComponent {
}
