package com.fenronor.jedai.core.clustering;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** A cluster found by the clustering algorithm: its mode (centre vector) and its members. */
@Keep
public class Cluster {
    private final double[] mCenter;
    private final List<Entity> mEntities = new ArrayList<>();

    public Cluster(@NonNull double[] center) {
        mCenter = center;
    }

    @NonNull
    public double[] getCenter() {
        return mCenter;
    }

    @NonNull
    public List<Entity> getEntities() {
        return mEntities;
    }

    public void addEntity(@NonNull Entity entity) {
        mEntities.add(entity);
    }
}
