package com.bravemex.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A custom event for {@link SDK#track}: a name and string properties, kept in insertion order. */
public class CustomEventBuilder {
  @NonNull private final String name;
  private final Map<String, String> properties = new LinkedHashMap<>();

  public CustomEventBuilder(@NonNull String name) {
    this.name = name;
  }

  /** Adds or replaces a property. */
  public CustomEventBuilder put(String key, String value) {
    properties.put(key, value);
    return this;
  }

  @NonNull
  public String getName() {
    return name;
  }

  @NonNull
  public Map<String, String> getProperties() {
    return Collections.unmodifiableMap(properties);
  }
}
