/*
 * Schedules, cancels or triggers a lambda identified by a string key.
 */
package com.fenronor.jedai.jema.internal;

public interface LambdaScheduler {
	void scheduleLambda(String key);
	void cancelLambda(String key);
	void triggerLambda(String key);
}
