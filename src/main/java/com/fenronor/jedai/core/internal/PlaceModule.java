package com.fenronor.jedai.core.internal;

/** Place bindings. */
public final class PlaceModule {
    public PlaceApi providePlaceApi(PlaceApiImpl impl) {
        return impl;
    }
}
