package com.bravemex.protobuf;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * A {@link List} that also accepts {@link ByteString} elements.
 */
public interface LazyStringList extends List {
  /**
   * Adds a ByteString element, alongside the plain List add methods.
   */
  void add(final ByteString element);

  List<?> getUnderlyingElements();

  LazyStringList getUnmodifiableView();

  Object getRaw(int index);
}
