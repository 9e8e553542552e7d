package com.fenronor.jedai.core.internal;

/** Type carried by the classes that name it; they read no members of it. */
public interface NetworkRequest extends TypedRequest {
}
