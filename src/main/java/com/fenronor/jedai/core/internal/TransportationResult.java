package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

/** Output of the transportation (vehicle type) model for one input vector: one score per class. */
public final class TransportationResult {
    private final float[] scores;

    public TransportationResult(@NonNull float[] scores) {
        this.scores = scores;
    }

    @NonNull
    public float[] getScores() {
        return scores;
    }
}
