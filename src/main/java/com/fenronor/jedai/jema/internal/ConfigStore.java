/*
 * Reads and writes a current Manifest and a state id, and reports whether it is active.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.campaign.models.Manifest;

public interface ConfigStore {
    Manifest getCurrentCampaign();

    String getStateId();

    boolean isActive();

    void setCurrentCampaign(Manifest manifest);

    void setStateId(String stateId);
}
