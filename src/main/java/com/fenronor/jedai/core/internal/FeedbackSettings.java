package com.fenronor.jedai.core.internal;

/** Dependency that DiagnosisJedAIFeedbackCreator_Factory passes to the feedback creator; its users call no members of it. */
public interface FeedbackSettings {
}
