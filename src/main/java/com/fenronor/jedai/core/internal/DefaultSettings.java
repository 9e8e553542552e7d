/*
 * Concrete BaseSettings with no additions, so it behaves exactly as its base.
 */
package com.fenronor.jedai.core.internal;

public final class DefaultSettings extends BaseSettings {
}
