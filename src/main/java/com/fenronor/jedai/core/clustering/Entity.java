package com.fenronor.jedai.core.clustering;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/** One item to cluster: its row id and its position vector (e.g. latitude, longitude). */
@Keep
public class Entity {
    private final long mId;
    private final double[] mVector;

    public Entity(long id, @NonNull double[] vector) {
        mId = id;
        mVector = vector;
    }

    public long getId() {
        return mId;
    }

    @NonNull
    public double[] getVector() {
        return mVector;
    }
}
