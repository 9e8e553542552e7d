package com.fenronor.jedai.core.internal;

/** Built by PointsListFactory on the cloud API, which it keeps. */
public final class PointsList {
    private final CloudApi cloudApi;

    public PointsList(CloudApi cloudApi) {
        this.cloudApi = cloudApi;
    }
}
