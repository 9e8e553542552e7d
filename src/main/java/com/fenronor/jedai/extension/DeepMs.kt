package com.fenronor.jedai.extension

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.JedAIWeekData
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.extension.traffic.TrafficManager
import com.fenronor.jedai.extension.traffic.calculator.TrafficMetricsCalculator

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

import org.json.JSONException
import org.json.JSONObject

object DeepMs {
    /**
     * stateLock guards the started flag across startDeepMs and stopDeepMs.
     */
    @JvmField
    val stateLock = ReentrantLock()
    /**
     * pulseLock lets one runPulse body run at a time; other callers skip the body.
     */
    @JvmField
    val pulseLock = ReentrantLock()
    @JvmField
    var appContext: Context? = null
    @JvmField
    var lifecycleObserver: DeepLifecycleObserver? = null
    const val lastPulseTimeKey = "lastPulseTime"
    /**
     * While true, a pulse in an hour that has already been handled still updates AppListTable.
     */
    @JvmField
    var weatherRefreshPending = false
    @JvmField
    var started = false
    /**
     * This key holds the last seen alarm trigger time, in UTC millis.
     */
    const val lastAlarmClockKey = "LastAlarmClock"
    /**
     * A single thread, so queued stopDeepMs calls run in order.
     */
    @JvmField
    val stopExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun SetDownloadbleModelsEnable(context: Context, enable: Boolean) {
        // The setting is applied asynchronously. NewConfigCheck is committed synchronously and
        // makes the next 1-minute pulse recheck the SDK config.
        getPreferences(context).edit().putBoolean("DownloadbleModelsEnable", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetNetProviderResolution(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("NetProviderResolutionEnabled", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetNetProviderResolutionGeoAware(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("NetProviderResolutionGeoAware", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccesBluetooth(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessBt", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccesInstalledApps(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessInstalledApps", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccesTraceRoute(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessTraceRoute", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccesWifi(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessWifi", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccessLan(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessLan", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccessLocation(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessLocation", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun SetSignalAccessMotion(context: Context, enable: Boolean) {
        getPreferences(context).edit().putBoolean("SignalAccessMotion", enable).apply()
        getPreferences(context).edit().putBoolean("NewConfigCheck", true).commit()
    }

    @JvmStatic
    fun runHourlyPulse(context: Context, prefs: SharedPreferences, alarmClock: Boolean) {
        // This runs once per clock hour. It compares the stored hour of day, not elapsed time, so
        // pulses at 10:59 and 11:00 both run. alarmClock forces a run.
        val lastTasksHour = prefs.getInt("lastHourTasks", -1)
        val calendarHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (calendarHour != lastTasksHour || alarmClock) {
            JedAILogger.getLogger(DeepMs::class.java).info("1 hour pulse")
            prefs.edit().putInt("lastHourTasks", calendarHour).apply()
            val applicationContext = context.applicationContext
            val weatherPrefs = applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            val nextUpdate = weatherPrefs.getLong("NextWeatherUpdate", 0L)
            val apiKey = weatherPrefs.getString("UserDefinedWeatherApiKey", null)
            // 24 hour weather
            if (apiKey != null) {
                // NextWeatherUpdate is 0 at first, so the first hourly run with a key fetches at
                // once.
                if (System.currentTimeMillis() >= nextUpdate) {
                    val homePoi = JedAIApiWrapperThreadSafe.getInstance().getHome()
                    // A missing home gives -1 for each coordinate. Only both being -1 counts as
                    // having no home.
                    val lat = if (homePoi != null) homePoi.latitude else -1.0
                    val homePoiForLon = JedAIApiWrapperThreadSafe.getInstance().getHome()
                    val lon = if (homePoiForLon != null) homePoiForLon.longitude else -1.0
                    if (lat == -1.0 && lon == -1.0) {
                        JedAILogger.getLogger(WeatherApiClient::class.java).info("No home location , retry in 86400000 millis")
                        // Without a home, the next try is in 24 h (86 400 000 ms), the same as
                        // after a success.
                        weatherPrefs.edit().putLong("NextWeatherUpdate", System.currentTimeMillis() + 86400000L).apply()
                    } else {
                        var updated = false
                        try {
                            // Locale.US keeps a dot as the decimal separator in lat and lon.
                            // cnt=24 asks for 24 forecast entries, and units=metric returns
                            // Celsius.
                            val response = WeatherApiClient.get("https://api.openweathermap.org/data/2.5/forecast?" +
                                    String.format(Locale.US, "lat=%f&lon=%f&units=metric&cnt=24&appid=%s", lat, lon, apiKey))
                            if (response != null) {
                                // Each list entry becomes one weather_data row. A missing field,
                                // such as wind gust, throws JSONException. That ends the loop,
                                // keeps the rows already inserted, and counts the update as a
                                // failure.
                                val forecastList = JSONObject(response).getJSONArray("list")
                                val row = WeatherForecastRow()
                                for (index in 0 until forecastList.length()) {
                                    val item = forecastList.getJSONObject(index)
                                    // dt is in seconds and is stored in millis.
                                    row.timestamp = item.getLong("dt") * 1000L
                                    val main = item.getJSONObject("main")
                                    row.minTemp = main.getDouble("temp_min")
                                    row.maxTemp = main.getDouble("temp_max")
                                    row.feelsLike = main.getDouble("feels_like")
                                    // uvi is not read from this response and is stored as -1.
                                    row.uvi = -1.0
                                    row.pressure = main.getLong("pressure")
                                    row.humidity = main.getLong("humidity")
                                    val weatherArray = item.getJSONArray("weather")
                                    row.weather = weatherArray.getJSONObject(0).getString("main")
                                    row.description = weatherArray.getJSONObject(0).getString("description")
                                    row.clouds = item.getJSONObject("clouds").getLong("all")
                                    val wind = item.getJSONObject("wind")
                                    row.windSpeed = wind.getDouble("speed")
                                    row.windGust = wind.getDouble("gust")
                                    row.visibility = item.getLong("visibility")
                                    row.latitude = lat
                                    row.longitude = lon
                                    LocalDatabase.getInstance(applicationContext).insertWeather(row)
                                }
                                JedAILogger.getLogger(WeatherApiClient::class.java).info("Weather server success, last row:\n$row")
                                updated = true
                            }
                        } catch (e: JSONException) {
                            JedAILogger.getLogger(WeatherApiClient::class.java).warning(e.toString())
                        }
                        // A success schedules the next fetch in 24 h. Any failure, including a
                        // null response or a parse error, retries in 1 h (3 600 000 ms).
                        if (updated) {
                            weatherPrefs.edit().putLong("NextWeatherUpdate", System.currentTimeMillis() + 86400000L).apply()
                            JedAILogger.getLogger(WeatherApiClient::class.java).info("Weather server success, next update in 86400000 millis")
                        } else {
                            weatherPrefs.edit().putLong("NextWeatherUpdate", System.currentTimeMillis() + 3600000L).apply()
                            JedAILogger.getLogger(WeatherApiClient::class.java).info("Weather server failure, next retry in 3600000 millis")
                        }
                    }
                }
                // update home next 24 hour forecast
                var maxTemp = -271.0
                // If no row is read, -271.0 is kept. Nothing is published then, because weather
                // stays null.
                var minTemp = -271.0
                var weather: String? = null
                var weatherDetails: String? = null
                val startTime = System.currentTimeMillis()
                val endTime = startTime + 86400000L

                val db = LocalDatabase.getInstance(applicationContext)
                // An aggregate without GROUP BY always returns one row. When no forecast falls in
                // the next 24 h, group_concat gives NULL, so weather stays null and the stored
                // entries are left unchanged.
                val query = "SELECT MAX(max_temp) max_t,MIN(min_temp) min_t , \n" +
                        "\t    MAX(wind_speed) max_w_speed,MIN(wind_speed) min_w_speed, \n" +
                        "\t    group_concat(DISTINCT weather) AS weatherGlobal, \n" +
                        "\t    group_concat(DISTINCT description) AS weatherDetailed, \n" +
                        "\t    MAX(uvi) max_uvi, \n" +
                        "\t    MIN(visibility) min_visibility, \n" +
                        "\t    MAX(humidity) max_humidity \n" +
                        "FROM weather_data \n" +
                        "WHERE timestamp>=$startTime AND timestamp<$endTime"
                var cursor: Cursor? = null
                try {
                    cursor = db.query(query)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            // getLong truncates the temperatures. Example: a MAX(max_temp) of 21.7
                            // becomes 21.0.
                            maxTemp = cursor.getLong(0).toDouble()
                            minTemp = cursor.getLong(1).toDouble()
                            cursor.getLong(2)
                            cursor.getLong(3)
                            weather = cursor.getString(4)
                            weatherDetails = cursor.getString(5)
                            cursor.getLong(6)
                            cursor.getLong(7)
                            cursor.getLong(8)
                        }
                    }
                } catch (e: Exception) {
                    JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
                } finally {
                    cursor?.close()
                }
                if (weather != null) {
                    MsList.MsEntry.HomeTempMaxNext24Hours.setValue(applicationContext, maxTemp)
                    MsList.MsEntry.HomeTempMinNext24Hours.setValue(applicationContext, minTemp)
                    MsList.MsEntry.HomeWeatherNext24Hours.setValue(applicationContext, weather)
                    MsList.MsEntry.HomeWeatherDetailedNext24Hours.setValue(applicationContext, weatherDetails)
                }
            }

            // steps of the previous hour
            val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                val now = localTimeMillis()
                // Hours come from local-shifted millis with 'unixepoch', so they are local hours.
                // Rows from the last 2 hours are grouped by hour, and the previous clock hour is
                // kept. At hour 0 the target is -1, no row matches, and LastHourSteps is set to 0.
                val query = "WITH StepsHourAgg AS ( \n" +
                        "SELECT NumberOfSteps, \n" +
                        "CAST(STRFTIME('%H', StartTimeStampLocal/1000, 'unixepoch') AS INTEGER) Hour \n" +
                        "FROM Steps \n" +
                        "WHERE StartTimestampLocal > " + now + "-2*60*60000) \n" +
                        "SELECT SUM(NumberOfSteps) TotalSteps, Hour \n" +
                        "FROM StepsHourAgg \n" +
                        "WHERE Hour=CAST(STRFTIME('%H', " + now + "/1000, 'unixepoch') AS INTEGER) - 1 \n" +
                        "GROUP BY Hour\n"
                var cursorP: Cursor? = null
                try {
                    cursorP = CursorHelper.rawQuery(db, query)
                    if (cursorP != null && cursorP.count > 0) {
                        while (cursorP.moveToNext()) {
                            val stepsSum = cursorP.getInt(0)
                            MsList.MsEntry.LastHourSteps.setValue(context, stepsSum)
                            JedAILogger.getLogger(CursorHelper::class.java)
                                .info("LastHourSteps:$stepsSum")
                        }
                    } else {
                        MsList.MsEntry.LastHourSteps.setValue(context, 0)
                    }
                } finally {
                    cursorP?.close()
                }
            }

            // AppListTable is updated on every hourly run. In other pulses it is updated only
            // while weatherRefreshPending is set. Both paths clear the flag.
            AppListTable.update(context)
            weatherRefreshPending = false
        } else {
            if (weatherRefreshPending) {
                AppListTable.update(context)
                weatherRefreshPending = false
            }
        }
    }

    @JvmStatic
    fun run6HoursPulse(context: Context, prefs: SharedPreferences, alarmClock: Boolean) {
        // This runs on every pulse, before the 6-hour check.
        TrafficMetricsCalculator.calculateHoursSinceLastMobileUsage(context)

        // The marker is -1 by default and after an upgrade, so the first pulse runs this block.
        val nextPulse = prefs.getLong("next6hoursPulse", -1L)
        if (System.currentTimeMillis() > nextPulse || alarmClock) {
            JedAILogger.getLogger(DeepMs::class.java).info("6 hours pulse")
            // The next run is 6 h (21 600 000 ms) later. The marker is written before the work, so
            // a failure partway through waits the full interval.
            prefs.edit().putLong("next6hoursPulse", System.currentTimeMillis() + 21600000L).apply()
            // GAS Fills
            run {
                var gasFillTimeStamp: Long = 0
                val jedAIServerDBR =
                    JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
                if (jedAIServerDBR != null) {
                    var cursorV: Cursor? = null
                    try {
                        // A gas fill is a gas_station visit of more than 150 s and less than 1800
                        // s (2.5 to 30 minutes). It must overlap an activity of type 4 or 8, with
                        // 5 minutes of slack on either side. The exit time of the latest such
                        // visit is taken.
                        val query =
                            "SELECT\n" +
                                    "ExitTimestamp,\n" +
                                    "(ExitTimestamp-EnterTimestamp)/(1000) AS visitDuration,\n" +
                                    "a._id AS InVehicleId\t\t\n" +
                                    "FROM\n" +
                                    "PlaceVisit v LEFT JOIN Activity a ON (a.StartTimestampLocal<=v.ExitTimestampLocal+5*60000 \n" +
                                    "AND a.StopTimestampLocal>=v.EnterTimestampLocal-5*60000\n" +
                                    "AND (a.ActivityType==4 OR a.ActivityType==8))\t\n" +
                                    "WHERE\n" +
                                    "((InVehicleId IS NOT NULL) AND (INSTR(Type, 'gas_station')!=0) AND visitDuration > 150 and visitDuration < 1800)\n" +
                                    "ORDER BY ExitTimestamp DESC LIMIT 1"
                        cursorV = CursorHelper.rawQuery(jedAIServerDBR, query)
                        if (cursorV != null && cursorV.count > 0) {
                            while (cursorV.moveToNext()) {
                                gasFillTimeStamp = cursorV.getLong(0)
                            }
                        }
                    } finally {
                        cursorV?.close()
                    }

                    if (gasFillTimeStamp > 0) {
                        // This converts millis to whole days, truncated. Example: 3.5 days ago
                        // gives 3.
                        val daysSinceLastGas =
                            (System.currentTimeMillis() - gasFillTimeStamp) / 60000L / 60L / 24L
                        JedAILogger.getLogger(DeepMs::class.java)
                            .info("Days since last Gas: $daysSinceLastGas")
                        MsList.MsEntry.DaysSinceGasFill.setValue(context, daysSinceLastGas.toInt())

                        // kmDriven stays 0 when no matching activity follows the fill. The query
                        // sums meters and divides by 1000.
                        var kmDriven: Long = 0
                        val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper
                            .readableDatabaseSafe

                        if (db != null) {
                            var cursor: Cursor? = null
                            try {
                                val query = "SELECT\n" +
                                        "CAST(SUM(Distance)/1000 AS INTEGER)\n" +
                                        "FROM\n" +
                                        "Activity a \n" +
                                        "WHERE ActivityType=4 And VehicleType=2 AND StartTimestamp > $gasFillTimeStamp\n" +
                                        "GROUP BY ActivityType"

                                cursor = CursorHelper.rawQuery(db, query)
                                if ((cursor != null) && (cursor.count > 0)) {
                                    while (cursor.moveToNext()) {
                                        kmDriven = cursor.getLong(0)
                                    }
                                }
                            } finally {
                                cursor?.close()
                            }
                        }
                        MsList.MsEntry.KmSinceGasFill.setValue(context, kmDriven.toInt())
                        JedAILogger.getLogger(DeepMs::class.java)
                            .info("KM since last Gas: $kmDriven")
                    }
                }
            }
            // True only when fine location is granted and, from Android Q, activity recognition
            // and background location are granted too. updateDrivingStats, updateLongDriveDuration
            // and updateHomeWorkDurations read this flag to choose their data source.
            val permissionGranted = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    (!PermissionChecker.isGranted(context, Manifest.permission.ACTIVITY_RECOGNITION)
                            || !PermissionChecker.isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) ||
                    !PermissionChecker.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION))

            getPreferences(context).edit().putBoolean("SdkPermissionsGranted", permissionGranted).apply()
            JedAILogger.getLogger(PermissionChecker::class.java).info("Sdk Permissions: $permissionGranted")

            // Each permission is published as DeepTrue or DeepFalse. When enableWriteStats is 0,
            // the stats_data row is skipped but the published value is still set.
            for ((key, perm) in PermissionChecker.permissions) {
                val granted = PermissionChecker.isGranted(context, perm)
                JedAILogger.getLogger(PermissionChecker::class.java).info("$key: $granted")
                if (granted) {
                    val stringValStr = MsList.DeepTrue
                    JedAIApiWrapperThreadSafe.getInstance().setUserDefinedStringStats(key, stringValStr, null, null)
                    val db = LocalDatabase.getInstance(context)
                    if (LocalDatabase.enableWriteStats == 0)
                        continue
                    val values = ContentValues()
                    values.put("TimeStamp", System.currentTimeMillis())
                    values.put("TimeStampLocal", localTimeMillis())
                    values.put("Name", key)
                    values.put("Index1", "")
                    values.put("Index2", "")
                    values.put("TimeRange", "overall")
                    values.put("StringValue", stringValStr)
                    db.insertStat("stats_data", values)
                } else {
                    val stringValStr = MsList.DeepFalse
                    JedAIApiWrapperThreadSafe.getInstance().setUserDefinedStringStats(key, stringValStr, null, null)
                    val db = LocalDatabase.getInstance(context)
                    if (LocalDatabase.enableWriteStats == 0)
                        continue
                    val values = ContentValues()
                    values.put("TimeStamp", System.currentTimeMillis())
                    values.put("TimeStampLocal", localTimeMillis())
                    values.put("Name", key)
                    values.put("Index1", "")
                    values.put("Index2", "")
                    values.put("TimeRange", "overall")
                    values.put("StringValue", stringValStr)
                    db.insertStat("stats_data", values)
                }
            }

            // NotificationsPermission
            val notificationsGranted = NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()
            if (notificationsGranted) {
                MsList.MsEntry.NotificationsPermissionGranted.setValue(context, MsList.DeepTrue)
                JedAILogger.getLogger(PermissionChecker::class.java).info("Notifications enabled")
            } else {
                MsList.MsEntry.NotificationsPermissionGranted.setValue(context, MsList.DeepFalse)
                JedAILogger.getLogger(PermissionChecker::class.java).info("Notifications disabled")
            }
            // InternalMemory, ExternalMemory
            val storageStatsInternalTotalMBytes = (StorageStats.getTotalBytes(Environment.getDataDirectory()) / 1024L / 1024L).toInt()
            // Bytes are converted to whole MB, truncated.
            val storageStatsInternalFreeMBytes = (StorageStats.getFreeBytes(Environment.getDataDirectory()) / 1024L / 1024L).toInt()
            val storageStatsExternalTotalMBytes = (StorageStats.getTotalBytes(Environment.getExternalStorageDirectory()) / 1024L / 1024L).toInt()
            val storageStatsExternalFreeMBytes = (StorageStats.getFreeBytes(Environment.getExternalStorageDirectory()) / 1024L / 1024L).toInt()
            MsList.MsEntry.InternalMemoryMB.setValue(context, storageStatsInternalTotalMBytes)
            MsList.MsEntry.FreeInternalMemoryMB.setValue(context, storageStatsInternalFreeMBytes)
            MsList.MsEntry.ExternalMemoryMB.setValue(context, storageStatsExternalTotalMBytes)
            MsList.MsEntry.FreeExternalMemoryMB.setValue(context, storageStatsExternalFreeMBytes)

            // Currently Abroad, DaysSinceAbroad
            val countryPrefs = getPreferences(context)
            // homeCountry comes from updateHomeCountry. While it is empty, the abroad entries are
            // not touched.
            val homeCountry = countryPrefs.getString("homeCountry", "")
            if (homeCountry!!.isNotEmpty()) {
                // Single quotes are doubled so the country code can be inlined into the SQL string
                // literal.
                val escapedCountry = homeCountry.replace("'", "''")
                var abroadLocations = 0
                var homeLocations = 0
                var cursor: Cursor? = null
                try {
                    val db = LocalDatabase.getInstance(context)
                    // Only the 4 latest cell rows are read. A row with an empty or null
                    // net_country counts as neither home nor abroad.
                    val query = "    SELECT \n" +
                            "                CAST(STRFTIME('%J', timestamp / 1000 - 12*60*60, 'unixepoch') AS INTEGER) jDay,\n" +
                            "                CAST(STRFTIME('%d', timestamp / 1000, 'unixepoch') AS INTEGER) Day,\n" +
                            "                CAST(STRFTIME('%m', timestamp / 1000, 'unixepoch') AS INTEGER) Month,\n" +
                            "                CAST(STRFTIME('%Y', timestamp / 1000, 'unixepoch') AS INTEGER) Year,\n" +
                            " CASE WHEN (net_country='" + escapedCountry + "') THEN 1 ELSE 0 END AS homeLocation,\n" +
                            " CASE WHEN (net_country!='" + escapedCountry + "' AND net_country!='') THEN 1 ELSE 0 END AS abroadLocation,\n" +
                            "                 CASE WHEN (net_country='' OR (net_country IS null)) THEN 1 ELSE 0 END AS emptyLocation \n" +
                            "           FROM cell_data                \n" +
                            "           ORDER by timestamp DESC LIMIT 4"
                    cursor = db.query(query)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            homeLocations += cursor.getInt(4)
                            abroadLocations += cursor.getInt(5)
                            JedAILogger.getLogger(LocalDatabase::class.java).info("homeLocations:$homeLocations, abroadLocations:$abroadLocations")
                        }
                    }
                } catch (e: Exception) {
                    JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
                } finally {
                    cursor?.close()
                }
                // if only empty cells were read then abroad is unknown
                val status = if (homeLocations + abroadLocations == 0) {
                    // One home reading among the four means not abroad; every non-empty reading
                    // abroad means abroad. Example: 3 abroad and 1 empty gives 2, while 3 abroad
                    // and 1 home gives 1.
                    0 // not enough readings
                } else if (homeLocations > 0 || abroadLocations <= 0) {
                    1 // not abroad
                } else {
                    2 // abroad
                }

                if (status == 2) {
                    MsList.MsEntry.CurrentlyAbroad.setValue(context, MsList.DeepTrue)
                    countryPrefs.edit().putLong("abroadLastDate", System.currentTimeMillis()).apply()
                    // DaysSinceAbroad is -1 while abroad. abroadLastDate is refreshed on each
                    // abroad run, so days are counted from the last time seen abroad.
                    MsList.MsEntry.DaysSinceAbroad.setValue(context, -1)
                } else if (status == 1) {
                    MsList.MsEntry.CurrentlyAbroad.setValue(context, MsList.DeepFalse)
                    val abroadLastDate = countryPrefs.getLong("abroadLastDate", 0L)
                    // No value is published until the device has been seen abroad once. Status 0
                    // changes nothing.
                    if (abroadLastDate > 0) {
                        val daysSinceAbroad = (System.currentTimeMillis() - abroadLastDate) / 24 / 60 / 60 / 1000
                        MsList.MsEntry.DaysSinceAbroad.setValue(context, daysSinceAbroad)
                    }
                }
            }

            BuyTicketFragment.update(context)
        }
    }

    @JvmStatic
    fun startDeepMs() {
        // Every exit from this method must unlock stateLock. The two early returns below do so by
        // hand.
        stateLock.lock()
        if (started) {
            JedAILogger.getLogger(DeepMs::class.java).info("Already Started!!!")
            stateLock.unlock()
            return
        }
        val context = appContext
        if (context == null) {
            stateLock.unlock()
            return
        }
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("DeepMsStopped", false).apply()
        JedAILogger.getLogger(DeepMs::class.java).info("Enabling disabled manifest elements!!!")
        // Re-enables the AndroidIntents component that stopDeepMs disables. DONT_KILL_APP keeps
        // the running process alive across the change.
        val receiver = ComponentName(context, AndroidIntents::class.java)
        context.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        // currentThreadTimeMillis measures CPU time of this thread, not wall time. startupTime is
        // therefore the CPU spent in startup, and it feeds updateCpuStats.
        val startThreadTime = SystemClock.currentThreadTimeMillis()
        // ProcessRestarts counts the starts that reach this point. updateCpuStats reports it and
        // resets it to 0 once a day.
        val restarts = prefs.getLong("ProcessRestarts", 0L) + 1L
        prefs.edit().putLong("ProcessRestarts", restarts).apply()
        // FirstInstallTime is written once; later starts keep the first value.
        if (prefs.getLong("FirstInstallTime", 0L) == 0L) {
            prefs.edit().putLong("FirstInstallTime", System.currentTimeMillis()).apply()
        }
        JedAILogger.getLogger(DeepMs::class.java).info("Starting!!!!")
        val groups = MicrosegmentGroup.values()
        JedAIApiWrapperThreadSafe.getInstance().configureActiveMicrosegmentGroups(Arrays.asList(*groups))
        lifecycleObserver = DeepLifecycleObserver()
        // ProcessLifecycleOwner's lifecycle accepts observers only on the main thread, so the add
        // is posted there. The field itself is set synchronously just above.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver!!)
        }

        // load the configuration, merging the remote one when present
        JedAILogger.getLogger(ConfigManager::class.java).info("LoadConfigOnstart configuration:")
        // NoSuchMethodError is caught so that an SDK without getDeepMsConfig behaves as if no
        // remote config were set.
        var deepMsConfig: String?
        try {
            deepMsConfig = JedAIApiWrapperThreadSafe.getInstance().getDeepMsConfig()
        } catch (e: NoSuchMethodError) {
            JedAILogger.getLogger(ConfigManager::class.java).warning(e.toString())
            deepMsConfig = null
        }
        SdkConfigObserver.refresh(context)
        val configPrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        val config: String
        if (deepMsConfig != null && deepMsConfig.length > 0) {
            JedAILogger.getLogger(ConfigManager::class.java).info("Updating configuration: on start...")
            val savedRemoteConfig = ConfigManager.loadRemoteConfig(context)
            // The saved merged config is reused only when two things hold: the remote config is
            // unchanged, and the merge was made by this build. UpdatedConfigVersion must equal
            // 4049001, the same number published as DeepMsVersionCode. Any other stored version
            // makes the local and remote configs merge again, so a changed local config takes
            // effect after an upgrade.
            if (savedRemoteConfig.length != 0 && deepMsConfig == savedRemoteConfig
                && configPrefs.getLong("UpdatedConfigVersion", 0L) == 4049001L) {
                JedAILogger.getLogger(ConfigManager::class.java).info("Using existing merged configuration:")
                config = ConfigManager.loadMergedConfig(context)
            } else {
                config = ConfigManager.mergeConfigs(context, ConfigManager.loadConfig(context), deepMsConfig)
                JedAILogger.getLogger(ConfigManager::class.java).info("Updating new remote configuration:")
                JedAILogger.getLogger(ConfigManager::class.java).info(deepMsConfig)
                ConfigManager.saveRemoteConfig(context, deepMsConfig)
                ConfigManager.saveMergedConfig(context, config)
            }
        } else {
            JedAILogger.getLogger(ConfigManager::class.java).info("No remote configuration: loading local only")
            // With no remote config, the local config is saved as the merged one only after a
            // version change. Otherwise the saved merged config is used, and it may still hold an
            // earlier remote merge.
            if (configPrefs.getLong("UpdatedConfigVersion", 0L) != 4049001L) {
                config = ConfigManager.loadConfig(context)
                JedAILogger.getLogger(ConfigManager::class.java).info("No remote configuration: saving local only")
                ConfigManager.saveMergedConfig(context, config)
            } else {
                config = ConfigManager.loadMergedConfig(context)
                JedAILogger.getLogger(ConfigManager::class.java).info("No remote configuration: loading saved local")
            }
        }
        JedAILogger.getLogger(ConfigManager::class.java).info("Loading default configuration: on start...")
        ConfigManager.applyRemoteConfig(context, config)
        // This is written only after applyConfig returns. If apply throws, the old version stays
        // and the next start merges again.
        configPrefs.edit().putLong("UpdatedConfigVersion", 4049001L).apply()
        JedAILogger.getLogger(ConfigManager::class.java).info("LoadConfigOnstart configuration:")
        HomeWifiChecker.start(context)
        SensorControl.start(context)

        val filter = IntentFilter("android.intent.action.BOOT_COMPLETED")
        filter.addAction("android.intent.action.USER_PRESENT")
        // The screen and battery actions are added only while their enable_write flags, default 1,
        // are 1. BOOT_COMPLETED and USER_PRESENT are always in the filter.
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("enable_write_Screen", 1) == 1) {
            filter.addAction("android.intent.action.SCREEN_ON")
            filter.addAction("android.intent.action.SCREEN_OFF")
            filter.addAction("android.intent.action.USER_PRESENT")
        } else {
            JedAILogger.getLogger(AndroidIntents::class.java).info("screen disabled in config")
        }
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("enable_write_Battery", 1) == 1) {
            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        } else {
            JedAILogger.getLogger(AndroidIntents::class.java).info("battery disabled in config")
        }
        // The instance is kept so that stopDeepMs can unregister the same receiver object.
        AndroidIntents.instance = AndroidIntents()
        context.registerReceiver(AndroidIntents.instance, filter)
        // Package events need both SignalAccessInstalledApps (default true) and an
        // enable_write_Install other than 0.
        if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessInstalledApps", true)) {
            if (context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("enable_write_Install", 1) == 0) {
                JedAILogger.getLogger(PackageChangeReceiver::class.java).info("install disabled in config")
            } else {
                val packageFilter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                packageFilter.addAction("android.intent.action.PACKAGE_REMOVED")
                packageFilter.addAction("android.intent.action.PACKAGE_REPLACED")
                packageFilter.addDataScheme("package")
                PackageChangeReceiver.instance = PackageChangeReceiver()
                context.registerReceiver(PackageChangeReceiver.instance, packageFilter)
            }
        }
        NotificationScheduler.start(context)
        LocalDatabase.getInstance(context)
        // After a version change every timed pulse marker is reset, so the next pulse runs the
        // hourly, 15-minute, 6-hour, 12-hour and daily work at once. The 1-minute marker is not
        // reset.
        if (prefs.getString("lastDeepVersion", "") != "4.49.1") {
            updateVersionInfo(context)
            prefs.edit().putInt("lastHourTasks", -1).apply()
            prefs.edit().putLong("next15minPulse", -1L).apply()
            prefs.edit().putLong("next6hoursPulse", -1L).apply()
            prefs.edit().putLong("next12hoursPulse", -1L).apply()
            prefs.edit().putInt("lastDayTasks", -1).apply()
        }
        // started becomes true only after the receivers, config and database are set up. Until
        // then runPulse returns early, so it does not run against a half-started instance.
        started = true
        // WatchDog and the first pulse worker are scheduled after started is true, so that first
        // pulse is not turned away.
        WatchDog.schedule(context)
        Workers.pulseWorker1.enqueue(context)
        val startupTime = SystemClock.currentThreadTimeMillis() - startThreadTime
        JedAILogger.getLogger(DeepMs::class.java).info("Startup tic toc:$startupTime")
        updateCpuStats(context, startupTime)
        stateLock.unlock()
    }

    @JvmStatic
    fun updateHomeCountry(context: Context) {
        val db = LocalDatabase.getInstance(context)
        // This is a 60-day window (5 184 000 000 ms) in local-shifted millis, compared directly
        // with cell_data timestamps.
        val startTime = localTimeMillis() - 5184000000L
        val endTime = localTimeMillis()
        // The most frequent sim_country over the window becomes the home country. With no rows it
        // stays an empty string, which turns the abroad check off.
        val query = "WITH InitialData as ( \nSELECT timestamp,sim_country,net_country, \nCAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) Day \nFROM cell_data) \nSELECT sim_country, Count(*) TotalSamples \nFROM InitialData \n" +
                "WHERE timestamp>" + startTime + " AND timestamp<=" + endTime + " \n" +
                "GROUP BY sim_country \nORDER BY TotalSamples DESC LIMIT 1"
        var homeCountry: String? = ""
        var cursor: Cursor? = null
        try {
            cursor = db.query(query)
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    homeCountry = cursor.getString(0)
                    JedAILogger.getLogger(LocalDatabase::class.java).info("sim country home: $homeCountry")
                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }
        MsList.MsEntry.UserCountry.setValue(context, homeCountry)
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putString("homeCountry", homeCountry).apply()
    }

    @JvmStatic
    fun updateAppsInstallRates(context: Context) {
        val db = LocalDatabase.getInstance(context)
        var installRate = 0.0
        var uninstallRate = 0.0
        var cursor: Cursor? = null
        try {
            // Events are grouped per package per day. SQLite takes the installed value from the
            // row holding MAX(timestamp), so lastEvent is that day's final state. A day counts as
            // an install when its event count is odd and the last event is an install. It counts
            // as an uninstall when the last event is a removal. Totals are divided by the span in
            // days, at least 1. Example: install, remove and install on one day give cnt 3 and one
            // install. 6 installs over 30 days give 0.2.
            cursor = db.query("WITH installed_apps as (\nSELECT\nCAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) eventDay, \nCOUNT(*) AS cnt, \nMAX(timestamp) ts, \ninstalled as lastEvent \nFROM install_data \nGROUP BY eventDay,trim(package_name)), \ndates as (SELECT \nCAST(STRFTIME('%J', MIN(timestamp)/1000-12*60*60, 'unixepoch') AS INTEGER) firstDay, \nCAST(STRFTIME('%J', MAX(timestamp)/1000-12*60*60, 'unixepoch') AS INTEGER) lastDay \nFROM install_data), \ninstalls as ( \nSELECT \nts,eventDay,cnt,COUNT(*) numInstalls \nFROM installed_apps \nWHERE cnt%2=1 AND lastEvent=1 \nGROUP BY eventDay ), \nuninstalls as ( \nSELECT \nts,eventDay,cnt,COUNT(*) numUnInstalls \nFROM installed_apps \nWHERE lastEvent=0 \nGROUP BY eventDay \n) \nSELECT \nCAST((SELECT SUM(numInstalls)  FROM installs) AS REAL)/MAX(1,(lastDay-firstDay)) installRate, \nCAST((SELECT SUM(numUnInstalls)  FROM uninstalls) AS REAL)/MAX(1,(lastDay-firstDay)) uninstallRate \nFROM dates ")
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    installRate = cursor.getDouble(0)
                    uninstallRate = cursor.getDouble(1)
                    JedAILogger.getLogger(LocalDatabase::class.java).info("installs rate: $installRate, uninstalls rate: $uninstallRate")
                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }
        MsList.MsEntry.AppsInstallsRate.setValue(context, installRate)
        MsList.MsEntry.AppsUninstallRate.setValue(context, uninstallRate)
    }

    @JvmStatic
    fun updateKeyboardLanguages(context: Context) {
        // This reads the system configuration locales in preference order. The first and second
        // fill the Main and Second entries, lower-cased with Locale.ROOT so the result does not
        // depend on the device language.
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        var languagesCount = 0
        for (index in 0 until locales.size()) {
            if (index == 0) {
                MsList.MsEntry.MainKeyboardLanguage.setValue(context, locales.get(index)!!.language.lowercase(Locale.ROOT))
                MsList.MsEntry.MainKeyboardCountry.setValue(context, locales.get(index)!!.country.lowercase(Locale.ROOT))
            }
            if (index == 1) {
                MsList.MsEntry.SecondKeyboardLanguage.setValue(context, locales.get(index)!!.language.lowercase(Locale.ROOT))
                MsList.MsEntry.SecondKeyboardCountry.setValue(context, locales.get(index)!!.country.lowercase(Locale.ROOT))
            }
            languagesCount++
        }
        JedAILogger.getLogger(DeepMs::class.java).info("Total languages: $languagesCount")
        MsList.MsEntry.LanguagesNumber.setValue(context, languagesCount)
        if (languagesCount > 1) {
            MsList.MsEntry.Multilingual.setValue(context, MsList.DeepTrue)
        } else {
            MsList.MsEntry.Multilingual.setValue(context, MsList.DeepFalse)
        }
    }

    @JvmStatic
    fun forceRecalculateAll(context: Context) {
        // Runs a forced pulse on a new thread. If another pulse holds pulseLock, this one is
        // skipped rather than made to wait.
        object : Thread() {
            override fun run() {
                super.run()
                runPulse(context.applicationContext, true)
            }
        }.start()
    }

    @JvmStatic
    fun updateSelfNotificationStats(context: Context) {
        // 7 and 1 are the day windows passed to getNotificationSummary. The duration entry comes
        // from the 7-day summary only.
        val weekSummary = LocalDatabase.getInstance(context).getNotificationSummary(7L)
        JedAILogger.getLogger(DeepMs::class.java).info("NotifTotal last week :" + weekSummary.total + ", AverageTimeActive:" + weekSummary.averageTimeActive)
        MsList.MsEntry.SelfNotificationsLast7Days.setValue(context, weekSummary.total)
        MsList.MsEntry.SelfNotificationsDuration.setValue(context, weekSummary.averageTimeActive)
        val daySummary = LocalDatabase.getInstance(context).getNotificationSummary(1L)
        JedAILogger.getLogger(DeepMs::class.java).info("NotifTotal last day:" + daySummary.total + ", AverageTimeActive:" + daySummary.averageTimeActive)
        MsList.MsEntry.SelfNotificationsLastDay.setValue(context, daySummary.total)
    }

    @JvmStatic
    fun getEncodedEnrichment(context: Context): Map<String, ArrayList<Double>> {
        @Suppress("UNCHECKED_CAST")
        return ConfigManager.loadEncodedMs(context) as Map<String, ArrayList<Double>>
    }

    @JvmStatic
    fun getEnrichment(context: Context): Map<String, VariantValue> {
        @Suppress("UNCHECKED_CAST")
        return ConfigManager.loadRawMs(context) as Map<String, VariantValue>
    }

    @JvmStatic
    fun updateVersionInfo(context: Context) {
        // startDeepMs compares lastDeepVersion to detect an upgrade, so it must be written with
        // the same literal, 4.49.1.
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putString("lastDeepVersion", "4.49.1").apply()
        MsList.MsEntry.DeepMsVersion.setValue(context, "4.49.1")
        MsList.MsEntry.DeepMsVersionCode.setValue(context, 4049001)
        MsList.MsEntry.JedAiVersion.setValue(context, JedAIApiWrapperThreadSafe.getInstance().getVersion())
        MsList.MsEntry.AndroidSdkVersion.setValue(context, Build.VERSION.SDK_INT)
        val release = Build.VERSION.RELEASE
        MsList.MsEntry.AndroidVersionName.setValue(context, release)
        MsList.MsEntry.OsVersion.setValue(context, release)
    }

    @JvmStatic
    fun updateDrivingStats(context: Context) {
        // Without the runtime permissions, drives come from car Bluetooth connections in the local
        // bt_data. With them, drives come from the SDK's Activity table.
        val runtimeGranted = getPreferences(context).getBoolean("SdkPermissionsGranted", false)
        var btStats: LocalDatabase.DriveStats? = null
        var activityStats: CursorHelper.DriveStats? = null
        var dailyDriveTime = 0L
        var dailyRides = 0L
        var weeklyDriveTime = 0L
        var weeklyRides = 0L
        var weeklyDays = 0L
        var earliestStart = 0L
        var earliestEnd = 0L
        var latestStart = 0L
        var latestEnd = 0L
        if (!runtimeGranted) {
            // drives estimated from car bluetooth connections
            val db = LocalDatabase.getInstance(context)
            val drivingTimeDaily = ArrayList<Double>()
            val numRidesDaily = ArrayList<Double>()
            val drivingTimeWeekly = ArrayList<Double>()
            val earliestStarts = ArrayList<Double>()
            val latestStarts = ArrayList<Double>()
            val earliestEnds = ArrayList<Double>()
            val latestEnds = ArrayList<Double>()
            val numRidesWeekly = ArrayList<Double>()
            val numDaysWeekly = ArrayList<Double>()
            var cursor: Cursor? = null
            try {
                // Julian day numbers change at noon. Subtracting 12 hours moves that change to
                // midnight, so StartDay and EndDay count calendar days of the clock the timestamp
                // is in.
                cursor = db.query("WITH BtRides AS (\n    SELECT name,\n        timestamp_start,\n        timestamp_end,\n        CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartH,\n        CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartM,\n        CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndH,\n        CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndM,\n        CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,\n        CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,\n        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', timestamp_start/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,\n        CAST(STRFTIME('%w', timestamp_start/1000, 'unixepoch') AS INTEGER) WeekDay,\n        (timestamp_end - timestamp_start) / 1000 AS DrivingTime\n    FROM bt_data\n    WHERE  \n        device_class=1032 AND major_class=1024 AND DrivingTime>3*60 AND DrivingTime<4*60*60\n        AND timestamp_start/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-42*24*60*60\n        AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)),\nDayStat AS (    \n        SELECT \n            SUM(DrivingTime) DrivingTime1,\n            MIN(StartH*60*60+StartM*60) EarliestStart,\n            MAX(StartH*60*60+StartM*60) LatestStart,\n            MIN(EndH*60*60+EndM*60) EarliestEnd,\n            MAX(EndH*60*60+EndM*60) LatestEnd,\n            COUNT(*) as NumRides,\n            Week,\n            WeekDay\n        FROM BtRides\n        GROUP BY StartDay),\n        \n        WeekStat AS (    \n        SELECT \n            AVG(DrivingTime1) DrivingTimeDaily,\n            AVG(NumRides)    NumRidesDaily,\n            SUM(DrivingTime1) DrivingTimeWeekly,\n            MIN(EarliestStart) EarliestStart,\n            MAX(LatestStart) LatestStart,\n            MIN(EarliestEnd) EarliestEnd,\n            MAX(LatestEnd) LatestEnd,\n            SUM(NumRides) NumRidesWeekly,\n            COUNT(*) NumDaysWeekly,\n            Week\n        FROM DayStat \n        WHERE DrivingTime1<4*60*60 \n        GROUP BY Week) \n        \n        SELECT * FROM WeekStat")
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        drivingTimeDaily.add(cursor.getDouble(0))
                        numRidesDaily.add(cursor.getDouble(1))
                        drivingTimeWeekly.add(cursor.getDouble(2))
                        earliestStarts.add(cursor.getDouble(3))
                        latestStarts.add(cursor.getDouble(4))
                        earliestEnds.add(cursor.getDouble(5))
                        latestEnds.add(cursor.getDouble(6))
                        numRidesWeekly.add(cursor.getDouble(7))
                        numDaysWeekly.add(cursor.getDouble(8))
                        val print = "week:" + cursor.getLong(9) + "\nDrivingTimeDaily:" + cursor.getDouble(0) +
                                "\nNumRidesDaily:" + cursor.getDouble(1) + "\nDrivingTimeWeekly:" + cursor.getDouble(2) +
                                "\nNumRidesWeekly:" + cursor.getDouble(7) + "\nNumDaysWeekly" + cursor.getDouble(8)
                        JedAILogger.getLogger(LocalDatabase::class.java).info(print)
                        // the last two weeks are left out
                        if (cursor.position >= cursor.count - 2) {
                            JedAILogger.getLogger(LocalDatabase::class.java).info("Breaking drive history " + cursor.count + " - " + cursor.position)
                            break
                        }
                    }
                    val stats = LocalDatabase.DriveStats()
                    btStats = stats
                    // Daily figures are rounded and weekly figures truncated. Start and end times
                    // are seconds since midnight, spread with lowerBound and upperBound.
                    stats.dailyDriveTime = Math.round(StatsUtils.mean(drivingTimeDaily))
                    stats.dailyRides = Math.round(StatsUtils.mean(numRidesDaily))
                    stats.weeklyDriveTime = StatsUtils.mean(drivingTimeWeekly).toLong()
                    stats.weeklyRides = StatsUtils.mean(numRidesWeekly).toLong()
                    stats.weeklyDays = StatsUtils.mean(numDaysWeekly).toLong()
                    stats.earliestStart = StatsUtils.lowerBound(earliestStarts).toLong()
                    stats.earliestEnd = StatsUtils.lowerBound(earliestEnds).toLong()
                    stats.latestStart = StatsUtils.upperBound(latestStarts).toLong()
                    stats.latestEnd = StatsUtils.upperBound(latestEnds).toLong()
                    JedAILogger.getLogger(LocalDatabase::class.java).info("dailyDriveTime:" + stats.dailyDriveTime + "\ndailyrides:" + stats.dailyRides +
                            "\nweeklyDriveTime:" + stats.weeklyDriveTime + "\nweeklyRides:" + stats.weeklyRides +
                            "\nweeklyDays:" + stats.weeklyDays)
                }
            } catch (e: Exception) {
                JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
            } finally {
                cursor?.close()
            }
            val stats = btStats
            if (stats != null) {
                dailyDriveTime = stats.dailyDriveTime
                dailyRides = stats.dailyRides
                weeklyDriveTime = stats.weeklyDriveTime
                weeklyRides = stats.weeklyRides
                weeklyDays = stats.weeklyDays
                earliestStart = stats.earliestStart
                earliestEnd = stats.earliestEnd
                latestStart = stats.latestStart
                latestEnd = stats.latestEnd
            }
        } else {
            val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                val drivingTimeDaily = ArrayList<Double>()
                val numRidesDaily = ArrayList<Double>()
                val drivingTimeWeekly = ArrayList<Double>()
                val earliestStarts = ArrayList<Double>()
                val latestStarts = ArrayList<Double>()
                val earliestEnds = ArrayList<Double>()
                val latestEnds = ArrayList<Double>()
                val numRidesWeekly = ArrayList<Double>()
                val numDaysWeekly = ArrayList<Double>()
                var cursor: Cursor? = null
                try {
                    // This has the same shape as the Bluetooth query, over Activity rows of type 4
                    // with vehicle type 1 or 2. Result columns after index 2 are shifted by one
                    // because of DrivingDistanceWeekly at index 3.
                    cursor = CursorHelper.rawQuery(db, "WITH Drives AS (\n    SELECT \n        _id, \n        StartTimestampLocal,\n        StopTimestampLocal,\n        CAST(STRFTIME('%H',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartH,\n        CAST(STRFTIME('%M',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartM,\n        CAST(STRFTIME('%H',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndH,\n        CAST(STRFTIME('%M',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndM,\n        CAST(STRFTIME('%J', StartTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,\n        CAST(STRFTIME('%J', StopTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,\n        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', StartTimestampLocal/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,\n        CAST(STRFTIME('%w', StartTimestampLocal/1000, 'unixepoch') AS INTEGER) WeekDay,\n        VehicleType,\n        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime,\n        Distance DrivingDistance\n    FROM Activity\n    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1)\n         AND StartTimestampLocal/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-42*24*60*60\n         AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)    ORDER BY _id),\n    \n    DayStat AS (    \n        SELECT \n            SUM(DrivingTime) DrivingTime,\n            SUM(DrivingDistance) DrivingDistance,\n            MIN(StartH*60*60+StartM*60) EarliestStart,\n            MAX(StartH*60*60+StartM*60) LatestStart,\n            MIN(EndH*60*60+EndM*60) EarliestEnd,\n            MAX(EndH*60*60+EndM*60) LatestEnd,\n            COUNT(*) as NumRides,\n            Week,\n            WeekDay\n        FROM Drives\n        GROUP BY StartDay),\n        \n        WeekStat AS (    \n        SELECT \n            AVG(DrivingTime) DrivingTimeDaily,\n            AVG(NumRides)    NumRidesDaily,\n            SUM(DrivingTime) DrivingTimeWeekly,\n            SUM(DrivingDistance) DrivingDistanceWeekly,\n            MIN(EarliestStart) EarliestStart,\n            MAX(LatestStart) LatestStart,\n            MIN(EarliestEnd) EarliestEnd,\n            MAX(LatestEnd) LatestEnd,\n            SUM(NumRides) NumRidesWeekly,\n            COUNT(*) NumDaysWeekly,\n            Week\n        FROM DayStat\n        GROUP BY Week)\n        \n        SELECT * FROM WeekStat")
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            drivingTimeDaily.add(cursor.getDouble(0))
                            numRidesDaily.add(cursor.getDouble(1))
                            drivingTimeWeekly.add(cursor.getDouble(2))
                            earliestStarts.add(cursor.getDouble(4))
                            latestStarts.add(cursor.getDouble(5))
                            earliestEnds.add(cursor.getDouble(6))
                            latestEnds.add(cursor.getDouble(7))
                            numRidesWeekly.add(cursor.getDouble(8))
                            numDaysWeekly.add(cursor.getDouble(9))
                            val print = "week:" + cursor.getLong(10) + "\nDrivingTimeDaily:" + cursor.getDouble(0) +
                                    "\nNumRidesDaily:" + cursor.getDouble(1) + "\nDrivingTimeWeekly:" + cursor.getDouble(2) +
                                    "\nNumRidesWeekly:" + cursor.getDouble(8) + "\nNumDaysWeekly" + cursor.getDouble(9)
                            JedAILogger.getLogger(CursorHelper::class.java).info(print)
                            // the last two weeks are left out
                            if (cursor.position >= cursor.count - 2) {
                                JedAILogger.getLogger(CursorHelper::class.java).info("Breaking drive history " + cursor.count + " - " + cursor.position)
                                break
                            }
                        }
                        val stats = CursorHelper.DriveStats()
                        activityStats = stats
                        stats.dailyDriveTime = Math.round(StatsUtils.mean(drivingTimeDaily))
                        stats.dailyRides = Math.round(StatsUtils.mean(numRidesDaily))
                        stats.weeklyDriveTime = StatsUtils.mean(drivingTimeWeekly).toLong()
                        stats.weeklyRides = StatsUtils.mean(numRidesWeekly).toLong()
                        stats.weeklyDays = StatsUtils.mean(numDaysWeekly).toLong()
                        stats.earliestStart = StatsUtils.lowerBound(earliestStarts).toLong()
                        stats.earliestEnd = StatsUtils.lowerBound(earliestEnds).toLong()
                        stats.latestStart = StatsUtils.upperBound(latestStarts).toLong()
                        stats.latestEnd = StatsUtils.upperBound(latestEnds).toLong()
                        JedAILogger.getLogger(CursorHelper::class.java).info("dailyDriveTime:" + stats.dailyDriveTime + "\ndailyrides:" + stats.dailyRides +
                                "\nweeklyDriveTime:" + stats.weeklyDriveTime + "\nweeklyRides:" + stats.weeklyRides +
                                "\nweeklyDays:" + stats.weeklyDays)
                    }
                } finally {
                    cursor?.close()
                }
            }
            val stats = activityStats
            if (stats != null) {
                dailyDriveTime = stats.dailyDriveTime
                dailyRides = stats.dailyRides
                weeklyDriveTime = stats.weeklyDriveTime
                weeklyRides = stats.weeklyRides
                weeklyDays = stats.weeklyDays
                earliestStart = stats.earliestStart
                earliestEnd = stats.earliestEnd
                latestStart = stats.latestStart
                latestEnd = stats.latestEnd
            }
        }
        // Nothing is published without stats from one of the two sources.
        if (btStats != null || activityStats != null) {
            // A weekly total of 48 h (172 800 s) or more is not published; the other entries still
            // are.
            if (weeklyDriveTime < 172800L) {
                MsList.MsEntry.DrivingDurationWeekly.setValue(context, weeklyDriveTime)
            }
            MsList.MsEntry.DrivingDurationDaily.setValue(context, dailyDriveTime)
            MsList.MsEntry.DrivingDaysWeekly.setValue(context, weeklyDays)
            MsList.MsEntry.DrivingEventsWeekly.setValue(context, weeklyRides)
            MsList.MsEntry.DrivingEventsDaily.setValue(context, dailyRides)
            val heavyDriver = MsList.MsEntry.IsHeavyDriver
            heavyDriver.setValue(context, MsList.DeepUnknown)
            val lightDriver = MsList.MsEntry.IsLightDriver
            lightDriver.setValue(context, MsList.DeepUnknown)
            // Heavy means 4 or more days and over 5 h (18 000 s) a week. Light means less than 30
            // min (1800 s) per driving day. Example: 3 days and 4000 s give 1333 s per day, which
            // is light. Otherwise both stay DeepUnknown.
            if (weeklyDays >= 4L && weeklyDriveTime > 18000L) {
                heavyDriver.setValue(context, MsList.DeepTrue)
                lightDriver.setValue(context, MsList.DeepFalse)
            } else if (weeklyDays > 0L && weeklyDriveTime / weeklyDays < 1800L) {
                lightDriver.setValue(context, MsList.DeepTrue)
                heavyDriver.setValue(context, MsList.DeepFalse)
            }
            val casualDriver = MsList.MsEntry.IsCasualDriver
            casualDriver.setValue(context, MsList.DeepUnknown)
            // Casual means 1 or 2 driving days a week.
            if (weeklyDays < 3L && weeklyDays > 0L) {
                casualDriver.setValue(context, MsList.DeepTrue)
            } else {
                casualDriver.setValue(context, MsList.DeepFalse)
            }
            val earlyDriver = MsList.MsEntry.IsEarlyDriver
            earlyDriver.setValue(context, MsList.DeepFalse)
            // Early means an earliest start after 04:00 (14 400 s) and before 07:00 (25 200 s).
            if (earliestStart < 25200L && earliestStart > 14400L) {
                earlyDriver.setValue(context, MsList.DeepTrue)
            }
            val nightDriver = MsList.MsEntry.IsNightDriver
            nightDriver.setValue(context, MsList.DeepFalse)
            // Night means any start or end after 21:00 (75 600 s) or before 04:00.
            if (latestStart > 75600L || earliestStart < 14400L || latestEnd > 75600L || earliestEnd < 14400L) {
                nightDriver.setValue(context, MsList.DeepTrue)
            }
            val commutingDriver = MsList.MsEntry.IsCommutingDriver
            commutingDriver.setValue(context, MsList.DeepFalse)
            // Commuting means more than 3 days, at least 2 rides a day, an earliest start before
            // 11:00 (39 600 s) and a latest end after 15:00 (54 000 s).
            if (weeklyDays > 3L && dailyRides >= 2L && earliestStart < 39600L && latestEnd > 54000L) {
                commutingDriver.setValue(context, MsList.DeepTrue)
            }
        }

        // yesterday's driving time
        val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
        // -1 means no value. It stays -1 when the database is unavailable or yesterday had no
        // drive.
        var yesterdayDriveTime: Long
        if (db == null) {
            yesterdayDriveTime = -1L
        } else {
            var cursor: Cursor? = null
            try {
                // today is the current Julian day, shifted by 12 hours like StartDay. The window
                // covers the 2 days before today's start, and only yesterday's row is kept.
                cursor = CursorHelper.rawQuery(db, "WITH Drives AS (\n    SELECT \n        _id, \n        StartTimestampLocal,\n        StopTimestampLocal,\n        CAST(STRFTIME('%H',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartH,\n        CAST(STRFTIME('%M',StartTimestampLocal/1000,'unixepoch') AS INTEGER) AS StartM,\n        CAST(STRFTIME('%H',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndH,\n        CAST(STRFTIME('%M',StopTimestampLocal/1000,'unixepoch') AS INTEGER) AS EndM,\n        CAST(STRFTIME('%J', StartTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,\n        CAST(STRFTIME('%J', StopTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,\n        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', StartTimestampLocal/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,\n        CAST(STRFTIME('%w', StartTimestampLocal/1000, 'unixepoch') AS INTEGER) WeekDay,\n        CAST(STRFTIME('%J', 'now', '-12 hours') AS INTEGER) today, \n        VehicleType,\n        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime,\n        Distance DrivingDistance\n    FROM Activity\n    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1)\n         AND StartTimestampLocal/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-2*24*60*60\n         AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)    ORDER BY _id),\n    \n    DayStat AS (    \n        SELECT \n            today, \n            startDay, \n            SUM(DrivingTime) DrivingTime,\n            SUM(DrivingDistance) DrivingDistance,\n            MIN(StartH*60*60+StartM*60) EarliestStart,\n            MAX(StartH*60*60+StartM*60) LatestStart,\n            MIN(EndH*60*60+EndM*60) EarliestEnd,\n            MAX(EndH*60*60+EndM*60) LatestEnd,\n            COUNT(*) as NumRides,\n            Week,\n            WeekDay\n        FROM Drives\n        GROUP BY StartDay) \n        \n        SELECT * FROM DayStat WHERE today-1=startDay")
                yesterdayDriveTime = -1L
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        yesterdayDriveTime = cursor.getLong(2)
                        val driveDistance = cursor.getLong(3)
                        val numRides = cursor.getLong(8)
                        val print = "week:" + cursor.getLong(9) + "\nDrivingTimeDaily:" + yesterdayDriveTime + "\nNumRidesDaily:" + numRides +
                                "\ndayOfWeek:" + cursor.getLong(10) + "\ndriveDistance:" + driveDistance
                        JedAILogger.getLogger(CursorHelper::class.java).info(print)
                    }
                }
            } finally {
                cursor?.close()
            }
        }
        // The larger of the Activity and Bluetooth figures is used. It is published only when it
        // is between 0 and 4 h (14 400 s).
        val maxDriveTime = Math.max(yesterdayDriveTime, LocalDatabase.getInstance(context).getYesterdayDriveDuration())
        if (maxDriveTime >= 0L && maxDriveTime < 14400L) {
            MsList.MsEntry.DrivingDurationYesterday.setValue(context, maxDriveTime)
        }
    }

    @JvmStatic
    fun setBestMomentCallback(callback: BestMomentInterface) {
        BestMomentManager.momentInterface = callback
    }

    @JvmStatic
    fun setBestMomentNotificationData(context: Context, map: Map<String, String>) {
        BestMomentManager.setNotificationData(context.applicationContext, map)
    }

    @JvmStatic
    fun setCustomMsTimer1(context: Context, startMs: Long, durationSeconds: Long) {
        val prefs = context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putLong("timer_1_start_ms", startMs).apply()
        prefs.edit().putLong("timer_1_duration_seconds", durationSeconds).apply()
    }

    @JvmStatic
    fun setCustomMsTimer2(context: Context, startMs: Long, durationSeconds: Long) {
        val prefs = context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        prefs.edit().putLong("timer_2_start_ms", startMs).apply()
        prefs.edit().putLong("timer_2_duration_seconds", durationSeconds).apply()
    }

    @JvmStatic
    fun setOpenWeatherApiKey(context: Context, apiKey: String) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit()
            .putString("UserDefinedWeatherApiKey", apiKey).apply()
    }

    @JvmStatic
    fun setRenewalDate(context: Context, renewalDate: Long) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", 0).edit().putLong("renewal_date", renewalDate).apply()
    }

    @JvmStatic
    fun start(context: Context) {
        JedAILogger.getLogger(DeepMs::class.java).info("start - register to sdk config update")
        // Only the application context is kept in the static field.
        appContext = context.applicationContext
        LocalDatabase.getInstance(appContext!!)
        // This only registers for SDK config changes; startDeepMs runs later.
        SdkConfigObserver.register(::onSdkEnabledChanged)
    }

    @JvmStatic
    fun startBTDeviceFind(context: Context, pattern: String) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putString("bt_device_pattern", pattern)
            .apply()
    }

    @JvmStatic
    fun startBleScan(context: Context, deviceNames: ArrayList<String>) {
        val names = HashSet<String>()
        for (name in deviceNames) {
            names.add(name)
        }
        val editor = context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit()
        // commit stores the names before BleScanner starts.
        editor.putStringSet("ble_device_names", names).commit()
        BleScanner.start(context.applicationContext)
    }

    @JvmStatic
    fun startWifiDeviceFind(context: Context, pattern: String) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putString("wifi_device_pattern", pattern)
            .apply()
    }

    @JvmStatic
    fun stop(context: Context, clearMappings: Boolean) {
        appContext = context.applicationContext
        // stopDeepMs runs on the single-thread stopExecutor, so stops run one at a time and off
        // the caller's thread.
        stopExecutor.execute { stopDeepMs(clearMappings) }
    }

    @JvmStatic
    fun stopBTDeviceFind(context: Context) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putString("bt_device_pattern", "")
            .apply()
    }

    @JvmStatic
    fun stopBleScan(context: Context) {
        val names = HashSet<String>()
        val editor = context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit()
        // An empty set clears the stored names before the scanner stops.
        editor.putStringSet("ble_device_names", names).commit()
        BleScanner.stop(context.applicationContext)
    }

    @JvmStatic
    fun stopWifiDeviceFind(context: Context) {
        context.applicationContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit()
            .putString("wifi_device_pattern", "").apply()
    }

    @JvmStatic
    fun setBestMomentCallback(callback: BestMomentCallback) {
        BestMomentManager.momentCallback = callback
    }

    @JvmStatic
    fun setBestMomentNotificationData(map: Map<String, String>): Boolean {
        // Returns false when start has not run and no context is held.
        val context = appContext
        if (context != null) {
            BestMomentManager.setNotificationData(context.applicationContext, map)
            return true
        }
        return false
    }

    @JvmStatic
    fun runPulse(context: Context, force: Boolean) {
        var notificationData = ""
        JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse triggered")
        // Before startDeepMs completes, a pulse only opens the local database and returns. It does
        // not record lastPulseTime either.
        if (!started) {
            if (appContext != null) {
                JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse not initialized!!!")
                LocalDatabase.getInstance(appContext!!)
            }
            return
        }
        // tryLock rather than lock: a pulse that arrives while another is running is skipped, not
        // queued, so pulse bodies never overlap.
        if (pulseLock.tryLock()) {
            val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            WatchDog.schedule(context)
            // appContext is non-null here, because started becomes true only in startDeepMs after
            // it has checked appContext.
            val notificationManager = appContext!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            try {
                // A failure to cancel is logged and the pulse carries on.
                notificationManager.cancel(1678234)
            } catch (e: Exception) {
                JedAILogger.getLogger(DeepMs::class.java).warning("Error canceling notification: $e")
            }
            SignalCollector.collect(context)
            WifiScanner.scan(context)
            DeviceStateCollector.collect(context)
            SdkConfigObserver.poll(context)
            DeviceFinder.find(context)
            // The motion sensors are used only while sensors_activated is positive.
            if (prefs.getInt("sensors_activated", 0) > 0) {
                MotionSensorManager.startListening(context)
                MotionSensorManager.processReadings(context)
            }
            val nextMinutePulse = prefs.getLong("next1minPulse", -1L)
            // force bypasses every interval check: this one and those in the 15-minute, hourly,
            // 6-hour, 12-hour and daily blocks.
            if (System.currentTimeMillis() > nextMinutePulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("1 min pulse")
                // The interval is 59 s. A pulse arriving a minute after the last one therefore
                // still passes the strict > check, even if it fires up to a second early.
                prefs.edit().putLong("next1minPulse", System.currentTimeMillis() + 59000L).apply()
                val nextAlarmClock = (context.applicationContext
                    .getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock
                if (nextAlarmClock != null) {
                    val triggerTime = nextAlarmClock.triggerTime
                    val alarmPrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                    // The raw trigger time is kept only to detect a new alarm, and a row is
                    // written only when it changes. When no alarm is set the stored value stays,
                    // so setting the same alarm again later writes no new row.
                    if (triggerTime != alarmPrefs.getLong(lastAlarmClockKey, -1L)) {
                        JedAILogger.getLogger(DeepMs::class.java).info("New Next Alarm: $triggerTime")
                        alarmPrefs.edit().putLong(lastAlarmClockKey, triggerTime).apply()
                        // The row holds local wall-clock millis. Example: a 07:00 UTC trigger in
                        // UTC+3 is stored as the millis of 10:00 UTC.
                        val localTriggerTime = triggerTime + TimeZone.getDefault().getOffset(triggerTime)
                        val db = LocalDatabase.getInstance(context)
                        // The comparison key is updated even when enableWriteAlarm is 0, so
                        // enabling writes later does not back-fill an earlier alarm.
                        if (LocalDatabase.enableWriteAlarm != 0) {
                            val values = ContentValues()
                            values.put("timestamp", localTriggerTime)
                            db.insert("alarm_data", values)
                        }
                    }
                }
                val timerPrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                val timer1Start = timerPrefs.getLong("timer_1_start_ms", -1L)
                // These are seconds from now to the start of timer 1, negative once it has begun.
                // Example: a start 120 s ahead with a 600 s duration gives 120 and 720.
                val timeToTimer1Start = (timer1Start - System.currentTimeMillis()) / 1000L
                val timeToTimer1End = timerPrefs.getLong("timer_1_duration_seconds", 0L) + timeToTimer1Start
                // A start of -1, the default, means no timer has been set, and both entries are
                // left untouched.
                if (timer1Start >= 0L) {
                    MsList.MsEntry.TimeToTimer1Start.setValue(context, timeToTimer1Start.toInt())
                    MsList.MsEntry.TimeToTimer1End.setValue(context, timeToTimer1End.toInt())
                }
                val timer2Start = timerPrefs.getLong("timer_2_start_ms", -1L)
                // Unlike timer 1, this start offset is in whole minutes.
                val timeToTimer2Start = (timer2Start - System.currentTimeMillis()) / 60000L
                val timeToTimer2End = timerPrefs.getLong("timer_2_duration_seconds", 0L) + timeToTimer2Start
                if (timer2Start >= 0L) {
                    MsList.MsEntry.TimeToTimer2Start.setValue(context, timeToTimer2Start.toInt())
                    MsList.MsEntry.TimeToTimer2End.setValue(context, timeToTimer2End.toInt())
                }
                val lastBleScanTime = timerPrefs.getLong("last_ble_scan_time", 0L)
                if (lastBleScanTime > 0L) {
                    // The beacon time is compared with UTC millis. The BT and Wi-Fi found times
                    // below are compared with localTimeMillis. Each key must therefore be written
                    // in the matching clock.
                    val secondsSinceBeacon = (System.currentTimeMillis() - lastBleScanTime) / 1000L
                    MsList.MsEntry.SecondsSinceSeenBeacon.setValue(context, secondsSinceBeacon.toInt())
                }
                val lastBtFound = timerPrefs.getLong("last_device_found_time_bt", 0L)
                if (lastBtFound > 0L) {
                    val secondsSinceBt = (localTimeMillis() - lastBtFound) / 1000L
                    JedAILogger.getLogger(DeepMs::class.java).info("Setting last BT seen to $secondsSinceBt seconds")
                    MsList.MsEntry.SecondsSinceSeenBtDevice.setValue(context, secondsSinceBt.toInt())
                }
                val lastWifiFound = timerPrefs.getLong("last_device_found_time_wifi", 0L)
                if (lastWifiFound > 0L) {
                    val secondsSinceWifi = (localTimeMillis() - lastWifiFound) / 1000L
                    JedAILogger.getLogger(DeepMs::class.java).info("Setting last Wifi seen to $secondsSinceWifi seconds")
                    MsList.MsEntry.SecondsSinceSeenWifiDevice.setValue(context, secondsSinceWifi.toInt())
                }
                if (timerPrefs.getBoolean("CurrentlyDrivingStr", false)) {
                    MsList.MsEntry.CurrentlyDriving.setValue(context, MsList.DeepTrue)
                } else {
                    MsList.MsEntry.CurrentlyDriving.setValue(context, MsList.DeepFalse)
                }
                val zone = TimeZone.getDefault()
                MsList.MsEntry.CurrentTimeZone.setValue(context, zone.id)
                JedAILogger.getLogger(DeepMs::class.java).info("timezone id:" + zone.id)

                // CPU usage of the process
                try {
                    val processTime: Long
                    val totalTime: Long
                    val startTime: String
                    // From API 24 the process reports its own CPU time and start time. Below that,
                    // the same figures come from parsing one line of ps output for this pid. On
                    // the API 24 path the times are millis; on the ps path they are seconds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        processTime = android.os.Process.getElapsedCpuTime()
                        totalTime = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
                        startTime = android.os.Process.getStartElapsedRealtime().toString()
                    } else {
                        val myPid = android.os.Process.myPid()
                        val locale = Locale.US
                        val process = ProcessBuilder("ps", "-p", myPid.toString(), "-o", "%cpu", "-o", "ELAPSED",
                            "-o", "TIME", "-o", "STIME", "-o", "PID").start()
                        val reader = BufferedReader(InputStreamReader(process.inputStream))
                        // The first line of ps output is the column header and is discarded.
                        reader.readLine()
                        val line = reader.readLine()
                        if (line != null) {
                            JedAILogger.getLogger(DeepMs::class.java).info("PID:$myPid / $line")
                            val parts = line.trim().split(Regex("\\s+"))
                            if (parts.size >= 4) {
                                val percent = parts[0]
                                val totalTimeText = parts[1]
                                val processTimeText = parts[2]
                                startTime = parts[3]
                                JedAILogger.getLogger(DeepMs::class.java).info("percent:$percent")
                                JedAILogger.getLogger(DeepMs::class.java).info("totalTime:$totalTimeText")
                                JedAILogger.getLogger(DeepMs::class.java).info("processTime:$processTimeText")
                                JedAILogger.getLogger(DeepMs::class.java).info("startTime:$startTime")
                                // ps prints ELAPSED and TIME as mm:ss, HH:mm:ss or DD-HH:mm:ss.
                                // The format is chosen by text length, and any other length gives
                                // 0.
                                val totalFormat: DateFormat? = if (totalTimeText.length == 5) {
                                    SimpleDateFormat("mm:ss", locale)
                                } else if (totalTimeText.length == 8) {
                                    SimpleDateFormat("HH:mm:ss", locale)
                                } else if (totalTimeText.length == 11) {
                                    SimpleDateFormat("DD-HH:mm:ss", locale)
                                } else {
                                    null
                                }
                                if (totalFormat != null) {
                                    val date = totalFormat.parse(totalTimeText)!!
                                    // Example: 05:30 gives 5 * 60 + 30 = 330 seconds.
                                    totalTime = date.minutes * 60L + date.seconds
                                    JedAILogger.getLogger(DeepMs::class.java).info("Total Time: $totalTime")
                                } else {
                                    totalTime = 0L
                                }
                                val processFormat: DateFormat? = if (processTimeText.length == 5) {
                                    SimpleDateFormat("mm:ss", locale)
                                } else if (processTimeText.length == 8) {
                                    SimpleDateFormat("HH:mm:ss", locale)
                                } else if (processTimeText.length == 11) {
                                    SimpleDateFormat("DD-HH:mm:ss", locale)
                                } else {
                                    null
                                }
                                if (processFormat != null) {
                                    val date = processFormat.parse(processTimeText)!!
                                    processTime = date.minutes * 60L + date.seconds
                                    JedAILogger.getLogger(DeepMs::class.java).info("Process Time: $processTime")
                                } else {
                                    processTime = 0L
                                }
                            } else {
                                startTime = ""
                                totalTime = 0L
                                processTime = 0L
                            }
                        } else {
                            startTime = ""
                            totalTime = 0L
                            processTime = 0L
                        }
                        reader.close()
                    }
                    // An empty string is saved when ps gives no usable line, so two such pulses in
                    // a row compare equal and fold nothing.
                    val lastStartTime = prefs.getString("LastCpuStatStartTime", "")
                    prefs.edit().putString("LastCpuStatStartTime", startTime).apply()
                    // a new process started, so the stats of the previous one are accumulated
                    if (lastStartTime != startTime) {
                        // StartElapsedRealtime, or the ps STIME column, identifies the running
                        // process. When it differs from the saved value, the previous process has
                        // ended. Its last cumulative readings, still held in the Temp keys, are
                        // added to the running totals before being overwritten below. Each process
                        // therefore contributes once, with its final reading.
                        val tempTotal = prefs.getLong("TempCpuStatTotalTime", 0L)
                        val cpuTotal = prefs.getLong("CpuStatTotalTime", 0L) + tempTotal
                        prefs.edit().putLong("CpuStatTotalTime", cpuTotal).apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("CPU, CpuTotal=$cpuTotal")
                        val tempProcess = prefs.getLong("TempCpuStatProcessTime", 0L)
                        val processTotal = prefs.getLong("CpuStatProcessTime", 0L) + tempProcess
                        prefs.edit().putLong("CpuStatProcessTime", processTotal).apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("CPU, TimeTotal=$processTotal")
                    }
                    JedAILogger.getLogger(DeepMs::class.java).info("CPU, TotalTime=$totalTime, ProcessTime=$processTime")
                    // The Temp keys hold cumulative values for the running process and are
                    // overwritten on every pulse, not summed. Summing happens only when the
                    // process changes.
                    prefs.edit().putLong("TempCpuStatTotalTime", totalTime).apply()
                    prefs.edit().putLong("TempCpuStatProcessTime", processTime).apply()
                } catch (e: Exception) {
                    JedAILogger.getLogger(DeepMs::class.java).warning(e.toString())
                }

                // The Set preference methods and onSdkEnabledChanged set this flag. While it is
                // true, every 1-minute pulse reads the SDK config. It re-merges only when the
                // remote text differs from the saved copy.
                if (prefs.getBoolean("NewConfigCheck", false)) {
                    var deepMsConfig: String?
                    try {
                        deepMsConfig = JedAIApiWrapperThreadSafe.getInstance().getDeepMsConfig()
                    } catch (e: NoSuchMethodError) {
                        JedAILogger.getLogger(ConfigManager::class.java).error(e.toString())
                        deepMsConfig = null
                    }
                    SdkConfigObserver.refresh(context)
                    if (deepMsConfig != null && deepMsConfig.length > 0) {
                        // Here apply comes before the two saves, the reverse of startDeepMs. If
                        // apply throws, the next check still sees the old remote copy and tries
                        // again.
                        if (deepMsConfig != ConfigManager.loadRemoteConfig(context)) {
                            JedAILogger.getLogger(ConfigManager::class.java).info("Updating new remote configuration:")
                            JedAILogger.getLogger(ConfigManager::class.java).info(deepMsConfig)
                            val merged = ConfigManager.mergeConfigs(context, ConfigManager.loadConfig(context), deepMsConfig)
                            ConfigManager.applyRemoteConfig(context, merged)
                            ConfigManager.saveRemoteConfig(context, deepMsConfig)
                            ConfigManager.saveMergedConfig(context, merged)
                        } else {
                            JedAILogger.getLogger(ConfigManager::class.java).info("configuration already up to date...")
                        }
                    } else {
                        JedAILogger.getLogger(ConfigManager::class.java).warning("configuration from SDK is empty!")
                    }
                }

                // overdue best moment notifications
                val notificationLock = BestMomentManager.lock
                // The notification file is read while holding BestMomentManager's lock. Parsing
                // happens after the lock is released.
                notificationLock.lock()
                try {
                    val bytes = ConfigManager.readFile(context, "notification_file.bin")
                    if (bytes != null) {
                        notificationData = String(bytes, StandardCharsets.UTF_8)
                        JedAILogger.getLogger(BestMomentManager::class.java).info("found old data: $notificationData")
                    }
                } finally {
                    notificationLock.unlock()
                }
                var allData: JSONObject? = null
                if (notificationData.isNotEmpty()) {
                    try {
                        allData = JSONObject(notificationData)
                    } catch (e: JSONException) {
                        JedAILogger.getLogger(BestMomentManager::class.java).warning("Exception while converting all data json: $e")
                        allData = null
                    }
                }
                var overdueNotification: Map<String, String>? = null
                if (allData != null) {
                    val notifications = allData.optJSONArray("notifications")
                    if (notifications != null) {
                        val momentPrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                        val maxTimeBeforeRelease = momentPrefs.getInt("best_moment_max_time_before_release", 1440).toLong()
                        val maxTimeBeforeDiscard = momentPrefs.getInt("best_moment_max_time_before_discard", 10080).toLong()
                        for (index in 0 until notifications.length()) {
                            val notification = notifications.opt(index) as JSONObject?
                            if (notification != null) {
                                // A notification without a received time counts as just received.
                                // Its age is 0, so it is never overdue.
                                val receivedTime = notification.optLong("intentHQ_notification_received_time",
                                    System.currentTimeMillis())
                                val ageMinutes = (System.currentTimeMillis() - receivedTime) / 60000L
                                // The defaults are release after 1440 minutes (24 h) and discard
                                // after 10080 minutes (7 days). Example: an entry aged 2000
                                // minutes is delivered. An entry aged 12000 minutes is taken and
                                // dropped, and the scan goes on.
                                if (ageMinutes > maxTimeBeforeRelease) {
                                    JedAILogger.getLogger(BestMomentManager::class.java).info("found overdue data: $ageMinutes")
                                    // takeNotification is called for both delivered and discarded
                                    // entries. Only the first deliverable one ends the loop, so at
                                    // most one overdue notification is delivered per pulse.
                                    val data = BestMomentManager.takeNotification(context, index)
                                    if (ageMinutes < maxTimeBeforeDiscard) {
                                        overdueNotification = data
                                        break
                                    }
                                    JedAILogger.getLogger(BestMomentManager::class.java).info("Notification discarded: $ageMinutes")
                                }
                            }
                        }
                    }
                }
                // Without a registered momentInterface, the taken notification is logged as an
                // error and not shown.
                if (overdueNotification != null) {
                    val momentInterface = BestMomentManager.momentInterface
                    if (momentInterface != null) {
                        momentInterface.onPnsBestMoment(overdueNotification)
                        prefs.edit().putLong("last_notification_display_time", System.currentTimeMillis())
                            .apply()
                        JedAILogger.getLogger(DeepMs::class.java).info("Best moment: sending overdue notification")
                    } else {
                        JedAILogger.getLogger(DeepMs::class.java).error("There is no callback found for best moment")
                    }
                }
            }
            val next15MinPulse = prefs.getLong("next15minPulse", -1L)
            if (System.currentTimeMillis() > next15MinPulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("15 min pulse")
                // The next run is 15 minutes (900 000 ms) later.
                prefs.edit().putLong("next15minPulse", System.currentTimeMillis() + 900000L).apply()
                val homePrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                val routinePrefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
                val calendar = Calendar.getInstance()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                // This is seconds since midnight in the device zone, with the seconds field left
                // out. Example: 08:30 gives 30600.
                val secondsOfDay = calendar.get(Calendar.MINUTE) * 60 + hour * 3600
                val usuallyLeaveWork = routinePrefs.getInt("UsuallyLeaveWork", -1)
                // The Usually routine times are seconds since midnight, or -1 when unknown. The
                // published value turns negative once that time has passed today.
                if (usuallyLeaveWork >= 0) {
                    MsList.MsEntry.TimeBeforeLeaveWork.setValue(context, usuallyLeaveWork - secondsOfDay)
                }
                val usuallyLeaveHomeToWork = routinePrefs.getInt("UsuallyLeaveHomeToWork", -1)
                if (usuallyLeaveHomeToWork >= 0) {
                    MsList.MsEntry.TimeBeforeLeaveHomeToWork.setValue(context, usuallyLeaveHomeToWork - secondsOfDay)
                }
                val usuallyEnterHome = routinePrefs.getInt("UsuallyEnterHome", -1)
                if (usuallyEnterHome >= 0) {
                    MsList.MsEntry.TimeBeforeEnterHome.setValue(context, usuallyEnterHome - secondsOfDay)
                }
                val usuallyEnterWork = routinePrefs.getInt("UsuallyEnterWork", -1)
                if (usuallyEnterWork >= 0) {
                    MsList.MsEntry.TimeBeforeEnterWork.setValue(context, usuallyEnterWork - secondsOfDay)
                }
                val nightStartTime = routinePrefs.getInt("NightStartTime", -1)
                // A night start before 03:00 (10800 s) counts on the next day once that time has
                // passed today. Example: a night start of 01:00 (3600) at 23:00 (82800) gives
                // 86400 - 82800 + 3600 = 7200 s.
                if (nightStartTime >= 0) {
                    // a night start after midnight is counted on the next day
                    val timeBeforeNight = if (nightStartTime < 10800 && secondsOfDay > nightStartTime) 86400 - secondsOfDay + nightStartTime else nightStartTime - secondsOfDay
                    MsList.MsEntry.TimeBeforeNightStart.setValue(context, timeBeforeNight)
                }
                val distanceFromHome = JedAIApiWrapperThreadSafe.getInstance().getDistanceFromHome()
                val lastTimeAtHome = homePrefs.getLong("LastTimeAtHome", 0L)
                if (lastTimeAtHome > 0L) {
                    val secondsSinceHome = (System.currentTimeMillis() - lastTimeAtHome) / 1000L
                    MsList.MsEntry.TimeSinceLastHome.setValue(context, secondsSinceHome.toInt())
                }
                // A negative distance means no home is known, and MetersFromHome keeps its
                // previous value.
                if (distanceFromHome >= 0.0) {
                    MsList.MsEntry.MetersFromHome.setValue(context, distanceFromHome.toInt())
                }
                // CarBtConnectTime is -1 while not connected; TimeConnectedToCarBt is then reset
                // to 0.
                val carBtConnectTime = homePrefs.getLong("CarBtConnectTime", -1L)
                if (carBtConnectTime >= 0L) {
                    val secondsConnected = (System.currentTimeMillis() - carBtConnectTime) / 1000L
                    MsList.MsEntry.TimeConnectedToCarBt.setValue(context, secondsConnected.toInt())
                } else {
                    MsList.MsEntry.TimeConnectedToCarBt.setValue(context, 0)
                }
                val lastTimeOpenedApp = homePrefs.getLong("LastTimeOpenedApp", -1L)
                if (lastTimeOpenedApp >= 0L) {
                    // This converts millis to whole days: 24 * 60 * 60000 = 86 400 000 ms per day.
                    val daysSinceOpen = (System.currentTimeMillis() - lastTimeOpenedApp) / 24L / 60L / 60000L
                    MsList.MsEntry.DaysSinceAppOpen.setValue(context, daysSinceOpen.toInt())
                }
                FifteenMinuteTask.run(context)
                val sdkInt = Build.VERSION.SDK_INT
                if (sdkInt >= Build.VERSION_CODES.S) {
                    TrafficManager.saveInterfaceTraffic(context)
                }
                if (sdkInt >= Build.VERSION_CODES.N) {
                    TrafficManager.saveTotalUsage(context)
                }
                // Home Wi-Fi takes precedence over work Wi-Fi. Each has its own 12-hour (43 200
                // 000 ms) discovery interval. force runs discovery even when neither network is
                // connected.
                val homeWifiConnected = prefs.getBoolean("home_wifi_connected", false)
                val workWifiConnected = prefs.getBoolean("work_wifi_connected", false)
                if (homeWifiConnected) {
                    val nextScan = prefs.getLong("NextWifiScanTime", 0L)
                    JedAILogger.getLogger(DeepMs::class.java).info("next wifi scan time:$nextScan")
                    if (System.currentTimeMillis() > nextScan || force) {
                        prefs.edit().putLong("NextWifiScanTime", System.currentTimeMillis() + 43200000L)
                            .apply()
                        DiscoveryManager.discover(context)
                    }
                } else if (workWifiConnected) {
                    val nextScan = prefs.getLong("NextWorkWifiScanTime", 0L)
                    JedAILogger.getLogger(DeepMs::class.java).info("next work wifi scan time:$nextScan")
                    if (System.currentTimeMillis() > nextScan || force) {
                        prefs.edit().putLong("NextWorkWifiScanTime", System.currentTimeMillis() + 43200000L)
                            .apply()
                        DiscoveryManager.discover(context)
                    }
                } else if (force) {
                    DiscoveryManager.discover(context)
                }
            }
            // force is passed as alarmClock, which makes both methods skip their own interval
            // checks.
            runHourlyPulse(context, prefs, force)
            run6HoursPulse(context, prefs, force)
            val next12HoursPulse = prefs.getLong("next12hoursPulse", -1L)
            if (System.currentTimeMillis() > next12HoursPulse || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("12 hours pulse")
                // The next run is 12 h (43 200 000 ms) later.
                prefs.edit().putLong("next12hoursPulse", System.currentTimeMillis() + 43200000L).apply()
                val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
                if (db != null) {
                    val query = CursorHelper.buildNotificationStatsQuery(7L)
                    var cursor: Cursor? = null
                    try {
                        cursor = CursorHelper.rawQuery(db, query)
                        if (cursor != null && cursor.count > 0) {
                            while (cursor.moveToNext()) {
                                val triggers = cursor.getInt(0)
                                val clicks = cursor.getInt(1)
                                val clickRatio = cursor.getDouble(2)
                                val ownNotifications = cursor.getInt(3)
                                val ownClicks = cursor.getInt(4)
                                MsList.MsEntry.Last7DaysTriggers.setValue(context, triggers)
                                MsList.MsEntry.Last7DaysClicks.setValue(context, clicks)
                                MsList.MsEntry.Last7DaysClickRatio.setValue(context, clickRatio)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val allNotifications = NotificationListenerStats.getNotificationCount(context)
                                    val allClicks = NotificationListenerStats.getClickCount(context)
                                    // External counts are the listener totals minus this app's
                                    // own. When there is no stats row, the totals are published
                                    // unchanged.
                                    MsList.MsEntry.Last7DaysClicksExternal.setValue(context, allClicks - ownClicks)
                                    MsList.MsEntry.Last7DaysNotificationsExternal.setValue(context, allNotifications - ownNotifications)
                                    CursorHelper.logNotificationStats("7 Days", allNotifications, ownNotifications, allClicks, ownClicks, triggers, clicks)
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val allNotifications = NotificationListenerStats.getNotificationCount(context)
                            val allClicks = NotificationListenerStats.getClickCount(context)
                            MsList.MsEntry.Last7DaysClicksExternal.setValue(context, allClicks)
                            MsList.MsEntry.Last7DaysNotificationsExternal.setValue(context, allNotifications)
                        }
                    } finally {
                        cursor?.close()
                    }
                }
            }
            // This runs when the day of year differs from the stored one. That also covers the
            // year change, from 365 or 366 to 1.
            val lastDayTasks = prefs.getInt("lastDayTasks", -1)
            val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            if (dayOfYear != lastDayTasks || force) {
                JedAILogger.getLogger(DeepMs::class.java).info("new day pulse")
                prefs.edit().putInt("lastDayTasks", dayOfYear).apply()
                // The worker reads appContext and force from static fields, so both are set before
                // the request is enqueued.
                Workers.OnceAdayWork.appContext = context.applicationContext
                Workers.OnceAdayWork.force = force
                // From API 31 the request is expedited, and it falls back to normal work when the
                // expedited quota is used up.
                val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    OneTimeWorkRequest.Builder(Workers.OnceAdayWork::class.java)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
                else
                    OneTimeWorkRequest.Builder(Workers.OnceAdayWork::class.java).build()
                // KEEP leaves a pending or running OnceAday request in place and drops the new
                // one. The static fields above have already been overwritten by then.
                WorkManager.getInstance(context).enqueueUniqueWork("OnceAday", ExistingWorkPolicy.KEEP, request)
            }
            pulseLock.unlock()
        } else {
            JedAILogger.getLogger(DeepMs::class.java).info("DeepPulse already running!!!")
            LocalDatabase.getInstance(appContext!!)
        }
        // This runs whether this call ran the pulse or found one already running. Only the
        // not-started return skips it.
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putLong(lastPulseTimeKey, System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun runPulseWorker() {
        val context = appContext
        if (context != null) {
            LocalDatabase.getInstance(context)
            Workers.pulseWorker1.enqueue(context)
        }
    }

    @JvmStatic
    fun updateLongDriveDuration(context: Context) {
        val runtimeGranted = getPreferences(context).getBoolean("SdkPermissionsGranted", false)
        // The value is in seconds, because DrivingTime is computed as millis / 1000.
        var longDriveMs: Long = -1
        if (!runtimeGranted) {
            val db = LocalDatabase.getInstance(context)

            // Takes drives over 3 minutes from the last 30 days (2 592 000 000 ms), before today's
            // start.
            val query = "WITH Drives AS (\n" +
                    "    SELECT         \n" +
                    "        (timestamp_end - timestamp_start) / 1000 AS DrivingTime\n" +
                    "    FROM bt_data\n" +
                    "    WHERE device_class=1032 AND major_class=1024 AND DrivingTime>3*60 \n" +
                    "        AND timestamp_start>" + (System.currentTimeMillis() - 2592000000L) + " \n" +
                    "          AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER))\n" +
                    "     \n" +
                    "    SELECT * FROM Drives"
            val drivingTimes = ArrayList<Long>()
            var cursor: Cursor? = null
            try {
                cursor = db.query(query)
                if (cursor != null && cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        drivingTimes.add(cursor.getLong(0))
                    }
                }
            } catch (e: Exception) {
                JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
            } finally {
                cursor?.close()
            }
            // The 90th percentile needs more than 10 drives. With fewer, nothing is published.
            if (drivingTimes.size > 10) {
                longDriveMs = StatsUtils.percentile(drivingTimes, 90.0)
                val print = "NonCommonDuration: " + longDriveMs.toFloat()
                JedAILogger.getLogger(LocalDatabase::class.java).info(print)
            }
        } else {
            val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                val query = "WITH Drives AS (\n" +
                        "    SELECT         \n" +
                        "        (StopTimestamp - StartTimestamp) / 1000 AS DrivingTime       \n" +
                        "    FROM Activity\n" +
                        "    WHERE ActivityType == 4 AND (VehicleType==2 OR VehicleType==1) AND DrivingTime>3*60\n" +
                        "        AND StartTimestampLocal>" + (System.currentTimeMillis() - 2592000000L) + " \n" +
                        "          AND StartTimestampLocal/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER))    \n" +
                        "    \n" +
                        "        SELECT * FROM Drives"

                var cursor: Cursor? = null
                val durationDays = ArrayList<Long>()
                try {
                    cursor = CursorHelper.rawQuery(db, query)
                    if (cursor != null && cursor.count > 0) {
                        while (cursor.moveToNext()) {
                            durationDays.add(cursor.getLong(0))
                        }
                    }
                } finally {
                    cursor?.close()
                }
                if (durationDays.size > 10) {
                    longDriveMs = StatsUtils.percentile(durationDays, 90.0)
                    val print = "NonCommonDuration: " + longDriveMs.toFloat()
                    JedAILogger.getLogger(CursorHelper::class.java)
                        .info(print)
                }
            }
        }
        if (longDriveMs > 0) {
            MsList.MsEntry.LongerThanCommonDriveDuration.setValue(context, longDriveMs)
        }
    }

    @JvmStatic
    fun updateBatteryStats(context: Context) {
        val db = LocalDatabase.getInstance(context)

        var previousDayBPPH = 0.0
        var maxBPPH_preDay = 0.0
        var minBPPH_preDay = 0.0
        var totalBPPH = 0.0
        var numConnectionsDay = 0L
        // This is an 8-day window, 8 * 86 400 000 ms, in local-shifted millis.
        val startTime = localTimeMillis() - 8 * 86400000L
        val endTime = localTimeMillis()
        var averageConnectTimeDay: Long = 0
        var minBattLevel: Long = 0
        var maxBattLevel: Long = 0

        // discharge sessions (loss>0 AND Duration>0.15) of the last 8 days
        val query = "WITH InitialData AS ( \n" +
                "\tSELECT timestamp_start,timestamp_end,level_start,level_end, \n" +
                "\t\tCAST(timestamp_end-timestamp_start AS REAL)/60/60000 Duration,level_start-level_end Loss, \n" +
                "        CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) Day_start, \n" +
                "\t\tCAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) Day_end, \n" +
                "        CAST(STRFTIME('%H', timestamp_start/1000, 'unixepoch') AS INTEGER) HourStart, \n" +
                "\t\tCAST(STRFTIME('%H', timestamp_end/1000, 'unixepoch') AS INTEGER) HourEnd, \n" +
                "\t\tCAST(STRFTIME('%M', timestamp_start/1000, 'unixepoch') AS INTEGER) MinStart, \n" +
                "\t\tCAST(STRFTIME('%M', timestamp_end/1000, 'unixepoch') AS INTEGER) MinEnd \n" +
                "\tFROM battery_data \n" +
                "\tWHERE \n" +
                "loss>0 AND Duration>0.15 \n" +
                "AND timestamp_start>" + startTime + " AND timestamp_start<=" + endTime + " \n" +
                "), \n" +
                "Intermediate_data AS ( \n" +
                "\tSELECT \n" +
                "\t\ttimestamp_start, \n" +
                "\t\tCASE WHEN (Day_end!=Day_start) then 24-(HourStart+CAST(MinStart AS REAL)/60) ELSE Duration END AS dur1, \n" +
                "\t\tCASE WHEN Day_end!=Day_start then (HourEnd+CAST(MinEnd AS REAL)/60) ELSE 0 END AS dur2 \n" +
                "\tFROM InitialData \n" +
                "), \n" +
                "Final_data AS( \n" +
                "\tSELECT Day_start,Day_end,SUM(Duration) total_time, SUM(Loss) total_loss, \n" +
                "\t\tCOUNT(*) NumChargeSessions, \n" +
                "        MIN(Loss/Duration) MinPerHour, MAX(Loss/Duration) MaxPerHour,SUM(dur1) dur1,SUM(dur2) dur2, \n" +
                "MAX(level_start) max_level, MIN(level_end) min_level \n" +
                "    FROM InitialData LEFT JOIN Intermediate_data ON InitialData.timestamp_start=Intermediate_data.timestamp_start \n" +
                "    GROUP BY Day_start \n" +
                "    ORDER BY Day_start ASC) \n" +
                "SELECT t1.Day_start, COALESCE(t1.dur1+t2.dur2,0) AS total_time, t1.total_loss, \n" +
                "       t1.NumChargeSessions, t1.MinPerHour, t1.MaxPerHour, t1.min_level, t1.max_level, \n" +
                "\t\tCAST(STRFTIME('%J', " + localTimeMillis() + "/1000-12*60*60, 'unixepoch') AS INTEGER) today \n" +
                "FROM Final_data t1 \n" +
                "LEFT JOIN Final_data t2 ON t1.Day_start = t2.Day_Start + 1 \n" +
                "ORDER BY t1.Day_start ASC"

        var cursorB: Cursor? = null
        try {
            // Takes discharge sessions of more than 0.15 h (9 minutes) with a positive level loss,
            // grouped by start day. A session that crosses midnight splits into its hours before
            // midnight (dur1) and after (dur2). Each day's total_time is its own dur1 plus the
            // previous day's dur2. When the previous day has no row, the sum is NULL and becomes
            // 0.
            cursorB = db.query(query)
            if (cursorB != null && cursorB.count > 0) {
                val listDuration = ArrayList<Double>()
                val listLoss = ArrayList<Long>()
                val listChargeSessions = ArrayList<Long>()
                val listMin = ArrayList<Double>()
                val listMax = ArrayList<Double>()
                val listMinLvl = ArrayList<Long>()
                val listMaxLvl = ArrayList<Long>()

                while (cursorB.moveToNext()) {
                    val dayStart = cursorB.getLong(0)
                    val duration = cursorB.getDouble(1)
                    val loss = cursorB.getLong(2)
                    val connectionsDay = cursorB.getLong(3)
                    val min = cursorB.getDouble(4)
                    val max = cursorB.getDouble(5)
                    val minLevel = cursorB.getLong(6)
                    val maxLevel = cursorB.getLong(7)
                    val today = cursorB.getLong(8)

                    // A day is kept when its total time is between 0 and 24 h, it is before today,
                    // and it is at most 7 days back. The 0 from a missing previous day drops that
                    // day.
                    if (duration > 0.0 && duration < 24.0 && dayStart < today && today - dayStart <= 7) {
                        listLoss.add(loss)
                        listDuration.add(duration)
                        listChargeSessions.add(connectionsDay)
                        listMin.add(min)
                        listMax.add(max)
                        listMinLvl.add(minLevel)
                        listMaxLvl.add(maxLevel)

                        JedAILogger.getLogger(LocalDatabase::class.java).info("today: $today, Day: $dayStart, time: $duration, loss: $loss")
                        JedAILogger.getLogger(LocalDatabase::class.java).info("min: $min, max: $max, sessions: $connectionsDay")
                        JedAILogger.getLogger(LocalDatabase::class.java).info("min_level: $minLevel, max_level: $maxLevel")
                    }
                }
                // At least two kept days are needed; otherwise the entries below are published as
                // 0.
                if (listDuration.size > 1) {
                    var lossSum: Long = 0
                    for (it in listLoss)
                        lossSum = lossSum + it
                    var timeSum = 0.0
                    for (it in listDuration)
                        timeSum = timeSum + it
                    val averageDuration = StatsUtils.mean(listDuration)
                    // Example: 60 points lost over 12 h gives 5 % per hour. The previous-day
                    // values come from the last kept row, because rows are in ascending day order.
                    totalBPPH = lossSum / timeSum
                    previousDayBPPH = listLoss[listLoss.size - 1] / listDuration[listDuration.size - 1]
                    maxBPPH_preDay = listMax[listMax.size - 1]
                    minBPPH_preDay = listMin[listMin.size - 1]
                    numConnectionsDay = StatsUtils.meanLong(listChargeSessions)
                    // Hours not spent discharging count as connected time, in seconds. Example: an
                    // average of 18 h discharging gives 6 * 3600 = 21 600 s.
                    val remainingHours = 24.0 - averageDuration
                    averageConnectTimeDay = if (remainingHours > 0.0) (60.0 * (remainingHours * 60.0)).toLong() else 0L
                    // Uses the 17th percentile of daily minimum levels and the 83rd percentile of
                    // daily maximum levels.
                    minBattLevel = StatsUtils.percentile(listMinLvl, 17.0)
                    maxBattLevel = StatsUtils.percentile(listMaxLvl, 83.0)

                    JedAILogger.getLogger(LocalDatabase::class.java).info("TotalBateryPctPerHour: $totalBPPH, PreviousDayBateryPctPerHour: $previousDayBPPH, PreviousDayMaxBateryPctPerHour: $maxBPPH_preDay")
                    JedAILogger.getLogger(LocalDatabase::class.java).info("PreviousDayMinBateryPctPerHour: $minBPPH_preDay, AverageChargingSessionsPerDay: $numConnectionsDay, AverageSecondsConnectedPerDay: $averageConnectTimeDay")
                    JedAILogger.getLogger(LocalDatabase::class.java).info("MinBattertyLevel: $minBattLevel, MaxBattertyLevel: $maxBattLevel")
                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
        } finally {
            cursorB?.close()
        }
        MsList.MsEntry.PreviosDayBatteryPctPerHour.setValue(context, previousDayBPPH)
        MsList.MsEntry.PreviosDayMaxBatteryPctPerHour.setValue(context, maxBPPH_preDay)
        MsList.MsEntry.PreviosDayMinBatteryPctPerHour.setValue(context, minBPPH_preDay)
        MsList.MsEntry.last7DaysBatteryPctPerHour.setValue(context, totalBPPH)
        // These guards require fewer than 100 sessions a day and less than 24 h connected.
        // Otherwise the previous value stays.
        if (numConnectionsDay < 100)
            MsList.MsEntry.AverageDailyChargeSessions.setValue(context, numConnectionsDay)
        if (averageConnectTimeDay < 24 * 60 * 60)
            MsList.MsEntry.ChargerConnectionTimePerDay.setValue(context, averageConnectTimeDay)
        MsList.MsEntry.ChargingMinBatteryLevel.setValue(context, minBattLevel)
        MsList.MsEntry.ChargingMaxBatteryLevel.setValue(context, maxBattLevel)
    }

    @JvmStatic
    fun updateHomeWorkDurations(context: Context, fifteenMinPulse: Boolean) {
        val runtimeGranted = getPreferences(context).getBoolean("SdkPermissionsGranted", false)
        // Home and work stats are refreshed on both paths, before the source is chosen.
        LocalDatabase.getInstance(context).refreshHomeStats(context)
        LocalDatabase.getInstance(context).refreshWorkStats(context)
        val weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        var homeCDrived: CursorHelper.DrivingWeekSummary? = null
        var homeWorkWeek: LocalDatabase.WorkWeekSummary? = null
        var homeCDated: CursorHelper.HomeVisitSummary? = null
        var homeWeek: LocalDatabase.HomeWeekSummary? = null
        if (runtimeGranted) {
            CursorHelper.updateDayOfWeekStats(context, weekDay)
            val db = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db != null) {
                // Selects work visits that ended in the last 30 days, each joined with startDate,
                // the earliest Visit of all. startDate fixes how many days of history exist.
                val query = "WITH workVisit AS (\n" +
                        "    SELECT \n" +
                        "           CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inWorkH,\n" +
                        "           CAST(STRFTIME('%M',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inWorkM,\n" +
                        "           CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outWorkH,\n" +
                        "           CAST(STRFTIME('%M',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outWorkM,\n" +
                        "           CAST(STRFTIME('%J', EnterTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                        "           CAST(STRFTIME('%J', ExitTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                        "           CAST(STRFTIME('%w', EnterTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayStart\n" +
                        "    FROM Visit v LEFT JOIN VisitedPois vp on vp._id=v.PoiId\n" +
                        "    WHERE \n" +
                        "        vp.Type='my_work'\n" +
                        "        AND ExitTimestampLocal>" + (System.currentTimeMillis() - 2592000000L) + "\n" +
                        "), \n" +
                        " Stats AS ( \n" +
                        "SELECT \n" +
                        "   (SELECT MIN(EnterTimestampLocal) FROM Visit) startDate) \n" +
                        "SELECT *,startDate FROM workVisit,stats\n"

                val weekends = ArrayList<Int>()
                val workingDaysVactions = ArrayList<Int>()
                val sqLiteWeekendBegin = JedAIWeekData.getInstance().sqLiteWeekendBegin
                val sqLiteWeekendEnd = JedAIWeekData.getInstance().sqLiteWeekendEnd
                // weekends holds the two weekend indices from JedAIWeekData. workingDaysVactions
                // holds all seven days.
                for (i in 0..6) {
                    if (i == sqLiteWeekendBegin || i == sqLiteWeekendEnd) {
                        weekends.add(i)
                    }
                    workingDaysVactions.add(i)
                }
                var cursor: Cursor? = null
                var totalWorkWeekDays: Long = 0
                var totalWorkWeekEnds: Long = 0
                try {
                    cursor = CursorHelper.rawQuery(db, query)
                    if (cursor != null && cursor.count > 0) {
                        var startDate: Long = 0
                        while (cursor.moveToNext()) {
                            val inWorkH = cursor.getLong(0)
                            val inWorkM = cursor.getLong(1)
                            val outWorkH = cursor.getLong(2)
                            val outWorkM = cursor.getLong(3)
                            val dayStart = cursor.getLong(4)
                            val dayEnd = cursor.getLong(5)
                            val visitWeekDay = cursor.getLong(6)
                            val visitStartSeconds = inWorkM * 60L + inWorkH * 3600L
                            val visitEndSeconds = outWorkM * 60L + outWorkH * 3600L
                            startDate = cursor.getLong(7)
                            // durationDays is the number of day boundaries the visit crosses.
                            // overlapSeconds uses it to spread the visit over days.
                            val durationDays = dayEnd - dayStart
                            totalWorkWeekDays += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                0L,
                                86400L,
                                workingDaysVactions
                            )
                            totalWorkWeekEnds += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                0L,
                                86400L,
                                weekends
                            )
                        }
                        // startDate is the same on every row, so the value from the last row is
                        // used.
                        val daysOfUsage = (System.currentTimeMillis() - startDate) / 24L / 3600L / 1000L
                        JedAILogger.getLogger(CursorHelper::class.java).info("Total days in history:$daysOfUsage")
                        // Per-day averages use at most 30 days of history and need at least 7.
                        // Weekday figures are scaled by 7/5 and weekend figures by 7/2, each
                        // division truncating in turn. Example: 540 000 s over 30 days gives 18
                        // 000, and 126 000 / 5 = 25 200 s.
                        val divisor = Math.min(daysOfUsage, 30L)
                        if (divisor >= 7L) {
                            val summary = CursorHelper.DrivingWeekSummary()
                            summary.weekDays = totalWorkWeekDays / divisor * 7L / 5L
                            summary.weekEnds = totalWorkWeekEnds / divisor * 7L / 2L
                            homeCDrived = summary
                        }
                    }
                } finally {
                    cursor?.close()
                }
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalWorkWeekDays, 3600f, StringBuilder(" Total Work Duration week work:")))
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalWorkWeekEnds, 3600f, StringBuilder(" Total Work Duration week end :")))
            }

            val db2 = JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe
            if (db2 != null) {
                val query = "WITH homeVisit AS (\n" +
                        "    SELECT            CAST(STRFTIME('%H',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inHomeH,\n" +
                        "           CAST(STRFTIME('%M',EnterTimestampLocal/1000,'unixepoch') AS INTEGER) AS inHomeM,\n" +
                        "           CAST(STRFTIME('%H',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outHomeH,\n" +
                        "           CAST(STRFTIME('%M',ExitTimestampLocal/1000,'unixepoch') AS INTEGER) AS outHomeM,\n" +
                        "           CAST(STRFTIME('%J', EnterTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                        "           CAST(STRFTIME('%J', ExitTimestampLocal/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                        "           CAST(STRFTIME('%w', EnterTimestampLocal/1000, 'unixepoch') AS INTEGER) weekDayStart\n" +
                        "    FROM Visit v LEFT JOIN VisitedPois vp on vp._id=v.PoiId\n" +
                        "    WHERE \n" +
                        "        vp.Type='my_home'\n" +
                        "        AND ExitTimestampLocal>" + (System.currentTimeMillis() - 2592000000L) + "\n" +
                        "), \n" +
                        " Stats AS ( \n" +
                        "SELECT \n" +
                        "   (SELECT MIN(EnterTimestampLocal) FROM Visit) startDate) \n" +
                        "SELECT *,startDate FROM homeVisit,Stats\n"

                val weekends = ArrayList<Int>()
                val workWeekDays = ArrayList<Int>()
                val workingDaysVactions = ArrayList<Int>()
                val sqLiteWeekendBegin = JedAIWeekData.getInstance().sqLiteWeekendBegin
                val sqLiteWeekendEnd = JedAIWeekData.getInstance().sqLiteWeekendEnd
                for (i in 0..6) {
                    if (i != sqLiteWeekendBegin && i != sqLiteWeekendEnd) {
                        workWeekDays.add(i)
                    } else {
                        weekends.add(i)
                    }
                    workingDaysVactions.add(i)
                }
                var cursor: Cursor? = null
                var totalHomeNights: Long = 0
                var totalHomeEvenings: Long = 0
                var totalHomeWeekEnds: Long = 0
                var totalHomeWorkDays: Long = 0
                try {
                    cursor = CursorHelper.rawQuery(db2, query)
                    if (cursor != null && cursor.count > 0) {
                        var startDate: Long = 0
                        while (cursor.moveToNext()) {
                            val inHomeH = cursor.getLong(0)
                            val inHomeM = cursor.getLong(1)
                            val outHomeH = cursor.getLong(2)
                            val outHomeM = cursor.getLong(3)
                            val dayStart = cursor.getLong(4)
                            val dayEnd = cursor.getLong(5)
                            val visitWeekDay = cursor.getLong(6)
                            val visitStartSeconds = inHomeM * 60L + inHomeH * 3600L
                            val visitEndSeconds = outHomeM * 60L + outHomeH * 3600L
                            startDate = cursor.getLong(7)
                            val durationDays = dayEnd - dayStart
                            // working hours 9:00-17:00 on week days
                            totalHomeWorkDays += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                32400L,
                                61200L,
                                workWeekDays
                            )
                            totalHomeWeekEnds += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                32400L,
                                61200L,
                                weekends
                            )
                            // evenings 18:00-22:00 on week days
                            totalHomeEvenings += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                64800L,
                                79200L,
                                workWeekDays
                            )
                            totalHomeNights += LocalDatabase.overlapSeconds(
                                visitStartSeconds,
                                visitEndSeconds,
                                durationDays,
                                visitWeekDay.toInt(),
                                0L,
                                86400L,
                                workingDaysVactions
                            )
                        }
                        val daysOfUsage = (System.currentTimeMillis() - startDate) / 24L / 3600L / 1000L
                        JedAILogger.getLogger(CursorHelper::class.java).info("Total days in history:$daysOfUsage")
                        val divisor = Math.min(daysOfUsage, 30L)
                        if (divisor >= 7L) {
                            val summary = CursorHelper.HomeVisitSummary()
                            // total covers all seven days over the whole 24 h, per day of history.
                            summary.total = totalHomeNights / divisor
                            summary.evenings = totalHomeEvenings / divisor
                            summary.weekDays = totalHomeWorkDays / divisor * 7L / 5L
                            summary.weekEnds = totalHomeWeekEnds / divisor * 7L / 2L
                            homeCDated = summary
                        }
                    }
                } finally {
                    cursor?.close()
                }
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalHomeWorkDays, 3600f, StringBuilder(" Total Home Duration week work:")))
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalHomeWeekEnds, 3600f, StringBuilder(" Total Home Duration week end :")))
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalHomeEvenings, 3600f, StringBuilder(" Total Home Duration evenings :")))
                JedAILogger.getLogger(CursorHelper::class.java).info(
                    DurationFormatter.format(totalHomeNights, 3600f, StringBuilder(" Total Home Duration          :")))
            }
        } else {
            // Calendar.DAY_OF_WEEK is 1 for Sunday. Subtracting 1 matches SQLite's %w, where
            // Sunday is 0.
            LocalDatabase.getInstance(context).updateDayOfWeekStats(context, weekDay - 1)
            homeWeek = LocalDatabase.getInstance(context).getHomeWeekSummary(context)
            homeWorkWeek = LocalDatabase.getInstance(context).getWorkWeekSummary(context)
        }

        var homeDuration: Long = 0
        var homeDurationEvenings: Long = 0
        var homeDurationWeekDays: Long = 0
        var homeDurationWeekEnds: Long = 0
        if (homeWeek != null) {
            homeDuration = homeWeek.total
            homeDurationEvenings = homeWeek.evenings
            homeDurationWeekDays = homeWeek.weekDays
            homeDurationWeekEnds = homeWeek.weekEnds
        }
        // Where both sources exist, the larger value of each field wins.
        if (homeCDated != null) {
            homeDuration = Math.max(homeCDated.total, homeDuration)
            homeDurationEvenings = Math.max(homeCDated.evenings, homeDurationEvenings)
            homeDurationWeekDays = Math.max(homeCDated.weekDays, homeDurationWeekDays)
            homeDurationWeekEnds = Math.max(homeCDated.weekEnds, homeDurationWeekEnds)
        }

        // Detection needs a summary from either source. A single entry of 24 h (86 400 s) or more
        // is skipped while the others are still published.
        if ((homeWeek == null) && (homeCDated == null)) {
            MsList.MsEntry.IsHomeDetected.setValue(context, MsList.DeepFalse)
        } else {
            if (homeDuration < 24 * 60 * 60) MsList.MsEntry.HomeDuration.setValue(context, homeDuration)
            if (homeDurationEvenings < 24 * 60 * 60) MsList.MsEntry.HomeDurationEvenings.setValue(context,
                homeDurationEvenings
            )
            if (homeDurationWeekDays < 24 * 60 * 60) MsList.MsEntry.HomeDurationWeekDays.setValue(context,
                homeDurationWeekDays
            )
            if (homeDurationWeekEnds < 24 * 60 * 60) MsList.MsEntry.HomeDurationWeekEnds.setValue(context,
                homeDurationWeekEnds
            )
            MsList.MsEntry.IsHomeDetected.setValue(context, MsList.DeepTrue)
        }

        var workDurationWeekDay = 0L
        var workDurationWeekEnd = 0L
        if (homeWorkWeek != null) {
            workDurationWeekDay = homeWorkWeek.weekDays
            workDurationWeekEnd = homeWorkWeek.weekEnds
        }
        if (homeCDrived != null) {
            workDurationWeekDay = Math.max(homeCDrived.weekDays, workDurationWeekDay)
            workDurationWeekEnd = Math.max(homeCDrived.weekEnds, workDurationWeekEnd)
        }
        if ((homeWorkWeek == null) && (homeCDrived == null)) {
            MsList.MsEntry.IsWorkDetected.setValue(context, MsList.DeepFalse)
        } else {
            if (workDurationWeekDay < 24 * 60 * 60) {
                MsList.MsEntry.WorkDuration.setValue(context, workDurationWeekDay)
            }
            if (workDurationWeekEnd < 24 * 60 * 60) {
                MsList.MsEntry.WorkDurationWeekEnds.setValue(context, workDurationWeekEnd)
            }
            MsList.MsEntry.IsWorkDetected.setValue(context, MsList.DeepTrue)
        }
        // Daily and weekly stats run after the home and work entries have been set.
        LocalDatabase.getInstance(context).calculateDailyStats(context, fifteenMinPulse)
        LocalDatabase.getInstance(context).calculateWeeklyStats(context, fifteenMinPulse)
    }

    @JvmStatic
    fun localTimeMillis(): Long {
        // Adds the zone offset, including any daylight-saving shift in force now, so the result is
        // wall-clock time written as if it were UTC. Queries that apply STRFTIME with 'unixepoch'
        // and no 'localtime' modifier to such values get local hours and days. Example: at 10:00
        // UTC in UTC+2 this returns the millis of 12:00 UTC, and STRFTIME('%H') on it yields 12.
        val offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())
        return System.currentTimeMillis() + offset
    }

    @JvmStatic
    fun stopDeepMs(clearMappings: Boolean) {
        val context = appContext
        if (context != null) {
            // started is cleared under stateLock first. From here on runPulse returns early, and a
            // concurrent startDeepMs waits for the lock.
            stateLock.lock()
            started = false
            JedAILogger.getLogger(DeepMs::class.java).info("DeepMs stop!!!")
            val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
            prefs?.edit()?.putBoolean("DeepMsStopped", true)?.apply()

            JedAILogger.getLogger(DeepMs::class.java).info("Disabling enabled manifest elements!!!")
            val receiver = ComponentName(context, AndroidIntents::class.java)
            // Disables the AndroidIntents component that startDeepMs enables. DONT_KILL_APP keeps
            // the process running.
            context.packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            // Each listener is unregistered from a freshly fetched SensorManager.
            MotionSensorManager.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            MotionSensorManager.context = context.applicationContext
            MotionSensorManager.sensorManager.unregisterListener(MotionSensorManager.primaryListener)
            MotionSensorManager.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            MotionSensorManager.context = context.applicationContext
            MotionSensorManager.sensorManager.unregisterListener(MotionSensorManager.secondaryListener)
            MotionSensorManager.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            MotionSensorManager.context = context.applicationContext
            MotionSensorManager.sensorManager.unregisterListener(MotionSensorManager.tertiaryListener)
            Workers.OnceAdayWork.appContext = context.applicationContext
            Workers.OnceAdayWork.force = false
            WorkManager.getInstance(context).cancelUniqueWork("OnceAday")
            WorkManager.getInstance(context).cancelUniqueWork("PW_1")
            WorkManager.getInstance(context).cancelUniqueWork("PW_2")
            val intentsReceiver = AndroidIntents.instance
            if (intentsReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is caught and logged here.
                try {
                    context.unregisterReceiver(intentsReceiver)
                } catch (e: Exception) {
                    val msg = "Error Unregistering: $e"
                    JedAILogger.getLogger(AndroidIntents::class.java).warning(msg)
                }
                AndroidIntents.instance = null
            }
            val packageReceiver = PackageChangeReceiver.instance
            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver)
                PackageChangeReceiver.instance = null
            }
            NotificationScheduler.stop()
            HomeWifiChecker.stop(context)
            SensorControl.stop(context)
            if (lifecycleObserver != null) {
                // The removal is posted to the main thread, like the add in startDeepMs, and runs
                // after this method returns.
                Handler(Looper.getMainLooper()).post {
                    lifecycleObserver!!.release()
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver!!)
                }
            }
            Workers.OnceAdayWork.appContext = context.applicationContext
            Workers.OnceAdayWork.force = false
            WorkManager.getInstance(context).cancelUniqueWork("OnceAday")
            DiscoveryManager.context = context.applicationContext
            MulticastDns.running = false
            DeviceFlags.running = false
            ChargingFlags.running = false
            DiscoveryManager.semaphore?.release()
            // clearMappings wipes all JemaDeepMs preferences, the model and config files, and the
            // local database.
            if (clearMappings) {
                prefs?.edit()?.clear()?.apply()
                ConfigManager.deleteFile(context, "fenronor_lsh_model.bin")
                ConfigManager.deleteFile(context, "fenronor_js_model.bin")
                ConfigManager.deleteFile(context, "remote_config.bin")
                ConfigManager.deleteFile(context, "merged_config.bin")
                try {
                    LocalDatabase.getInstance(context).clearAll()
                    LocalDatabase.getInstance(context).deleteDatabase(context)
                } catch (e: Exception) {
                    JedAILogger.getLogger(DeepMs::class.java).info(e.toString())
                }
            }

            JedAILogger.getLogger(DeepMs::class.java).info("DeepMs stopped!!!")
            stateLock.unlock()
        }
        started = false
    }

    @JvmStatic
    fun onSdkEnabledChanged(env: String?, enabled: Boolean) {
        // This needs appContext, which start sets before registering this callback.
        if (enabled) {
            // commit writes the flag synchronously, before the start worker is enqueued.
            appContext!!.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putBoolean("NewConfigCheck", true).commit()
            if (!started) {
                JedAILogger.getLogger(DeepMs::class.java).info("Sdk enabled and Deep not initialized - starting DeepMS")
                // Starting goes through a worker and stopping through stopExecutor, so neither
                // runs on the caller's thread.
                Workers.startDeepWorker.enqueue(appContext!!)
            }
        } else if (started) {
            JedAILogger.getLogger(DeepMs::class.java).info("Sdk disabled and Deep runs - stopping DeepMS")
            stop(appContext!!, false)
        } else {
            JedAILogger.getLogger(DeepMs::class.java).info("Sdk disabled and hasn't initialized, start canceled")
        }
    }

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun updateCpuStats(context: Context, processTime: Long) {
        val prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE)
        var millisProcessSoFar = prefs.getLong("CpuMillisSoFar", -1)
        // -1 marks the first report period, whose start time is saved now.
        if (millisProcessSoFar == -1L) {
            prefs.edit()
                .putLong("CpuMillisStartTime", System.currentTimeMillis())
                .apply()
            millisProcessSoFar = 0
        }
        // processTime is the startup CPU time passed in by startDeepMs.
        millisProcessSoFar += processTime
        prefs.edit()
            .putLong("CpuMillisSoFar", millisProcessSoFar)
            .apply()

        val millisSinceStart =
            System.currentTimeMillis() - prefs.getLong("CpuMillisStartTime", 0)
        val totUsed = prefs.getLong("TempCpuStatProcessTime", 0)
        val totTt = prefs.getLong("CpuStatProcessTime", 0)
        val restarts = prefs.getLong("ProcessRestarts", 0)
        // This is process CPU time so far: the totals folded from ended processes plus the current
        // process's last reading.
        val totalProcessTime = totTt + totUsed

        // report once a day
        if (millisSinceStart >= 86400000L) {
            // Reported once at least 24 h (86 400 000 ms) have passed. Example: 864 000 ms of CPU
            // over 86 400 000 ms gives 1 %. All counters then restart.
            val percentCPUtime: Float = millisProcessSoFar / millisSinceStart.toFloat() * 100f
            val percentProcessCPUTime: Float = totalProcessTime / millisSinceStart.toFloat() * 100f
            val msg = "process time processing : $percentCPUtime% / $percentProcessCPUTime% / $restarts"
            JedAILogger.getLogger(DeepMs::class.java).info(msg)
            MsList.MsEntry.LmsCpuTimeLastDay.setValue(context, percentCPUtime)
            MsList.MsEntry.ProcessCpuTimeLastDay.setValue(context, percentProcessCPUTime)
            MsList.MsEntry.ProcessRestartsLastDay.setValue(context, restarts)
            prefs.edit()
                .putLong("CpuMillisSoFar", 0L)
                .apply()
            prefs.edit()
                .putLong("CpuStatProcessTime", 0L)
                .apply()
            prefs.edit()
                .putLong("CpuStatTotalTime", 0L)
                .apply()
            prefs.edit()
                .putLong("ProcessRestarts", 0L)
                .apply()
            prefs.edit()
                .putLong("CpuMillisStartTime", System.currentTimeMillis())
                .apply()
        }
    }
}
