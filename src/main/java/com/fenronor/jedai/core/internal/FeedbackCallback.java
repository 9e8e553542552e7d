/*
 * Single-method callback that receives one boolean result per call.
 */
package com.fenronor.jedai.core.internal;

public interface FeedbackCallback {
  void onFeedback(boolean result);
}
