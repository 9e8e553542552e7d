package com.bravemex.core;

/** Kind of a recorded event; {@link #number} is what goes into the event's type field. */
public enum EventType {
  CustomEvent(1),
  Identify(2),
  Metric(3),
  Memory(4),
  Touch(5);

  public final int number;

  EventType(int number) {
    this.number = number;
  }
}
