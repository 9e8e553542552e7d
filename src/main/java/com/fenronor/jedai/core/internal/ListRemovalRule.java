/*
 * Another final RemovalRule subtype with no members of its own.
 */
package com.fenronor.jedai.core.internal;

public final class ListRemovalRule
extends RemovalRule {
}
