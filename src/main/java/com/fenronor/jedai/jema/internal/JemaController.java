/*
 * Contract for a controller that accepts activity, application, geofence, heartbeat, visit and
 * user-interaction events on top of the TimerListener and PnsEventListener callbacks it inherits.
 * It also exposes campaign models, active ids, manifest campaigns and per-campaign event counts,
 * adds and removes event listeners, clears counters, lambda logs and lambda state by id, reads
 * logs back as a File and states as a String, and switches enabled and debug modes. setup(),
 * start() and stop(force) form its lifecycle; the interface itself enforces no call order.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent;
import com.fenronor.jedai.common.pns.PnsEventListener;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.jema.CampaignModel;
import com.fenronor.jedai.jema.api.JemaEventListener;
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign;
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The abstract modifier is implicit for every interface, so declaring it here changes nothing.
 */
public abstract interface JemaController extends TimerListener, PnsEventListener {
    void addEventListener(JemaEventListener jemaEventListener);

    void cleanLambdaLog(String id);

    void cleanLambdaState(String campaignId);

    void clearCounters(String campaignId);

    Map<String, CampaignModel> getCampaigns();

    List<String> getActiveCampaignIds();

    Map<String, Integer> getEventCounts(String campaignIdentifier);

    List<ManifestCampaign> getManifestCampaigns();

    void onActivityEvent(ActivityEvent activityEvent);

    void onApplicationEvent(ApplicationEvent applicationEvent);

    void onGeofenceEvent(GeofenceEvent geofenceEvent);

    void onHeartbeatEvent(HeartbeatEvent heartbeatEvent);

    void onUserInteractionEvent(JemaUserInteractionEvent jemaUserInteractionEvent);

    void onVisitEvent(VisitEvent visitEvent);

    Unit toggleEnabled(boolean enabled);

    File readAllLogs(String storage);

    String readAllStates(String storage);

    void removeEventListener(JemaEventListener jemaEventListener);

    void setDebugMode(boolean enforce);

    void setup();

    void start();

    void stop(boolean force);
}
