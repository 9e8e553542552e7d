package com.fenronor.jedai.core.internal;

/** A source model, which {@link ModelMapper} hands on as a {@link MappedModel}. */
public interface SourceModel extends MappedModel {
}
