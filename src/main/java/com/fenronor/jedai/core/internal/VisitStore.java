/*
 * Declares creation and lookups for Visit records by id, time range, position and place, plus
 * lists, indexes and durations.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.visit.Visit;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface VisitStore {
   Visit createVisit(@NotNull VisitPlace place, Activity activity, int count);

   Visit getVisitById(long id);

   Visit getVisitInRange(long start, long end);

   Visit getLastVisit();

   Visit getFirstVisit();

   @NotNull
   List<Visit> getVisits(boolean flag);

   @NotNull
   List<Visit> getVisitsSince(long since);

   Visit findVisit(@NotNull VisitPlace place);

   int getIndex(@NotNull Visit visit);

   int getIndex(long id);

   long getDuration(@NotNull Visit visit);

   boolean hasVisits();
}
