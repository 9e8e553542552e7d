/*
 * Models the app as being either in the background or in the foreground, and each state carries
 * the timestamp given at construction. The private constructor means only the two nested final
 * classes can extend the abstract base, so a value is always exactly one of them. Each subclass
 * compares and hashes by its timestamp alone. A Background never equals a Foreground, even when
 * both have the same timestamp.
 */
package com.fenronor.jedai.core.internal;

import org.jetbrains.annotations.NotNull;

abstract class AppState {

    private AppState() {}

    public abstract long getTimeStamp();

    public static final class Background extends AppState {
        private final long timeStamp;

        public Background(long timeStamp) {
            super();
            this.timeStamp = timeStamp;
        }

        @Override
        public long getTimeStamp() {
            return timeStamp;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The instanceof test also rejects null, so equals(null) returns false without
            // casting.
            if (!(other instanceof Background)) return false;
            Background that = (Background) other;
            return timeStamp == that.timeStamp;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(timeStamp);
        }

        @Override
        @NotNull
        public String toString() {
            return "Background(timeStamp=" + timeStamp + ")";
        }
    }

    public static final class Foreground extends AppState {
        private final long timeStamp;

        public Foreground(long timeStamp) {
            super();
            this.timeStamp = timeStamp;
        }

        @Override
        public long getTimeStamp() {
            return timeStamp;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Foreground)) return false;
            Foreground that = (Foreground) other;
            return timeStamp == that.timeStamp;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(timeStamp);
        }

        @Override
        @NotNull
        public String toString() {
            return "Foreground(timeStamp=" + timeStamp + ")";
        }
    }
}
