/*
 * Gives a per-campaign quota count, the list of NotificationQuota entries, and a ManifestDelivery
 * from loadQuotaState.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.campaign.models.NotificationQuota;

import java.util.List;

public interface QuotaRepository {
    Integer getQuotaCount(String campaignIdentifier);

    List<NotificationQuota> getQuotas();

    ManifestDelivery loadQuotaState(boolean forceDownload);
}
