/*
 * Contract that is configured with a list of PoiProviderConfig entries and maps a VisitEvent to a
 * Poi; resolve has no @NotNull mark, so it may return null.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PoiResolver {

    void configure(@NotNull List<? extends PoiProviderConfig> configs);

    Poi resolve(@NotNull VisitEvent event);
}
