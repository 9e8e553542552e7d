/*
 * A closed set of foreground-service states, modelled as a class hierarchy with one shared
 * instance per state. Callers can therefore compare states by reference.
 */
package com.fenronor.jedai.core.service;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public abstract class ForegroundServiceState {

    /**
     * Private, so only the state classes nested here can extend it.
     */
    private ForegroundServiceState() {
    }

    @Keep
    public static final class Stop extends ForegroundServiceState {
        /**
         * Like every state below, this one has a private constructor and exposes only INSTANCE, so
         * each state has one object and == is enough to compare.
         */
        @NotNull
        public final static ForegroundServiceState.Stop INSTANCE = new ForegroundServiceState.Stop();

        private Stop() {
        }
    }

    @Keep
    public static final class Idle extends ForegroundServiceState {
        @NotNull
        public final static ForegroundServiceState.Idle INSTANCE = new ForegroundServiceState.Idle();

        private Idle() {
        }
    }

    @Keep
    public static final class Start extends ForegroundServiceState {
        @NotNull
        public final static ForegroundServiceState.Start INSTANCE = new ForegroundServiceState.Start();

        private Start() {
        }
    }

    @Keep
    public static final class Active extends ForegroundServiceState {
        @NotNull
        public final static ForegroundServiceState.Active INSTANCE = new ForegroundServiceState.Active();

        private Active() {
        }
    }

    @Keep
    public static final class Unavailable extends ForegroundServiceState {
        @NotNull
        public final static ForegroundServiceState.Unavailable INSTANCE = new ForegroundServiceState.Unavailable();

        private Unavailable() {
        }
    }

    @Keep
    public static final class Finalization extends ForegroundServiceState {
        @NotNull
        public final static ForegroundServiceState.Finalization INSTANCE = new ForegroundServiceState.Finalization();

        private Finalization() {
        }
    }
}
