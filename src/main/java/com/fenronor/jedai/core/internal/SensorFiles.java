package com.fenronor.jedai.core.internal;

/** Sensor log files handed to the service graph (ServiceComponent#getSensorFiles). */
public interface SensorFiles {
}
