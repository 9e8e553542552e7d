package com.fenronor.jedai.core.internal;

/** A result of places, handed on by CipherUtil as a ValueResult of Long; its users read no members of it. */
public interface PlacesResult extends ValueResult<Long> {
}
