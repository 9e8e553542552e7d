/*
 * Declares access to the SDK config and its report section, setting control access and a string
 * state, resetting, and reading a timestamp.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.JedAISDKConfig;

import org.jetbrains.annotations.NotNull;

public interface BatteryModeStateReceiver {
	@NotNull
	JedAISDKConfig getConfig();

	void setControlAccess(@NotNull ControlAccess controlAccess);

	void reset();

	@NotNull
	JedAISDKConfig.FenronorDefaultConfig.Report getReport();

	void setState(@NotNull String state);

	long getTimestamp();
}
