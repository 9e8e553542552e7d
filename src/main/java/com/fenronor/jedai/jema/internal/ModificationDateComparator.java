/*
 * Elements must be kotlin Pairs holding a CampaignModel as second; anything else causes a
 * ClassCastException.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.jema.CampaignModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

/* Orders campaign pairs by modification date, newest first. */
public final class ModificationDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Swapping t and t2 gives descending order, and null dates, lowest in compareValues, sort
        // last.
        return ComparisonsKt.compareValues(((CampaignModel) ((Pair) t2).getSecond()).getModificationDate(), ((CampaignModel) ((Pair) t).getSecond()).getModificationDate());
    }
}
