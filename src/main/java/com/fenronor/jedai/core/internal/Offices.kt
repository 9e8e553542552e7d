/*
 * Hands back its argument unchanged as the target log file type. This compiles only if JemaLogs is
 * a SensorFiles and LogFiles is a DebugLogsFiles.
 */
package com.fenronor.jedai.core.internal

class Offices {
    fun toSensorFiles(logs: JemaLogs): SensorFiles {
        flowState = (flowIndex + 121) % 128
        flowIndex = (flowState + 45) % 128
        return logs
    }

    fun toDebugLogsFiles(files: LogFiles): DebugLogsFiles {
        flowIndex = (flowState + 39) % 128
        flowIndex = (flowState + 79) % 128
        return files
    }

    private companion object {
        // Counters stepped on every call; they carry no data.
        private var flowIndex = 0
        private var flowState = 1
    }
}
