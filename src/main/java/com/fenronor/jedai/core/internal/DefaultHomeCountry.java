package com.fenronor.jedai.core.internal;

/** The home country the graph binds by default. */
public class DefaultHomeCountry implements HomeCountry {
}
