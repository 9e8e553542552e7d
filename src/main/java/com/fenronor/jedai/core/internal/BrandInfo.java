package com.fenronor.jedai.core.internal;

/** Built by BrandInfo_Factory; holds no state. */
public final class BrandInfo {

    public BrandInfo() {
    }
}
