package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Both lookups require a non-null argument. Their returned lists carry no non-null annotation.
 */
public interface PoiLookup {
    public List<Poi> findPois(@NotNull Location location);

    public List<Poi> findPois(@NotNull VisitEvent visitEvent);

    public void clear();
}
