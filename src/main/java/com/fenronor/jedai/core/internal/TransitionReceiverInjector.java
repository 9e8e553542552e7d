/*
 * Fills the transitionManager field of a TransitionBroadcastReceiver with an
 * ActivityTransitionManager from the provider. injectMembers does the provider lookup, while the
 * static method lets callers set the field with an instance they already hold.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class TransitionReceiverInjector implements MembersInjector<com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver> {
  private final Provider<ActivityTransitionManager> transitionHandlerProvider;

  public TransitionReceiverInjector(Provider<ActivityTransitionManager> transitionHandlerProvider) {
    this.transitionHandlerProvider = transitionHandlerProvider;
  }

  public static void injectTransitionHandler(com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver receiver,
      ActivityTransitionManager transitionHandler) {
    // This is a direct field assignment, so the field must be visible from this package, and each
    // injection overwrites it.
    receiver.transitionManager = transitionHandler;
  }

  @Override
  public final void injectMembers(com.fenronor.jedai.core.service.broadcast.TransitionBroadcastReceiver receiver) {
    injectTransitionHandler(receiver, transitionHandlerProvider.get());
  }
}
