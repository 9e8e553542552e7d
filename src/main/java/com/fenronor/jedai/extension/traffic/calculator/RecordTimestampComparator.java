/*
 * Sorts TrafficRecord objects by getTimestamp in ascending order with Kotlin's compareValues,
 * which places null first. Arguments of any other type throw ClassCastException.
 */
package com.fenronor.jedai.extension.traffic.calculator;

import com.fenronor.jedai.extension.traffic.database.TrafficRecord;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RecordTimestampComparator<T> implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return ComparisonsKt.compareValues(((TrafficRecord) a).getTimestamp(), 
			((TrafficRecord) b).getTimestamp());
	}
}
