package com.fenronor.jedai.core.internal;

/** The report file ReportFileModule binds; its users call no members of it. */
public interface ReportFileImpl {
}
