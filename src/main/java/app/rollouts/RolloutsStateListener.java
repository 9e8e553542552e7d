package app.rollouts;

import androidx.annotation.NonNull;

import app.rollouts.observer.RolloutsStateObserver;

public interface RolloutsStateListener {

    /**
     * Registers the observer under the given name; neither argument may be null.
     */
    void registerRolloutsStateSubscriber(@NonNull String rolloutsStateSubscriber, @NonNull RolloutsStateObserver subscriber);

}
