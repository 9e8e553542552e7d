package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.ReportIDCreator

/** Built by ActivityTransitionFactory over the report id creator; no caller reads its members. */
class DeviceOrientationReporter(val reportIdCreator: ReportIDCreator)
