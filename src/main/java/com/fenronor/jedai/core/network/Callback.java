/*
 * A marker interface with no methods, so implementers must provide nothing.
 */
package com.fenronor.jedai.core.network;

import androidx.annotation.Keep;

@Keep
public interface Callback {
}
