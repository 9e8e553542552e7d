/*
 * Declares an empty final class that carries no data or logic.
 */
package com.fenronor.jedai.core.common;

public final class EmptyHolderF {
}
