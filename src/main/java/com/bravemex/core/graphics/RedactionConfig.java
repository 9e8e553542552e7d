package com.bravemex.core.graphics;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Which parts of the screen are hidden from recordings. A view is marked by its tag, a Compose node
 * by its test tag or layout id: tags on the redaction list hide, tags on the allow list show again.
 */
public final class RedactionConfig {
  @NonNull private final List<Object> redactionTags;
  @NonNull private final List<Object> allowTags;

  public RedactionConfig(@NonNull List<Object> redactionTags, @NonNull List<Object> allowTags) {
    this.redactionTags = Collections.unmodifiableList(redactionTags);
    this.allowTags = Collections.unmodifiableList(allowTags);
  }

  @NonNull
  public List<Object> getRedactionTags() {
    return redactionTags;
  }

  @NonNull
  public List<Object> getAllowTags() {
    return allowTags;
  }

  public boolean isViewExplicitlyRedacted(@NonNull View view) {
    Object tag = view.getTag();
    return tag != null && redactionTags.contains(tag);
  }

  public boolean isViewExplicitlyAllowed(@NonNull View view) {
    Object tag = view.getTag();
    return tag != null && allowTags.contains(tag);
  }
}
