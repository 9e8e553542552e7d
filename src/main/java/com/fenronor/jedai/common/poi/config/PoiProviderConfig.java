package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/** Configuration of one POI provider; the algorithm decides which resolver handles it. */
@Keep
public abstract class PoiProviderConfig {
    private final SmartPoiAlgorithmType algorithmType;

    protected PoiProviderConfig(SmartPoiAlgorithmType algorithmType) {
        this.algorithmType = algorithmType;
    }

    public SmartPoiAlgorithmType getAlgorithmType() {
        return algorithmType;
    }
}
