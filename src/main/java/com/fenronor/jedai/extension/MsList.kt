package com.fenronor.jedai.extension

import android.content.ContentValues
import android.content.Context
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

/**
 * The deep microsegments DeepMs computes on the device. Each [MsEntry] value is published as a
 * user-defined stat of the SDK (named by [MsEntry.Name]) and, when stats writing is enabled, kept
 * in the local stats_data table.
 */
object MsList {
    const val DeepTrue = "true"
    const val DeepFalse = "false"
    const val DeepUnknown = "unknown"

    /** The stat names of all deep microsegments. */
    @JvmStatic
    fun deepMsList(): List<String> = MsEntry.entries.map { it.Name() }

    enum class MsEntry {
        AndroidSdkVersion,
        AndroidVersionName,
        AppsInstallsRate,
        AppsUninstallRate,
        AverageDailyChargeSessions,
        CellularNetworkGenerationHistogram,
        CellularNetworkGenerationMostFrequent,
        CellularNetworkGenerationMostFrequentPercentage,
        ChargerConnectionTimePerDay,
        ChargingMaxBatteryLevel,
        ChargingMinBatteryLevel,
        CurrentTimeZone,
        CurrentlyAbroad,
        CurrentlyDriving,
        DaysSinceAbroad,
        DaysSinceAppOpen,
        DaysSinceGasFill,
        DeepMsVersion,
        DeepMsVersionCode,
        DrivingDaysWeekly,
        DrivingDurationDaily,
        DrivingDurationWeekly,
        DrivingDurationYesterday,
        DrivingEventsDaily,
        DrivingEventsWeekly,
        EdgeNetworkLshHome,
        EdgeNetworkLshWork,
        EdgeNetworkLshWork2,
        ExternalMemoryMB,
        FreeExternalMemoryMB,
        FreeInternalMemoryMB,
        HomeDuration,
        HomeDurationEvenings,
        HomeDurationWeekDays,
        HomeDurationWeekEnds,
        HomeTempMaxNext24Hours,
        HomeTempMinNext24Hours,
        HomeWeatherDetailedNext24Hours,
        HomeWeatherNext24Hours,
        HomeWifi1800To3600LinkSpeedPercentage,
        HomeWifi300To900LinkSpeedPercentage,
        HomeWifi3600To7800LinkSpeedPercentage,
        HomeWifi7800To15600LinkSpeedPercentage,
        HomeWifi900To1800LinkSpeedPercentage,
        HomeWifiAbove15600LinkSpeedPercentage,
        HomeWifiAverageFrequency,
        HomeWifiAverageLinkSpeed,
        HomeWifiAverageRssiLevel,
        HomeWifiBelow300LinkSpeedPercentage,
        HomeWifiMaxLinkSpeed,
        HomeWifiMedianRssiLevel,
        HomeWifiQualityLevelAlways,
        HomeWifiQualityLevelInUse,
        HomeWifiRSSIAbove50Percentage,
        HomeWifiRSSIBelow80Percentage,
        HomeWifiRSSIBetween50And60Percentage,
        HomeWifiRSSIBetween60And70Percentage,
        HomeWifiRSSIBetween70And80Percentage,
        HoursSinceLastMobileDataUsage,
        InternalMemoryMB,
        IsCasualDriver,
        IsCommutingDriver,
        IsEarlyDriver,
        IsHeavyDriver,
        IsHomeDetected,
        IsLightDriver,
        IsNightDriver,
        IsWorkDetected,
        JedAiVersion,
        KmSinceGasFill,
        LanguagesNumber,
        Last7DaysClickRatio,
        Last7DaysClicks,
        Last7DaysClicksExternal,
        Last7DaysNotificationsExternal,
        Last7DaysTriggers,
        LastHourSteps,
        LmsCpuTimeLastDay,
        LongerThanCommonDriveDuration,
        MainKeyboardCountry,
        MainKeyboardLanguage,
        MetersFromHome,
        Multilingual,
        NetProviderCellularASNName,
        NetProviderCellularASNNumber,
        NetProviderCellularASNOrganization,
        NetProviderCellularCityName,
        NetProviderCellularConnectionType,
        NetProviderCellularContinentCode,
        NetProviderCellularContinentName,
        NetProviderCellularCountryIsoCode,
        NetProviderCellularCountryName,
        NetProviderCellularIsInEuropeanUnion,
        NetProviderCellularIsp,
        NetProviderCellularLocationTimeZone,
        NetProviderCellularSubdivisionIsoCode,
        NetProviderCellularSubdivisionName,
        NetProviderCellularUserType,
        NetProviderHomeASNName,
        NetProviderHomeASNNumber,
        NetProviderHomeASNOrganization,
        NetProviderHomeCityName,
        NetProviderHomeConnectionType,
        NetProviderHomeContinentCode,
        NetProviderHomeContinentName,
        NetProviderHomeCountryIsoCode,
        NetProviderHomeCountryName,
        NetProviderHomeIsInEuropeanUnion,
        NetProviderHomeIsp,
        NetProviderHomeLocationTimeZone,
        NetProviderHomeSubdivisionIsoCode,
        NetProviderHomeSubdivisionName,
        NetProviderHomeUserType,
        NetProviderWorkASNName,
        NetProviderWorkASNNumber,
        NetProviderWorkASNOrganization,
        NetProviderWorkCityName,
        NetProviderWorkConnectionType,
        NetProviderWorkContinentCode,
        NetProviderWorkContinentName,
        NetProviderWorkCountryIsoCode,
        NetProviderWorkCountryName,
        NetProviderWorkIsInEuropeanUnion,
        NetProviderWorkIsp,
        NetProviderWorkLocationTimeZone,
        NetProviderWorkSubdivisionIsoCode,
        NetProviderWorkSubdivisionName,
        NetProviderWorkUserType,
        NetTrafficMobileTotalUsage,
        NetTrafficMobileTypicalUsagePer6HourBlocks,
        NetTrafficMobileTypicalUsagePerWeekday,
        NetTrafficMobileUsagePerDay,
        NetTrafficWifiTotalUsage,
        NetTrafficWifiTypicalUsagePer6HourBlocks,
        NetTrafficWifiTypicalUsagePerWeekday,
        NetTrafficWifiUsagePerDay,
        NotificationsPermissionGranted,
        OsVersion,
        PreviosDayBatteryPctPerHour,
        PreviosDayMaxBatteryPctPerHour,
        PreviosDayMinBatteryPctPerHour,
        ProcessCpuTimeLastDay,
        ProcessRestartsLastDay,
        SecondKeyboardCountry,
        SecondKeyboardLanguage,
        SecondsSinceSeenBeacon,
        SecondsSinceSeenBtDevice,
        SecondsSinceSeenWifiDevice,
        SelfNotificationsDuration,
        SelfNotificationsLast7Days,
        SelfNotificationsLastDay,
        TimeBeforeEnterHome,
        TimeBeforeEnterWork,
        TimeBeforeLeaveHomeToWork,
        TimeBeforeLeaveWork,
        TimeBeforeNightStart,
        TimeConnectedToCarBt,
        TimeSinceLastHome,
        TimeToTimer1End,
        TimeToTimer1Start,
        TimeToTimer2End,
        TimeToTimer2Start,
        TraceRouteHome,
        TraceRouteWork,
        TraceRouteWork2,
        UserCountry,
        WorkDuration,
        WorkDurationWeekEnds,
        last7DaysBatteryPctPerHour;

