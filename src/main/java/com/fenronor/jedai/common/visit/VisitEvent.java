/*
 * Adds a visit's id and its matched place to the base event's local entry time, position and
 * latest raw GPS timestamp, which the constructor passes unchanged to the superclass.
 */
package com.fenronor.jedai.common.visit;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

public class VisitEvent extends JedAIEvent {
    private Poi mPoiModel;
    private long mVisitId;
    public VisitEvent(long visitId,long entryDateTimeLocal, Point point, Poi poiModel, long lastRawGpsTimestamp) {
        super(entryDateTimeLocal,point,lastRawGpsTimestamp);
        this.mPoiModel = poiModel;
        this.mVisitId = visitId;

    }

    public Poi getPoi() {
        return mPoiModel;
    }

    public long getVisitId() {
        return mVisitId;
    }
}
