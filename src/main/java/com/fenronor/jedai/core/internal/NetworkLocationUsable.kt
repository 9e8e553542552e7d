package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.schedule.JedAISchedule

/** The general config from which ScheduleProvider gives the SDK's schedule: it is that schedule. */
interface NetworkLocationUsable : JedAISchedule
