package com.fenronor.jedai.core.internal;

/** Base class StringConstants extends; it adds no members. */
public class EntityBase {
}
