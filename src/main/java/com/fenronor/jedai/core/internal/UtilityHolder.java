/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.fenronor.jedai.core.internal;

public final class UtilityHolder {
}
