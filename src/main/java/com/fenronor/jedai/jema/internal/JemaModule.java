package com.fenronor.jedai.jema.internal;

/**
 * Has no members; it only selects the provide-factories of the campaign engine graph.
 */
public final class JemaModule {
}
