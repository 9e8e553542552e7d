package com.fenronor.jedai.core.internal;

/** The message extension MessageInfoFactory hands to MessageInfo. */
public interface SingularExtension extends MessageExtension {
}
