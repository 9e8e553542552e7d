/*
 * Contract for choosing one point of interest from a list for a given visit event.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PoiPicker {
    Poi pick(@NotNull List<? extends Poi> list, @NotNull VisitEvent visitEvent);
}