        fun Name(): String = name

        /** A null value removes the stat. [timeRange] is a TimeRange value name, e.g. "last7Days". */
        @JvmOverloads
        fun setValue(context: Context?, value: String?, index1: String? = null, index2: String? = null, timeRange: String? = null) {
            context ?: return
            if (value == null) {
                DeepMsHelpers.deleteFromStats(context, Name())
                return
            }
            JedAIApiWrapperThreadSafe.getInstance()
                .setUserDefinedStringStats(Name(), value, index1, index2, TimeRange.fromString(timeRange))
            store(context, index1, index2, timeRange) { put("StringValue", value) }
        }

        @JvmOverloads
        fun setValue(context: Context?, value: Int, index1: String? = null, index2: String? = null, timeRange: String? = null) {
            context ?: return
            JedAIApiWrapperThreadSafe.getInstance()
                .setUserDefinedIntegerStats(Name(), value, index1, index2, TimeRange.fromString(timeRange))
            store(context, index1, index2, timeRange) { put("IntegerValue", value) }
        }

        @JvmOverloads
        fun setValue(context: Context?, value: Long, index1: String? = null, index2: String? = null, timeRange: String? = null) =
            setValue(context, value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt(), index1, index2, timeRange)

        @JvmOverloads
        fun setValue(context: Context?, value: Double, index1: String? = null, index2: String? = null, timeRange: String? = null) {
            context ?: return
            JedAIApiWrapperThreadSafe.getInstance()
                .setUserDefinedDecimalStats(Name(), value, index1, index2, TimeRange.fromString(timeRange))
            store(context, index1, index2, timeRange) { put("DecimalValue", value) }
        }

        @JvmOverloads
        fun setValue(context: Context?, value: Float, index1: String? = null, index2: String? = null, timeRange: String? = null) =
            setValue(context, value.toDouble(), index1, index2, timeRange)

        private fun store(context: Context, index1: String?, index2: String?, timeRange: String?, value: ContentValues.() -> Unit) {
            if (LocalDatabase.enableWriteStats == 0) return
            val values = ContentValues()
            values.put("TimeStamp", System.currentTimeMillis())
            values.put("TimeStampLocal", DeepMs.localTimeMillis())
            values.put("Name", Name())
            values.put("Index1", index1 ?: "")
            values.put("Index2", index2 ?: "")
            values.put("TimeRange", timeRange ?: "overall")
            values.value()
            LocalDatabase.getInstance(context).insertStat("stats_data", values)
        }
    }
}
