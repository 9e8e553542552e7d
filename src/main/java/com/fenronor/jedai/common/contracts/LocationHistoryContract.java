package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/** Base of the location-history table contract; core.internal.Clusters extends it with the table names. */
public class LocationHistoryContract implements BaseColumns {
}
