package com.fenronor.jedai.debugging.microsegments.di;

// Parameter type of the component implementation's accessor constructor.
public final class ComponentAccessMarker {}
