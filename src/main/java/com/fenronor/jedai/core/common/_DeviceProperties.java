/*
 * Declares an empty interface that @Keep retains through code shrinking.
 */
package com.fenronor.jedai.core.common;

import androidx.annotation.Keep;

@Keep
public interface _DeviceProperties {
}
