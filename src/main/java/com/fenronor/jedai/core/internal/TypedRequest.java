package com.fenronor.jedai.core.internal;

/** The wider type CipherUtil hands a NetworkRequest on as; its users read no members of it. */
public interface TypedRequest {
}
