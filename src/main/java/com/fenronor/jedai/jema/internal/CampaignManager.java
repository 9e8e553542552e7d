/*
 * Contract with a start() and stop(force) lifecycle, an enable switch, a logging switch, and read
 * access to cached campaigns, active ids, manifests, per-campaign counters and last-modified
 * times.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.campaign.models.Campaign;
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public interface CampaignManager {
    /**
     * The active campaigns by identifier.
     */
    HashMap<String, Campaign> getCampaignCache();

    List<String> getActiveIds();

    Map<String, Integer> getCounters(String campaignId);

    long getLastModified(String campaignIdentifier);

    List<ManifestCampaign> getManifests();

    void setEnabled(boolean enable);

    Unit setLoggingEnabled(boolean enable);

    void start();

    void stop(boolean force);
}
