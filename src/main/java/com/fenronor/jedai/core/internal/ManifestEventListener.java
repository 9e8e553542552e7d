/*
 * Callback for handing a non-null JedAIEvents.Manifest event to a listener.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

public interface ManifestEventListener {

	void onEvent(@NotNull JedAIEvents.Manifest event);
}
