package com.fenronor.jedai.core.internal;

/** A stored model as {@link ModelMapper} hands it on; its users read no members of it. */
public interface StoredModel {
}
