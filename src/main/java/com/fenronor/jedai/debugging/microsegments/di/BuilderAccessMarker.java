package com.fenronor.jedai.debugging.microsegments.di;

// Parameter type of the builder's accessor constructor.
public final class BuilderAccessMarker {}
