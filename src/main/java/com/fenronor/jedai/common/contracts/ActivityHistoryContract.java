package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/** Contract of the activity history table; its column names are built by the subclass. */
public class ActivityHistoryContract implements BaseColumns {
}
