package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.VisitModel;

import java.util.List;

/** Bound as the visits' {@link IntervalData}. */
public interface FeedbackZipBuilder extends IntervalData<List<VisitModel>> {
}
