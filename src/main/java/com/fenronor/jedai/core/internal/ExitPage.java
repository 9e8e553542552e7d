package com.fenronor.jedai.core.internal;

/** Built by {@link ExitPageFactory}. */
public final class ExitPage {
}
