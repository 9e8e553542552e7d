/*
 * Contract for keeping campaigns by string id: id sets, pending ids, stored JSON and parsed
 * Campaign per id, tag ids, and single or bulk removal.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.campaign.models.Campaign;

import java.util.Set;

public interface CampaignStorage {

	Set<String> getCampaignIds();

	Set<String> getPendingIds();

	void setCampaignIds(Set<String> keys);

	String getCampaignJson(String id);

	Campaign getCampaign(String id);

	Set<String> getCampaignTagIds(String id);

	String storeCampaign(Campaign campaign);

	void clearCampaigns();

	void removePending(String id);

	void deleteCampaign(String id);
}
