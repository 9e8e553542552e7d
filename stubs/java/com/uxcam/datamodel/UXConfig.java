// Stand-in for the UXCam SDK's configuration (com.uxcam:uxcam), which is not served. Holds the
// values given to its builder.
package com.uxcam.datamodel;

public class UXConfig {
    public final String appKey;
    public final boolean automaticScreenNameTagging;
    public final boolean improvedScreenCapture;

    UXConfig(Builder b) {
        appKey = b.appKey;
        automaticScreenNameTagging = b.automaticScreenNameTagging;
        improvedScreenCapture = b.improvedScreenCapture;
    }

    public static class Builder {
        final String appKey;
        boolean automaticScreenNameTagging;
        boolean improvedScreenCapture;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder enableAutomaticScreenNameTagging(boolean enable) {
            automaticScreenNameTagging = enable;
            return this;
        }

        public Builder enableImprovedScreenCapture(boolean enable) {
            improvedScreenCapture = enable;
            return this;
        }

        public UXConfig build() {
            return new UXConfig(this);
        }
    }
}
