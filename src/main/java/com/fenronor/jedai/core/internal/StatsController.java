/*
 * Contract for a stats component: turning it on or off, starting, stopping and resetting it, its
 * key, its remote and local config and config listeners, and which stats types and microsegment
 * groups apply, plus removal of stored stats by type.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.config.ConfigListener;

import java.util.Collection;
import java.util.Set;

public interface StatsController {

	void setControlAccess(ControlAccess controller);

	void addConfigListener(ConfigListener listener);

	void setEnabled(Boolean enabled);

	void setMicrosegmentGroups(Collection<MicrosegmentGroup> microsegmentGroups);

	boolean isEnabled();

	boolean isReady();

	void reset();

	@NonNull
	JedAISDKConfig getConfig();

	void setKey(String key);

	void start();

	void removeConfigListener(ConfigListener listener);

	void stop();

	/**
	 * With a Set argument, Java picks the Set overload below since it is more specific; other
	 * collections land here.
	 */
	void removeStats(Collection<String> type);

	void removeStats(Set<String> statsSet);

	String getKey();

	@NonNull
	JedAISDKLocalConfig getLocalConfig();

	void setStatsTypes(Collection<Stats.Type> statsTypes);
}
