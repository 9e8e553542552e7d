/*
 * Builds, merges, stores and applies the extension's JSON configuration. A bundled default ships
 * as a Base64-encoded deflate stream in assets and is read by loadConfig. mergeConfigs overlays a
 * newer config on an older one section by section, and saveMergedConfig and loadMergedConfig
 * round-trip the result through the app files directory, falling back to assets when nothing
 * usable is stored. applyRemoteConfig copies selected sections into SharedPreferences with
 * per-field defaults. loadEncodedMs and loadRawMs decode an asset string and hand it to
 * LocalDatabase.loadVariants.
 */
package com.fenronor.jedai.extension;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fenronor.jedai.common.config.VariantValue;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.ms_encoding.MsEncoding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers; nothing is cached here except through CarBrandsHolder and
 * the files and preferences it writes.
 */
public final class ConfigManager {

	/**
	 * Writes the string found under field, byte for byte as UTF-8, to fileName in the files
	 * directory. A missing field makes getString throw, which is only logged and leaves any
	 * earlier file in place; write errors are logged inside writeFile.
	 */
	public static void saveJsonField(Context context, String field, JSONObject srcJsonObject, String fileName) {
		try {
			String source = srcJsonObject.getString(field);
			writeFile(context, fileName, source.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("failed merging " + field + "\n" + e);
		}
	}

	/**
	 * Replaces dest's entry for identifier wholesale with src's, tried first as an array and then
	 * as an object, so no element-level merge happens. If src lacks the key or holds a plain
	 * value, getJSONObject throws, the warning is logged and dest keeps its previous entry.
	 */
	public static void mergeConfigSection(String identifier, JSONObject srcJsonObject, JSONObject destJsonObject) {
		try {
			JSONArray section = srcJsonObject.optJSONArray(identifier);
			if(section != null){
				destJsonObject.put(identifier, section);
			} else{
				JSONObject section2 = srcJsonObject.getJSONObject(identifier);
				destJsonObject.put(identifier, section2);
			}
			JedAILogger.getLogger(ConfigManager.class).info("success merging " + identifier);
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("failed merging " + identifier + "\n" + e);
		}
	}

	/**
	 * Mutates the parsed old config in place and returns it as text, so old-only keys survive and
	 * only the listed sections and the AppList entries come from the new config. If either string
	 * fails to parse, the untouched oldConfigJson is returned. Example: old AppList {a, b} and new
	 * AppList {b', c} give {a, b', c}.
	 */
	public static String mergeConfigs(Context context, String oldConfigJson, String newConfigJson) {
		JSONObject resultJsonObj;
		try {
			JSONObject oldConfigJsonObj = new JSONObject(oldConfigJson);
			JSONObject newConfigJsonObj = new JSONObject(newConfigJson);

			// Kept in its own try so that a missing AppList in either config skips only the app
			// merge while the section merges below still run.
			try {
				JSONObject newConfigJsonObj_apps = newConfigJsonObj.getJSONObject("AppList");
				JSONObject oldConfigJsonObj_apps = oldConfigJsonObj.getJSONObject("AppList");
				Iterator<String> apps = newConfigJsonObj_apps.keys();
				while (apps.hasNext()) {
					String app = apps.next();
					// Per-app try: one app whose value is not an object is skipped without
					// aborting the remaining apps.
					try {
						JSONObject app_obj = newConfigJsonObj_apps.getJSONObject(app);
						oldConfigJsonObj_apps.put(app, app_obj);
					} catch (Exception e) {
						JedAILogger.getLogger(ConfigManager.class).warning("failed finding in remote apps: " + app + "\n " + e);
					}
				}
			} catch (Exception e) {
				JedAILogger.getLogger(ConfigManager.class).warning("failed merging app list..." + "\n" + e);
			}

			// Only these named sections are taken from the new config; any other top-level key it
			// carries is dropped.
			mergeConfigSection("CarBrands", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("CarModels", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("CarBrandsBlackList", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("WatchNames", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("RunningWatches", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("CyclingComputers", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("BluetoothSpeakers", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("CarMacAddressOUI", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("PhoneModels", newConfigJsonObj, oldConfigJsonObj);

			mergeConfigSection("BluetoothProximity", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("WifiProximity", newConfigJsonObj, oldConfigJsonObj);

			mergeConfigSection("AppsLshParameters", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("TraceRouteParameters", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("NetworkSensingParameters", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("DeviceSensorsParameters", newConfigJsonObj, oldConfigJsonObj);

			mergeConfigSection("DbWritingParameters", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("BestMomentParameters", newConfigJsonObj, oldConfigJsonObj);
			mergeConfigSection("KeepAliveParameters", newConfigJsonObj, oldConfigJsonObj);

			// The model payloads go to files as-is and are not copied into the merged JSON, so the
			// result keeps whatever the old config held under these keys. A later loadConfig call
			// overwrites these files with the bundled copies.
			saveJsonField(context, "OnDeviceModelsZipped", newConfigJsonObj, "fenronor_js_model.bin");
			saveJsonField(context, "AppsLshModelsZipped", newConfigJsonObj, "fenronor_lsh_model.bin");

			resultJsonObj = oldConfigJsonObj;

			JedAILogger.getLogger(ConfigManager.class).info("updated config: " + "\n" + resultJsonObj.toString());

		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("failed merging, falling back to default ..." + "\n" + e);
			JedAILogger.getLogger(ConfigManager.class).warning("Merge config FAILED!! : " + "\n" + oldConfigJson);
			resultJsonObj = null;
		}
		// resultJsonObj is null only when the outer try failed, for example on a parse error, and
		// in that case the caller gets its old text back.
		if (resultJsonObj != null)
		{
			return resultJsonObj.toString();
		} else {
			return oldConfigJson;
		}
	}

	/**
	 * Deflates the UTF-8 config with the default zlib settings and stores it as Base64 text in
	 * merged_config.bin; loadMergedConfig reverses this through decompress. The chunk buffer
	 * matches the input size, with a minimum of 1 so empty input still makes progress, and the
	 * loop drains deflate output until finished.
	 */
	public static void saveMergedConfig(Context context, String config){
		byte[] srcBytes = config.getBytes(StandardCharsets.UTF_8);
		byte[] output = new byte[Math.max(srcBytes.length, 1)];
		Deflater compresser = new Deflater();
		compresser.setInput(srcBytes);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (!compresser.finished()) {
			int compressedSize = compresser.deflate(output);
			bos.write(output, 0, compressedSize);
		}
		byte[] finalOutput = bos.toByteArray();
		compresser.end();
		String s = Base64.encodeToString(finalOutput, Base64.DEFAULT);
		writeFile(context, "merged_config.bin", s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Each section is read in its own try, so a missing or malformed section falls back to the
	 * local defaults, which are then written anyway. A config that is not valid JSON throws at
	 * construction, and nothing is written.
	 */
	public static void applyRemoteConfig(final Context context, String config) {
		try {
			JSONObject remote = new JSONObject(config);

			// Save preferences
			SharedPreferences prefs = DeepMs.getPreferences(context);
			// The editor comes from a second getPreferences call, while prefs reads the stored
			// patterns before they are overwritten.
			SharedPreferences.Editor editor = DeepMs.getPreferences(context).edit();

			// bluetooth device pattern
			String devName = "";
			String devAlias = "";
			int devMinVer = 2625;
			// The loop keeps the last element's Name, while Alias and MinVersion carry forward
			// from earlier elements that set them. Example: [{Name:A, Alias:x, MinVersion:3000},
			// {Name:B}] yields B, x, 3000. An element without Name stops the loop with the values
			// gathered so far.
			try {
				JSONArray jsonArray = remote.getJSONArray("BluetoothProximity");
				int len = jsonArray.length();
				if (len > 0) {
					for (int i=0; i < jsonArray.length(); i++)
					{
						devName = jsonArray.getJSONObject(i).getString("Name");
						devAlias = jsonArray.getJSONObject(i).optString("Alias", devAlias);
						devMinVer = jsonArray.getJSONObject(i).optInt("MinVersion", devMinVer);
					}
				}
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			// This must run before putString, because apply updates the in-memory prefs at once
			// and the comparison would then see the new name. Any change, including to empty, ends
			// the bluetooth session first.
			if (!devName.contentEquals(prefs.getString("bt_device_pattern", ""))) {
				DeepMsHelpers.log(ConfigManager.class, "Config bt name: " + prefs.getString("bt_device_pattern", "") + ", BtPattern: " + devName);
				DeviceFinder.endSession(prefs,true);
			}
			editor.putString("bt_device_pattern", devName).apply();
			editor.putString("bt_device_alias", devAlias).apply();

			// This is stored here and stored again after the wifi loop, so the final value is the
			// last MinVersion seen across both arrays.
			editor.putInt("proximity_min_version", devMinVer).apply();

			// wifi device pattern; the minimal version defaults to the bluetooth one
			String wifiName = "";
			String wifiAlias = "";
			try {
				JSONArray jsonArray = remote.getJSONArray("WifiProximity");
				int len = jsonArray.length();
				if (len>0)
				{
					// Same last-element-wins rule as the bluetooth loop, with MinVersion
					// continuing from the bluetooth result.
					for (int i=0; i < jsonArray.length(); i++)
					{
						wifiName = jsonArray.getJSONObject(i).getString("Name");
						wifiAlias = jsonArray.getJSONObject(i).optString("Alias", wifiAlias);
						devMinVer = jsonArray.getJSONObject(i).optInt("MinVersion", devMinVer);
					}
				}
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			if (!wifiName.contentEquals(prefs.getString("wifi_device_pattern", "")))
			{
				DeepMsHelpers.log(ConfigManager.class, "Config wifi name: " + prefs.getString("wifi_device_pattern", "") +", WifiPattern: "+wifiName);
				// The false flag selects the wifi session, where the bluetooth branch passes true.
				DeviceFinder.endSession(prefs,false);
			}
			editor.putString("wifi_device_pattern", wifiName).apply();
			editor.putString("wifi_device_alias", wifiAlias).apply();

			editor.putInt("proximity_min_version", devMinVer).apply();

			// Both NSALT and MASK are required: if either is missing, neither is stored and the
			// previous preference values stay.
			try {
				JSONObject elp = remote.getJSONObject("AppsLshParameters");
				int nsalt = elp.getInt("NSALT");
				int mask = elp.getInt("MASK");
				editor.putInt("lshMask", mask).apply();
				editor.putInt("lshNSalt", nsalt).apply();
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			// These defaults are the same ones used for keys missing inside the section, so a
			// missing section and an empty section store identical values.
			int trhome = 0;
			int trwork = 0;
			int hopcount = 10;
			String hostip = "8.8.8.8";
			int saltneeded = 4;
			int maskneeded = 0xfff;
			int nonlsh = 0;
			try {
				JSONObject trp = remote.getJSONObject("TraceRouteParameters");
				trhome = trp.optInt("HomeEnable", 0);
				trwork = trp.optInt("WorkEnable", 0);
				hopcount = trp.optInt("HopCount", 10);
				hostip = trp.optString("HostIp", "8.8.8.8");
				saltneeded = trp.optInt("NSALT", 4);
				maskneeded = trp.optInt("MASK", 0xfff);
				nonlsh = trp.optInt("DoNonLshRoute", 0);
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			editor.putInt("TraceRouteHomeEnable", trhome).apply();
			editor.putInt("TraceRouteWorkEnable", trwork).apply();
			editor.putInt("TraceRouteHopCount", hopcount).apply();
			editor.putString("TraceRouteHostIp", hostip).apply();
			editor.putInt("TraceRouteLshNSalt", saltneeded).apply();
			editor.putInt("TraceRouteLshMask", maskneeded).apply();
			editor.putInt("TraceRouteNoLsh", nonlsh).apply();

			// This method only ever sets these entries to Disabled. A flag of 1 leaves their
			// current state as it was.
			if (trwork == 0) {
				MsList.MsEntry.TraceRouteWork.setValue(context, "Disabled");
				MsList.MsEntry.EdgeNetworkLshWork.setValue(context, "Disabled");
				MsList.MsEntry.TraceRouteWork2.setValue(context, "Disabled");
				MsList.MsEntry.EdgeNetworkLshWork2.setValue(context, "Disabled");
			}
			if (trhome == 0) {
				MsList.MsEntry.TraceRouteHome.setValue(context, "Disabled");
				MsList.MsEntry.EdgeNetworkLshHome.setValue(context, "Disabled");
			}
			// DoNonLshRoute gates the plain trace route entries independently of the home and work
			// flags. Example: HomeEnable 1 with DoNonLshRoute 0 disables TraceRouteHome but leaves
			// EdgeNetworkLshHome as it was.
			if (nonlsh == 0) {
				MsList.MsEntry.TraceRouteWork.setValue(context, "Disabled");
				MsList.MsEntry.TraceRouteWork2.setValue(context, "Disabled");
				MsList.MsEntry.TraceRouteHome.setValue(context, "Disabled");
			}

			// Unlike the LSH section, a missing section here stores 0 explicitly instead of
			// keeping the old value.
			try {
				JSONObject wnet = remote.getJSONObject("NetworkSensingParameters");
				int enbltd = wnet.optInt("Enabled", 0);
				editor.putInt("NetworkSniffEnabled", enbltd).apply();
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
				editor.putInt("NetworkSniffEnabled", 0).apply();
			}


			try {
				JSONObject sens = remote.getJSONObject("DeviceSensorsParameters");
				int enbltd = sens.optInt("Enabled", 0);

				editor.putInt("sensors_activated", enbltd).apply();
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
				editor.putInt("sensors_activated", 0).apply();
			}


			// Each database write flag defaults to 1, so a missing section or key enables writing
			// for that category.
			int enalrm = 1;
			int enaudio = 1;
			int enappss = 1;
			int enbatt = 1;
			int enbt = 1;
			int encell = 1;
			int engofence = 1;
			int eninstall = 1;
			int enms = 1;
			int ennearby = 1;
			int ennetwork = 1;
			int enscreen = 1;
			int ensensors = 1;
			int enstats = 1;
			int enweather = 1;
			int enwifi = 1;
			int enbestmoment = 1;
			int ennotification = 1;
			try {
				JSONObject dbobj = remote.getJSONObject("DbWritingParameters");

				enalrm = dbobj.optInt("Alarm", 1);
				enaudio = dbobj.optInt("Audio", 1);
				enappss = dbobj.optInt("AppSession", 1);
				enbatt = dbobj.optInt("Battery", 1);
				enbt = dbobj.optInt("BlueTooth", 1);
				encell = dbobj.optInt("Cell", 1);
				engofence = dbobj.optInt("Gofence", 1);
				eninstall = dbobj.optInt("Install", 1);
				enms = dbobj.optInt("MediaStore", 1);
				ennearby = dbobj.optInt("Nearby", 1);
				ennetwork = dbobj.optInt("Network", 1);
				enscreen = dbobj.optInt("Screen", 1);
				ensensors = dbobj.optInt("Sensors", 1);
				enstats = dbobj.optInt("Stats", 1);
				enweather = dbobj.optInt("Weather", 1);
				enwifi = dbobj.optInt("Wifi", 1);
				enbestmoment = dbobj.optInt("BestMoment", 1);
				ennotification = dbobj.optInt("Notifications", 1);
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			LocalDatabase db = LocalDatabase.instance;

			// Preference keys follow the JSON names except for the last two, BestMoment and
			// Notifications, which map to enable_write_moment and enable_write_notifications. Each
			// value is logged after it is stored.
			editor.putInt("enable_write_Alarm", enalrm).apply();
			DeepMsHelpers.log(ConfigManager.class, "Alarm: " + enalrm);
			editor.putInt("enable_write_Audio", enaudio).apply();
			DeepMsHelpers.log(ConfigManager.class, "Audio: " + enaudio);
			editor.putInt("enable_write_AppSession", enappss).apply();
			DeepMsHelpers.log(ConfigManager.class, "AppSession: " + enappss);
			editor.putInt("enable_write_Battery", enbatt).apply();
			DeepMsHelpers.log(ConfigManager.class, "Battery: " + enbatt);
			editor.putInt("enable_write_BlueTooth", enbt).apply();
			DeepMsHelpers.log(ConfigManager.class, "BlueTooth: " + enbt);
			editor.putInt("enable_write_Cell", encell).apply();
			DeepMsHelpers.log(ConfigManager.class, "Cell: " + encell);
			editor.putInt("enable_write_Gofence", engofence).apply();
			DeepMsHelpers.log(ConfigManager.class, "Gofence: " + engofence);
			editor.putInt("enable_write_Install", eninstall).apply();
			DeepMsHelpers.log(ConfigManager.class, "Install: " + eninstall);
			editor.putInt("enable_write_MediaStore", enms).apply();
			DeepMsHelpers.log(ConfigManager.class, "MediaStore: " + enms);
			editor.putInt("enable_write_Nearby", ennearby).apply();
			DeepMsHelpers.log(ConfigManager.class, "Nearby: " + ennearby);
			editor.putInt("enable_write_Network", ennetwork).apply();
			DeepMsHelpers.log(ConfigManager.class, "Network: " + ennetwork);
			editor.putInt("enable_write_Screen", enscreen).apply();
			DeepMsHelpers.log(ConfigManager.class, "Screen: " + enscreen);
			editor.putInt("enable_write_Sensors", ensensors).apply();
			DeepMsHelpers.log(ConfigManager.class, "Sensors: " + ensensors);
			editor.putInt("enable_write_Stats", enstats).apply();
			DeepMsHelpers.log(ConfigManager.class, "Stats: " + enstats);
			editor.putInt("enable_write_Weather", enweather).apply();
			DeepMsHelpers.log(ConfigManager.class, "Weather: " + enweather);
			editor.putInt("enable_write_Wifi", enwifi).apply();
			DeepMsHelpers.log(ConfigManager.class, "Wifi: " + enwifi);
			editor.putInt("enable_write_moment", enbestmoment).apply();
			DeepMsHelpers.log(ConfigManager.class, "BestMoment: " + enbestmoment);
			editor.putInt("enable_write_notifications", ennotification).apply();
			DeepMsHelpers.log(ConfigManager.class, "Notifications: " + ennotification);

			// defaults used when the section is missing differ from the in-section defaults
			int start_hour = 9;
			int end_hour = 21;
			int min_interval = 5;
			int num_windows = 4;
			int max_time_before_release = 1440;
			int max_time_before_discard = 60*24*7;
			try {
				JSONObject elp = remote.getJSONObject("BestMomentParameters");
				start_hour = elp.optInt("StartHour", 8);
				end_hour = elp.optInt("EndHour", 21);
				min_interval = elp.optInt("minIntervalBetweenNotificationsInMinutes", 60);
				num_windows = elp.optInt("NumWindows", 4);
				max_time_before_release = elp.optInt("maxTimeForUsingOnlyBestMomentInMinutes", 1440);
				max_time_before_discard = elp.optInt("maxNotificationLifetimeInMinutes", 60*24*7);
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			BestMomentInterface bestMoment = BestMomentHolder.instance;

			editor.putInt("best_moment_start_hour", start_hour).apply();
			editor.putInt("best_moment_end_hour", end_hour).apply();
			editor.putInt("best_moment_min_interval", min_interval).apply();
			editor.putInt("best_moment_num_windows", num_windows).apply();
			editor.putInt("best_moment_max_time_before_release", max_time_before_release).apply();
			editor.putInt("best_moment_max_time_before_discard", max_time_before_discard).apply();


			DeepMsHelpers.log(ConfigManager.class, "BestMoment parameters: " + start_hour + "/" + end_hour + "/" + min_interval + "/" + num_windows + "/" + max_time_before_release+ "/" + max_time_before_discard);

			// The period is in minutes and defaults to 60*24 = 1440 whether the section or only
			// the key is absent; it is stored as a long.
			long period = 60*24;
			int keep_alive_samsung_only = 0;
			int proximity_samsung_only = 0;
			try {
				JSONObject kap = remote.getJSONObject("KeepAliveParameters");
				period = kap.optLong("PeriodInMinutes", 60*24);

				keep_alive_samsung_only = kap.optInt("DoOnlySamsungKeepAlive",0);
				proximity_samsung_only = kap.optInt("DoOnlySamsungProximity",0);
			} catch (Exception e) {
				DeepMsHelpers.log(e.toString());
			}

			editor.putLong("keep_alive_period", period).apply();
			editor.putInt("keep_alive_samsung_only", keep_alive_samsung_only).apply();
			editor.putInt("proximity_samsung_only", proximity_samsung_only).apply();

			DeepMsHelpers.log(ConfigManager.class, "KeepAliveParameters parameters: " + period + "/" + keep_alive_samsung_only + "/" + proximity_samsung_only);


			// The earlier apply calls have already queued their writes, and this final commit
			// flushes synchronously.
			editor.commit();

		} catch (Exception e) {
			DeepMsHelpers.log(e.toString());
		}
	}

	/**
	 * Decodes the asset into a scan string, loads variants for it, and encodes each one through
	 * MsEncoding. The result is keyed by encoding name, and encodings with empty values are left
	 * out. If the asset is missing, readAsset returns null, new String throws, and the catch
	 * leaves msscan empty, so loadVariants runs with an empty string and false.
	 */
	public static HashMap loadEncodedMs(Context context){

		HashMap outarray = new HashMap();
		String msscan = "";

		try{
			byte[] buffer = readAsset(context, "fenronor_enrichment.bin");
			String s = new String(buffer, StandardCharsets.UTF_8);
			msscan = XorBase64Codec.decode(s);
		} catch (Exception e) {
		}

		boolean  wificonfig = false;
		// Example: "-abc" sets wificonfig and becomes "abc"; "+abc" becomes "abc" with wificonfig
		// false; a string without a marker passes through unchanged.
		if (msscan.startsWith("-")) {
			wificonfig = true;
		}

		// Strip the leading sign marker
		if (msscan.startsWith("+") || msscan.startsWith("-")) {
			msscan = msscan.substring(1);
		}

		try{

			HashMap outmap = LocalDatabase.getInstance(context).loadVariants(msscan, wificonfig);
			Iterator<Map.Entry<String, VariantValue>> iter = outmap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, VariantValue> entry = iter.next();
				String feature = entry.getKey();
				VariantValue value = entry.getValue();

				// String values take precedence and are lowercased with the device locale. Numbers
				// are used only when there is no string, and a variant with neither is skipped.
				if (value.getStringValue() != null){
					String lowervalue = value.getStringValue().toLowerCase(Locale.getDefault());
					MsEncoding.EncodingResult d = MsEncoding.encode(feature, lowervalue, false);
					if (!d.getValues().isEmpty()) {
						// Two features that encode to the same name overwrite each other, and the
						// later one wins.
						outarray.put(d.getName(), d.getValues());
					}

				} else if (value.getNumericValue() != null){
					double dblval = value.getNumericValue().doubleValue();
					MsEncoding.EncodingResult d = MsEncoding.encode(feature, dblval, false);
					if (!d.getValues().isEmpty()) {
						outarray.put(d.getName(), d.getValues());
					}
				}
			}
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("getEncodedMs: " + e.toString());
		}
		return outarray;
	}

	/**
	 * Same decode and marker handling as loadEncodedMs but from a different asset, returning
	 * loadVariants' map unencoded. It returns an empty map if loadVariants throws.
	 */
	public static HashMap loadRawMs(Context context){

		HashMap outarray = new HashMap();
		String msscan = "";

		try{
			byte[] buffer = readAsset(context, "fenronor_enrichment_raw.bin");
			String s = new String(buffer, StandardCharsets.UTF_8);
			msscan = XorBase64Codec.decode(s);
		} catch (Exception e) {
		}

		boolean  wificonfig = false;
		if (msscan.startsWith("-")) {
			wificonfig = true;
		}

		// Strip the leading sign marker
		if (msscan.startsWith("+") || msscan.startsWith("-")) {
			msscan = msscan.substring(1);
		}

		try{
			outarray = LocalDatabase.getInstance(context).loadVariants(msscan, wificonfig);
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("getMs: " + e.toString());
		}
		return outarray;
	}

	/**
	 * Copies the whole asset through 8 KB chunks. It returns null when the asset cannot be opened
	 * or read, so callers must handle null.
	 */
	public static byte[] readAsset(Context context, String fileName){
		byte[] buffer = null;
		InputStream is;
		try {
			is = context.getAssets().open(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int count;
			while ((count = is.read(chunk)) != -1) {
				bos.write(chunk, 0, count);
			}
			buffer = bos.toByteArray();
			is.close();
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception reading assets: " + fileName + " - " + e);
		}
		return buffer;
	}

	/**
	 * FileOutputStream truncates any existing file. Null data is not handled here: the resulting
	 * NullPointerException escapes to the caller, which is why loadConfig wraps its calls.
	 */
	public static void writeFile(Context context, String fileName, byte[] data){
		File path = context.getFilesDir();
		File file = new File(path.getPath() + "/" + fileName);
		try {
			FileOutputStream fos;
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
		} catch (FileNotFoundException e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception writing file: " + fileName + " - " + e);
		} catch (IOException e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception writing file: " + fileName + " - " + e);
		}
	}

	/**
	 * File.delete reports a missing file by returning false rather than throwing, and that result
	 * is ignored.
	 */
	public static void deleteFile(Context context, String fileName){
		File path = context.getFilesDir();
		File file = new File(path.getPath() + "/" + fileName);
		try {
			file.delete();
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception writing file: " + fileName + " - " + e);
		}
	}

	/**
	 * Returns null when the file does not exist. loadMergedConfig and loadRemoteConfig treat that
	 * null as nothing saved yet.
	 */
	public static byte [] readFile(Context context, String fileName){
		File path = context.getFilesDir();
		File file = new File(path.getPath() + "/" + fileName);
		int size = 0;
		byte[] buffer = null;
		try {
			FileInputStream is = new FileInputStream(file);
			size = is.available();

			buffer = new byte[size];
			is.read(buffer);
			is.close();
		} catch (FileNotFoundException e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception reading file: " + fileName + " - " + e);
		} catch (IOException e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception reading file: " + fileName + " - " + e);
		}
		return buffer;
	}

	/**
	 * Returns the decompressed bundled config, or an empty string if that fails. It also copies
	 * both bundled model assets into the files directory, replacing any model files saved earlier
	 * by mergeConfigs.
	 */
	public static String loadConfig(Context context) {
		byte[] buffer;
		String config = "";

		try {
			buffer = readAsset(context, "fenronor_config.bin");
			String s = new String(buffer, StandardCharsets.UTF_8);
			byte[] decompressed = decompress(s);
			config = new String(decompressed);
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("Error loading config: " + e.toString());
		}
		try {
			// Read LSH
			buffer = readAsset(context, "fenronor_lsh_model.bin");
			writeFile(context, "fenronor_lsh_model.bin", buffer);
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("Error loading lsh: " + e.toString());
		}
		// Read JS
		try {
			buffer = readAsset(context, "fenronor_js_model.bin");
			writeFile(context, "fenronor_js_model.bin", buffer);
		} catch (Exception e) {
			JedAILogger.getLogger(ConfigManager.class).warning("Error loading js: " + e.toString());
		}

		return config;
	}

	/**
	 * Fills the shared CarBrandsHolder map once, mapping each element's bt to its name from the
	 * merged config. While the map is non-empty it is never refreshed, so later merges do not
	 * reach it. A duplicate bt keeps the last name, and an element missing a field stops the loop
	 * with the earlier entries kept.
	 */
	public static void loadCarBrands(Context context) {
		HashMap brands = CarBrandsHolder.brands;
		if(brands.isEmpty()){
			brands.clear();
			try {
				String config = loadMergedConfig(context);
				JSONObject remote = new JSONObject(config);
				JSONArray jsonArray = remote.getJSONArray("CarBrands");
				int len = jsonArray.length();
				if (len > 0) {
					for (int i=0; i < jsonArray.length(); i++)
					{
						String bt = jsonArray.getJSONObject(i).getString("bt");
						String name = jsonArray.getJSONObject(i).getString("name");
						CarBrandsHolder.brands.put(bt, name);
					}
				}
			} catch (Exception e) {
				JedAILogger.getLogger(ConfigManager.class).warning("failed loading car brands..." + "\n" + e);
			}

		}
	}
	/**
	 * Base64-decodes the text, then inflates the zlib stream in chunks four times the compressed
	 * size. Example: a 1000-byte payload uses 4000-byte chunks, so 20 KB of output takes five
	 * passes. The loop stops when inflate finishes or returns 0, which covers empty input and a
	 * logged DataFormatException, so bad data yields partial output instead of looping. Invalid
	 * Base64 throws out of this method.
	 */
	public static byte[] decompress(String compressedTxt) {

		byte[] data = Base64.decode(compressedTxt, Base64.DEFAULT);
		Inflater decompresser = new Inflater();
		decompresser.setInput(data, 0, data.length);
		byte[] buf = new byte[data.length * 4];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 4);
		while (!decompresser.finished()) {
			int count = 0;
			try {
				count = decompresser.inflate(buf);
				bos.write(buf, 0, count);
			} catch (DataFormatException e) {
				JedAILogger.getLogger(ConfigManager.class).error("Exception decompressing: " + e);
			}
			if (count == 0) {
				break;
			}
		}
		try {
			bos.close();
		} catch (IOException e) {
			JedAILogger.getLogger(ConfigManager.class).error("Exception closing stream: " + e);
		}
		decompresser.end();

		return bos.toByteArray();
	}

	/**
	 * Uses the same deflate and Base64 encoding as saveMergedConfig but writes remote_config.bin,
	 * which loadRemoteConfig reads back.
	 */
	public static void saveRemoteConfig(Context context, String config) {
		byte[] srcBytes = config.getBytes(StandardCharsets.UTF_8);
		byte[] output = new byte[Math.max(srcBytes.length, 1)];
		Deflater compresser = new Deflater();
		compresser.setInput(srcBytes);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while (!compresser.finished()) {
			int compressedSize = compresser.deflate(output);
			bos.write(output, 0, compressedSize);
		}
		byte[] finalOutput = bos.toByteArray();

		compresser.end();
		String s = Base64.encodeToString(finalOutput, Base64.DEFAULT);
		writeFile(context, "remote_config.bin", s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A missing file or empty decompressed text falls back to loadConfig, which also rewrites the
	 * model files from assets. The result is empty only if the asset config fails as well.
	 */
	public static String loadMergedConfig(Context context) {

		byte[] buff = readFile(context, "merged_config.bin");
		byte[] buffer;
		String config;
		if (buff != null) {
			String s = new String(buff, StandardCharsets.UTF_8);
			buffer = decompress(s);
			config = new String(buffer, StandardCharsets.UTF_8);
		} else {
			config = "";
		}
		if (config.length() == 0) {
			JedAILogger.getLogger(ConfigManager.class).error("Fatal error Laoding Config!!!, using assets version");
			config = ConfigManager.loadConfig(context);
		}
		return config;
	}

	/**
	 * Returns an empty string when nothing has been saved yet; unlike loadMergedConfig, it has no
	 * fallback to assets.
	 */
	public static String loadRemoteConfig(Context context) {

		byte[] buffer;
		String config;
		byte[] buff = readFile(context, "remote_config.bin");
		if (buff != null) {
			String s = new String(buff, StandardCharsets.UTF_8);
			buffer = decompress(s);
			config = new String(buffer, StandardCharsets.UTF_8);
		}
		else
			config = "";

		return config;
	}

}
