package com.fenronor.jedai.core.internal;

/** Lists the SDK's files; exposed by the service graph. */
public interface FileLister {
}
