/*
 * Quota tracking reads: per-key state and last reset time, usage counts over campaign ids and an
 * interval, summed values, and counts per interval.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.campaign.models.QuotaInterval;

import java.util.Map;
import java.util.Set;

public interface QuotaStorage {
	JemaActivityEntity getQuotaState(String quotaKey);
	long getQuotaLastReset(String quotaKey);
	int countQuotaUsed(Set<String> triggerCampaignIds, QuotaInterval interval);
	long sumQuotaValue(JemaActivityEntity e);
	Map<String, Integer> getQuotaCounts(String interval);
}
