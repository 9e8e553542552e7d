package app.location2;

import android.os.Handler;

/**
 *  Config for the ReactiveLocationProvider: holds the custom callback handler
 *  and whether to retry when the connection is suspended.
 */
public class LocationConfig {

    public final Handler callbackHandler;
    public final boolean retryOnConnectionSuspended;

        /**
         * Values are copied once. Changing the builder afterwards does not affect this config.
         */
        public LocationConfig(LocationConfigBuilder builder) {
            this.callbackHandler = builder.callbackHandler;
            this.retryOnConnectionSuspended = builder.retryOnConnectionSuspended;
        }

    public static LocationConfigBuilder builder() {
        return new LocationConfigBuilder();
    }

    public Handler getCustomCallbackHandler() {
        return callbackHandler;
    }

    public boolean isRetryOnConnectionSuspended() {
        return retryOnConnectionSuspended;
    }

    /**
     * Builder for LocationConfig
     */
    public static class LocationConfigBuilder {

        /**
         * This stays null when no custom callback handler is given.
         */
        public Handler callbackHandler = null;

        /**
         * The default is false, so there is no retry after a suspended connection unless the
         * setter is called.
         */
        public boolean retryOnConnectionSuspended = false;

        /**
         * Sets whether to retry when the connection is suspended.</br>
         * Default value is false
         *
         * @param retryOnSuspension to set/unset the auto retry
         * @return LocationConfigBuilder
         */
        public LocationConfigBuilder setRetryOnConnectionSuspended(boolean retryOnSuspension) {
            this.retryOnConnectionSuspended = retryOnSuspension;
            return this;
        }

        public LocationConfig build() {
            return new LocationConfig(this);
        }
    }
}
