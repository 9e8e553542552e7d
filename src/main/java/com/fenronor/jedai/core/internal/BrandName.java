/*
 * A generic marker interface that declares no methods.
 */
package com.fenronor.jedai.core.internal;

public interface BrandName<T> {
}
