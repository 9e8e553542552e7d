package com.fenronor.jedai.core.internal

import android.os.Handler

/**
 * Registry of doze mode listeners.
 */
class TimedListenerRegistry(
  dispatcher: ListenerDispatcher,
  factory: ModeChangeDispatcher,
  vm: PassThroughBounds,
  handler: Handler,
) : AbstractListenerRegistry<DozeModeListener>(dispatcher, factory, vm, handler)
