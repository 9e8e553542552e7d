package com.fenronor.jedai.core.clustering;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The clusters one clustering run produced. */
@Keep
public class Clusters implements Iterable<Cluster> {
    private final List<Cluster> mClusters = new ArrayList<>();

    public void add(@NonNull Cluster cluster) {
        mClusters.add(cluster);
    }

    public int size() {
        return mClusters.size();
    }

    @NonNull
    @Override
    public Iterator<Cluster> iterator() {
        return mClusters.iterator();
    }
}
