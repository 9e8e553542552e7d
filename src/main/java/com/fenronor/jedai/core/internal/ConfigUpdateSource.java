package com.fenronor.jedai.core.internal;

/** Source of configuration updates a {@link FeedbackZip} reads. */
public interface ConfigUpdateSource {
}
