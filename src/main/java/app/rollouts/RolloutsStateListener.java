/*
 * Declares one method that registers a Firebase rollouts state subscriber along with a non-null
 * string.
 */
package app.rollouts;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface RolloutsStateListener {

    void registerRolloutsStateSubscriber(@NonNull String rolloutsStateSubscriber, @NonNull RolloutsStateSubscriber subscriber);

}
