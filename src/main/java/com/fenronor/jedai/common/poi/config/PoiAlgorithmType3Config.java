package com.fenronor.jedai.common.poi.config;

import androidx.annotation.Keep;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/** Personal POIs kept on the device ({@link SmartPoiAlgorithmType#Algorithm_3}); nothing to set. */
@Keep
public final class PoiAlgorithmType3Config extends PoiProviderConfig {
    private PoiAlgorithmType3Config() {
        super(SmartPoiAlgorithmType.Algorithm_3);
    }

    @Keep
    public static final class Builder {
        public PoiAlgorithmType3Config build() {
            return new PoiAlgorithmType3Config();
        }
    }
}
