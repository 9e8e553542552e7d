/*
 * Callback interface with two hooks: one receives a map from string keys to lists of doubles, the
 * other a map from string keys to VariantValue.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.VariantValue;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Receives changed configuration values.
 */
public interface VariantListener {
    void onDoubleValuesChanged(@NotNull Map<String, ? extends List<Double>> map);

    void onVariantValuesChanged(@NotNull Map<String, VariantValue> map);
}
