package com.bravemex.core;

import com.google.protobuf.MessageLite;

/** Where trackers hand their events: the recorder of the current screen. */
public interface EventAdder {
  /** Records the message built so far as an event of the given type. */
  void addEvent(EventType type, MessageLite.Builder message);

  /** The url of the screen (activity) shown now. */
  String getActivityURL();
}
