package com.fenronor.jedai.jema.internal;

/**
 * Supplies three identifier strings. ReporterFactory and JemaScheduledReportsInventoryFactory
 * inject it.
 */
public interface AppConfig {
	String getApiKey();
	String getProjectId();
	String getAppId();
}
