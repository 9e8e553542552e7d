/*
 * An empty final class that declares no fields or methods and cannot be subclassed.
 */
package com.fenronor.jedai.core.internal;

public final class UnusedHolderQ3 {
}
