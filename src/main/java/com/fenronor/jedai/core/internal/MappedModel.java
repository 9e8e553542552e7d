package com.fenronor.jedai.core.internal;

/** A model as {@link ModelMapper} hands it on; its users read no members of it. */
public interface MappedModel {
}
