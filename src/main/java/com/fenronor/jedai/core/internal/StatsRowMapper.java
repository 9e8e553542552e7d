/*
 * Mapper that holds a fixed stats column description and turns a database cursor row into a result
 * through StatsTable.mapRow.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.mapper.Mapper;
import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;

public final class StatsRowMapper implements Mapper {

  public final int id;

  public final StatsTable table;

  public final DataType dataType;

  public final String column1;

  public final String column2;

  public final String column3;

  public final String column4;

  public final Stats.Type statsType;

  public StatsRowMapper(
      int id,
      StatsTable table,
      DataType dataType,
      String column1,
      String column2,
      String column3,
      String column4,
      Stats.Type statsType) {
    this.id = id;
    this.table = table;
    this.dataType = dataType;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.statsType = statsType;
  }

  @Override
  public final Object mapFrom(Object from) {
    // The argument is cast to Cursor, so any other type throws ClassCastException before mapRow
    // runs. All eight stored fields are passed unchanged on every call.
    return StatsTable.mapRow(
        id, table, dataType, column1, column2, column3, column4, statsType, (Cursor) from);
  }
}
