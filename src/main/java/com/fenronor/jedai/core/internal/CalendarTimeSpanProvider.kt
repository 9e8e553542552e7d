/*
 * Builds TimeSpan values, each a begin and end TimePoint, around a timestamp by handing calendar
 * boundary arithmetic to FenronorDateUtils and wrapping its millisecond results with TimePoint.of.
 * Only sinceSession reads state: the session start from the injected SessionSource. Week spans are
 * built as fixed 604800000 ms (seven-day) steps from the start of the week that contains the day.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.metrics.FenronorDateUtils

internal class CalendarTimeSpanProvider(private val sessionSource: SessionSource) : TimeSpanProvider {
	override fun sinceSession(time: Long): TimeSpan {
		return TimeSpan(TimePoint.of(sessionSource.getSessionStart()), TimePoint.of(time))
	}

	override fun dayOf(time: Long): TimeSpan {
		return TimeSpan(
			TimePoint.of(FenronorDateUtils.getDayBegin(time)),
			TimePoint.of(FenronorDateUtils.getDayEnd(time))
		)
	}

	override fun spanOf(days: Int, time: Long): TimeSpan {
		// A days value of -1 selects the begin of the current period. Any other value counts that
		// many periods back from time.
		val dayBegin = if (days == -1) {
			FenronorDateUtils.getPeriodBegin(time, true)
		} else {
			FenronorDateUtils.getPeriodsAgoBegin(time, days)
		}
		return TimeSpan(TimePoint.of(dayBegin), TimePoint.of(FenronorDateUtils.getPeriodEnd(dayBegin)))
	}

	override fun spanOf(time: Long): TimeSpan {
		// Covers the whole unit one step before the one containing time, from its begin to its
		// getUnitEnd.
		val oneUnitAgo = FenronorDateUtils.getUnitsAgoBegin(time, 1)
		return TimeSpan(TimePoint.of(oneUnitAgo), TimePoint.of(FenronorDateUtils.getUnitEnd(oneUnitAgo)))
	}

	override fun weeksAgoSpan(weeksAgo: Int, time: Long): TimeSpan {
		// For example, weeksAgo = 2 moves the begin 1209600000 ms (14 days) before the current
		// week's start, and the span lasts one week.
		val weekBegin = FenronorDateUtils.getFirstDayOfWeekTimestamp(FenronorDateUtils.getDayBegin(time)) - weeksAgo * 604800000L
		return TimeSpan(TimePoint.of(weekBegin), TimePoint.of(weekBegin + 604800000L))
	}

	override fun weekOf(time: Long): TimeSpan {
		val beginning = FenronorDateUtils.getDayBegin(time)
		val from = FenronorDateUtils.getFirstDayOfWeekTimestamp(beginning)
		val to = from + 604800000L
		return TimeSpan(TimePoint.of(from), TimePoint.of(to))
	}

	override fun weekRangeAgo(offset: Int, time: Long): TimeSpan {
		val beginning = FenronorDateUtils.getDayBegin(time)
		val beginningOfTheWeek = FenronorDateUtils.getFirstDayOfWeekTimestamp(beginning)
		// The span ends at the current week's start, so the current week is left out. For example,
		// offset 3 covers the three whole weeks before it.
		val from = beginningOfTheWeek - offset * 604800000L
		return TimeSpan(TimePoint.of(from), TimePoint.of(beginningOfTheWeek))
	}

	override fun daysAgoDay(daysAgo: Int, time: Long): TimeSpan {
		val from = FenronorDateUtils.getDaysAgoBeginTimestamp(time, daysAgo)
		val to = FenronorDateUtils.getDayEnd(from)
		return TimeSpan(TimePoint.of(from), TimePoint.of(to))
	}

	override fun daysRangeAgo(daysAgo: Int, time: Long): TimeSpan {
		val to = FenronorDateUtils.subtractPeriods(time, daysAgo)
		val from = TimePoint.of(to)
		return TimeSpan(from, TimePoint.of(FenronorDateUtils.getPeriodEnd(to)))
	}

	override fun daysAgoToDayBegin(daysAgo: Int, time: Long): TimeSpan {
		return TimeSpan(
			TimePoint.of(FenronorDateUtils.getDaysAgoBeginTimestamp(time, daysAgo)),
			TimePoint.of(FenronorDateUtils.getDayBegin(time))
		)
	}

	override fun daysAgoEnding(daysAgo: Int, time: Long): TimeSpan {
		// The span ends at the current period's begin, so that period itself is not included.
		val to = FenronorDateUtils.getPeriodBegin(time, true)
		val from = FenronorDateUtils.subtractPeriods(to, daysAgo)
		return TimeSpan(TimePoint.of(from), TimePoint.of(to))
	}

	override fun unitSpan(time: Long): TimeSpan {
		val unitBegin = FenronorDateUtils.getUnitBegin(time)
		return TimeSpan(
			TimePoint.of(unitBegin),
			TimePoint.of(FenronorDateUtils.getUnitEnd(unitBegin))
		)
	}
}
