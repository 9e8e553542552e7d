package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.reporter.IScheduledReportsInventory

/** The core's scheduled reports inventory, bound by ServiceHelpers as an [IScheduledReportsInventory]. */
interface ScheduledReportsInventory : IScheduledReportsInventory
