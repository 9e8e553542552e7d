/*
 * Fixed set of inputs shared by all profiles in one getProfiles pass: the database helper, the
 * home cluster, the office clusters and the work-week bounds. The database is requested again from
 * the helper on every getDb call. The home and office values may be null when no home cluster was
 * found.
 */
package com.fenronor.jedai.plugin.profiles;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import java.util.List;

public class ProfileState {
  private final DatabaseHelper databaseHelper;
  private final HomeOfficeClusterCalculator.ClusterData mHomeCluster;
  private final List<HomeOfficeClusterCalculator.ClusterData> mOfficeClusters;
  private final JedAIWeekData mWeekData;

  public ProfileState(DatabaseHelper databaseHelper, HomeOfficeClusterCalculator.ClusterData homeCluster, List<HomeOfficeClusterCalculator.ClusterData> officeClusters, JedAIWeekData weekData) {
    this.databaseHelper = databaseHelper;
    mHomeCluster = homeCluster;
    mOfficeClusters = officeClusters;
    mWeekData = weekData;
  }

  /**
   * Can return null, so callers check for it before querying.
   */
  public SQLiteDatabase getDb() {
    return databaseHelper.getReadableDatabaseSafe();
  }

  public int getFirstWorkingDay() {
    return mWeekData.getSQLiteWorkweekBegin();
  }

  public HomeOfficeClusterCalculator.ClusterData getHomeCluster() {
    return mHomeCluster;
  }

  public int getLastWorkingDay() {
    return mWeekData.getSQLiteWorkweekEnd();
  }

  public List<HomeOfficeClusterCalculator.ClusterData> getOfficeClusters() {
    return mOfficeClusters;
  }

}
