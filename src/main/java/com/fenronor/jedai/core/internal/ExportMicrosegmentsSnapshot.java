/*
 * Declares a final, memberless subclass of ExportSnapshotBase.
 */
package com.fenronor.jedai.core.internal;

public final class ExportMicrosegmentsSnapshot extends ExportSnapshotBase {
}
