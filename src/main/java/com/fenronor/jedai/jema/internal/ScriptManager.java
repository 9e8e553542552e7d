/*
 * Manages named scripts and the rules that run on them. Callers update, add and remove scripts,
 * start and stop rules for a trigger, and forward application events. Lambda activity is logged by
 * status with a JSON payload, and the log and state can be cleared per id.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.jema.models.JedAIJemaModel;

import java.util.List;

import kotlin.Pair;

/**
 * addScript returns a Boolean with a String.
 */
public interface ScriptManager {
	void updateScripts(List<String> keys);
	Pair<Boolean, String> addScript(String name, String js);
	void removeScript(String name);
	void startRule(String id, JedAIJemaModel.RuleTrigger ruleTrigger);
	void stopRule(String id, JedAIJemaModel.RuleTrigger ruleTrigger);
	void onApplicationEvent(ApplicationEvent applicationEvent);

	void logLambdaEvent(JemaActivityEntity.JemaStatus status, String json);
	void cleanLambdaLog(String id);
	void cleanLambdaState(String id);
}
