/*
 * Two boolean checks: one per campaign id, one for an interaction event with a JemaStatus.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent;

public interface UserInteractionChecker {
    boolean handleInteraction(JemaUserInteractionEvent jemaUserInteractionEvent, JemaActivityEntity.JemaStatus jemaStatus);

    boolean isInteractionAllowed(String campaignId);
}
