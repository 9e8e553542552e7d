package com.fenronor.jedai.jema.internal;

/**
 * Supplies three identifier strings. JemaTriggerReportFactory_Factory and JemaScheduledReportsInventoryFactory
 * inject it.
 */
public interface AppConfig {
	String getApiKey();
	String getProjectId();
	String getAppId();
}
