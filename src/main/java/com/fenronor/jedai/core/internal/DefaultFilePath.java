package com.fenronor.jedai.core.internal;

/** The file path the graph binds by default. */
public class DefaultFilePath implements FilePath {
}
