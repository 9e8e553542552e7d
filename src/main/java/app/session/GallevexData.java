/*
 * Holds the session in static fields and mirrors part of it to JSON files in the app's files
 * directory. loadPersistedData fills the user, cities, default city, car washes and highway data
 * from those files, persistAll writes them back, and clear wipes both the fields and the files.
 * Credentials live in app preferences. The authentication getters build a string from them and
 * cache it in authToken, which setPhone, setCode, setTempPhone and setNewAuthenticationToken each
 * reset. Changes to the user are pushed to the registered UserInfoListeners, and updateSummary
 * fetches the account summary for the single SummaryListener.
 */
package app.session;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.gallevex.model.VehicleType;
import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsResponse_v2;
import com.gallevex.model.carwash.InterfaceAdapter;
import com.gallevex.model.fuel.FuelStationsListResponse;
import com.gallevex.model.highway.CountryCode;
import com.gallevex.model.highway.Highway;
import com.gallevex.model.highway.SelectHighwayData;
import com.gallevex.model.user.CarStatus;
import com.gallevex.model.user.GallevexUser;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.belnenor.pangousa.model.AccountSummary;
import com.belnenor.pangousa.model.City;
import com.belnenor.pangousa.model.Country;
import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.fragment.AnalyticsManager;
import app.reminders.ReminderScheduler;
import app.ui.DebugLog;
import app.ui.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class GallevexData {

    /**
     * Receives the stored user each time notifyOnUserInfoChanged runs while user is non-null.
     */
    public interface UserInfoListener {
        void onUserInfoChanged(GallevexUser user);
    }

    public interface SummaryListener {
        void onSummaryChanged(AccountSummary summary);
    }

    public static SummaryListener getSummaryListener() {
        return summaryListener;
    }

    /**
     * Only one summary listener is kept. setSummaryChangedListener replaces any earlier one, and
     * updateSummary reads it through getSummaryListener.
     */
    public static SummaryListener summaryListener;

    /**
     * Registered user listeners. addUserInfoChangedListener keeps out nulls and duplicates, and a
     * listener that throws is dropped during notification.
     */
    public static final List<UserInfoListener> listeners = new ArrayList<>();

    /**
     * Built with Arrays.asList, so the list is fixed-size and add or remove calls on it throw.
     */
    public static List<Integer> knownTypeIds = Arrays.asList(225, 229, 233);

    /**
     * Cached credential string. Null means the next authentication getter rebuilds it from
     * preferences.
     */
    public static String authToken;
    public static GallevexUser user;
    public static City defaultCity;
    public static List<City> cities;
    public static AccountSummary accountSummary;
    public static List<VehicleType> vehicleTypes;

    public static List<Country> countries;
    public static List<CountryCode> countryCodes;
    public static CarWashStationsResponse_v2 carWashes;
    public static FuelStationsListResponse fuelStations;
    public static List<Highway> highways;

    /**
     * Null is ignored and a listener already present is not added again, so each registered
     * listener is called once per notification.
     */
    public static void addUserInfoChangedListener(UserInfoListener listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Every persisted JSON file lives here, so GallevexApplication.instance must be set before any
     * read or write.
     */
    public static File getFilesDir() {
        return GallevexApplication.instance.getFilesDir();
    }

    /**
     * Checks only the main user file, not its _copy, and a zero-length file counts as absent.
     * loadPersistedData reads nothing unless this returns true.
     */
    public static boolean hasPersistedData() {
        File myFile = new File(getFilesDir(), "ap_user.json");
        if (myFile.exists() && myFile.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Nulls the session fields and deletes each persisted file together with its _copy, so a later
     * readFromJsonFile has no copy to fall back to. With destroyAccount the avatar and the FMC
     * preferences, including FMCtoken, are also reset.
     */
    public static void clear(boolean destroyAccount) {
        new StringBuilder().append("clear(").append(destroyAccount).append(")");
        accountSummary = null;
        user = null;
        defaultCity = null;
        cities = null;
        carWashes = null;
        countries = null;
        highwayData = null;

        GallevexApplication.instance.deleteFile("userInfo.dat");
        new File(getFilesDir(), "ap_user.json").delete();
        new File(getFilesDir(), "ap_user.json_copy").delete();
        new File(getFilesDir(), "ap_cities.json").delete();
        new File(getFilesDir(), "ap_cities.json_copy").delete();
        new File(getFilesDir(), "ap_defaultCity.json").delete();
        new File(getFilesDir(), "ap_defaultCity.json_copy").delete();
        new File(getFilesDir(), "ap_carwashes_v2.json").delete();
        new File(getFilesDir(), "ap_carwashes_v2.json_copy").delete();
        new File(getFilesDir(), "highway_data_v3.json").delete();
        new File(getFilesDir(), "highway_data_v3.json_copy").delete();
        if (destroyAccount) {
            GallevexApplication.deleteAvatar();
            GallevexApplication.savePreference("FMClon_", 0.f);
            GallevexApplication.savePreference("FMClat_", 0.f);
            GallevexApplication.savePreference("FMCnote_", null);
            GallevexApplication.savePreference("FMCpic_", false);
            GallevexApplication.savePreference("FMCtoken", "");
        }
    }

    public static void clearPersistedData(boolean destroyAccount) {
        DebugLog.d("AnyPark_GallevexData", "clearPersistedData(" + destroyAccount + ")");
        // The method names on the current call stack are joined one per line and sent with the
        // tracked event, so the caller that triggered the wipe shows up in analytics.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement ste : stackTraceElements) {
            stackTrace.append(ste.getMethodName() + "\n");
        }
        MixpanelHelper.track("clearPersistedData(" + destroyAccount + ")", stackTrace.toString());
        clear(destroyAccount);
    }

    /**
     * Drops only these in-memory values and leaves the files on disk. hasCarWashes and
     * hasFuelStations return false until new data is set.
     */
    public static void clearTempData() {
        carWashes = null;
        highways = null;
        fuelStations = null;
    }

    public static void loadPersistedData() {
        // readFromJsonFile returns null for a missing or unparseable file, so any of the fields
        // below may stay null after loading.
        if (hasPersistedData()) {

            FirebaseCrashlytics.getInstance().log("Load persisted data from Json.");
            try {
                user = (GallevexUser) readFromJsonFile(GallevexUser.class, "ap_user.json");
                // A present but unparseable user file yields null here. It is reported, and
                // loading still goes on to the other files.
                if (user == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Empty GallevexUser after reading from persisted data."));
                    FirebaseCrashlytics.getInstance().log("Empty GallevexUser after reading from persisted data.");
                }
                // Gson needs the full List<City> type at runtime. With List.class alone the
                // element type would be lost.
                Type type = TypeToken.getParameterized(List.class, City.class).getType();

                cities = (List<City>) readFromJsonFile(type, "ap_cities.json");
                defaultCity = (City) readFromJsonFile(City.class, "ap_defaultCity.json");
                carWashes = (CarWashStationsResponse_v2) readFromJsonFile(CarWashStationsResponse_v2.class, "ap_carwashes_v2.json");
                highwayData = (SelectHighwayData) readFromJsonFile(SelectHighwayData.class, "highway_data_v3.json");
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            FirebaseCrashlytics.getInstance().log("No GallevexUser in persisted data.");
        }
    }

    public static void saveUserInfo() {
        persistAll();
    }

    public static void persistAll() {
        try {
            // Nothing is written while user is null. writeToJsonFile also skips null values, so a
            // null field leaves its previous file on disk.
            if (user != null) {
                DebugLog.d("AnyPark", "Saving user info to Json.");
                writeToJsonFile(user, "ap_user.json");
                writeToJsonFile(cities, "ap_cities.json");
                writeToJsonFile(defaultCity, "ap_defaultCity.json");
                writeToJsonFile(carWashes, "ap_carwashes_v2.json");
                writeToJsonFile(highwayData, "highway_data_v3.json");
                DebugLog.d("AnyPark", "Saved user info to Json.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
        }
    }

    /**
     * Builds "Basic " plus the base64 of "phone:code" and caches it, for example phone 555 and
     * code 12 encode the text "555:12". Returns null if either preference is missing or empty. The
     * cache is shared with getAuthenticationTokenString, so whichever of the two runs first after
     * a reset fixes the value both return.
     */
    public static String getAuthenticationString() {
        if (authToken == null) {
            if (getPhone() == null || getCode() == null) return null;
            // NO_WRAP keeps the encoded text on one line with no trailing newline.
            authToken = "Basic " + Base64.encodeToString((getPhone() + ":" + getCode()).getBytes(), Base64.NO_WRAP);
        }
        new StringBuilder().append("getAuthenticationString(): '").append(authToken).append("'");
        return authToken;
    }

    /**
     * Builds "Token token= " followed by the stored FMCtoken preference, and only when a phone is
     * stored. The result goes into the same authToken cache as getAuthenticationString.
     */
    public static String getAuthenticationTokenString() {
        if (authToken == null) {
            if (getPhone() == null) return null;
            authToken = "Token token= " + GallevexApplication.getStringPref("FMCtoken", "");
        }
        new StringBuilder().append("getAuthenticationTokenString(): '").append(authToken).append("'");
        return authToken;
    }

    /**
     * Reads the preference on every call and bypasses the authToken cache.
     */
    public static String getAuthenticationTokenStringWithoutPrefix() {
        String s = GallevexApplication.getStringPref("FMCtoken", "");
        new StringBuilder().append("getAuthenticationTokenStringWithoutPrefix(): '").append(s).append("'");
        return s;
    }

    /**
     * Linear search of the user's vehicles by car_no. Returns null when there is no user, no
     * vehicle list or no match.
     */
    public static CarStatus getCarByName(String carNo) {
        if (user != null && user.carsStatus != null) {
            for (CarStatus c : user.carsStatus) {
                if (c.car_no.equals(carNo)) return c;
            }
        }
        return null;
    }

    public static CarWashStationsResponse_v2 getCarWashes() {
        return carWashes;
    }

    public static List<City> getCities() {
        return cities;
    }

    /**
     * Loaded from preferences on the first call and then served from the field.
     * setCloudMessagingToken keeps the field and the preference in step.
     */
    public static String getCloudMessagingToken() {
        if (cloudMessagingToken == null) {
            cloudMessagingToken = GallevexApplication.getStringPref(
                    "FirebaseCMToken", null
            );
        }
        return cloudMessagingToken;
    }

    /**
     * An empty stored code is treated like a missing one. Both give null, which stops
     * getAuthenticationString from building a credential.
     */
    public static String getCode() {
        String s = GallevexApplication.getStringPref("code", null);
        new StringBuilder().append("getCode(): '").append(s).append("'");
        if (TextUtils.isEmpty(s)) return null;
        return s;
    }

    public static City getDefaultCity() {
        return defaultCity;
    }

    /**
     * Returns the first parked vehicle in list order. putVehicle and setVehicleFirst move a car to
     * index 0, so they decide which car is returned when several are parked.
     */
    public static CarStatus getFirstParkedVehicle() {
        if (user != null && user.carsStatus != null) {
            for (CarStatus c : user.carsStatus) {
                if (c.parked) return c;
            }
        }
        return null;
    }

    public static FuelStationsListResponse getFuelStations() {
        return fuelStations;
    }

    public static GallevexUser getGallevexUser() {
        return user;
    }

    /**
     * Empty and missing are both reported as null. Both authentication getters then return null.
     */
    public static String getPhone() {
        String s = GallevexApplication.getStringPref("phone", null);
        new StringBuilder().append("getPhone(): '").append(s).append("'");
        if (TextUtils.isEmpty(s)) return null;
        return s;
    }

    /**
     * Highway selection state. loadPersistedData fills it, or getSelectHighwayData does lazily,
     * and persistAll writes it.
     */
    public static SelectHighwayData highwayData;

    /**
     * Never returns null. It tries the field, then the file, and finally creates an empty
     * SelectHighwayData that stays in the field but is not written until persistAll.
     */
    public static SelectHighwayData getSelectHighwayData() {
        if (highwayData == null) {
            try {
                highwayData = (SelectHighwayData) readFromJsonFile(SelectHighwayData.class, "highway_data_v3.json");
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        if (highwayData == null) {
            highwayData = new SelectHighwayData();
        }
        return highwayData;
    }

    public static String getTempPhone() {
        String s = GallevexApplication.getStringPref("tempPhone", null);
        if (TextUtils.isEmpty(s)) return null;
        return s;
    }

    public static boolean hasCarWashes() {
        return carWashes != null;
    }

    public static boolean hasFuelStations() {
        return fuelStations != null;
    }

    /**
     * Nothing is sent while user is null. The loop runs from the end so that removing a throwing
     * listener by index does not skip the next one.
     */
    public static void notifyOnUserInfoChanged() {
        if (user == null) return;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            try {
                listeners.get(i).onUserInfoChanged(user);
            } catch (Exception e) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Requires a non-null user. The remove relies on CarStatus equality, so an equal entry is
     * replaced rather than duplicated. The vehicle is then put at index 0, and reminders are
     * recomputed after the listeners have seen the new order.
     */
    public static void putVehicle(CarStatus cs) {
        if (user.carsStatus == null) user.carsStatus = new ArrayList<>();
        user.carsStatus.remove(cs);
        user.carsStatus.add(0, cs);
        notifyOnUserInfoChanged();
        ReminderScheduler.updateReminders();
    }

    /**
     * Reads fileName, or its _copy when the main file is missing or empty. The copy covers the
     * moment in writeToJsonFile after the original is deleted and before the copy is renamed.
     * Returns null when neither file has content or parsing fails.
     */
    public static Object readFromJsonFile(Type classOfSrc, String fileName) {
        new StringBuilder().append("Reading file: ").append(fileName);
        Object result = null;
        FileReader myFileReader = null;
        Gson gson = new Gson();
        try {
            File myFile = new File(getFilesDir(), fileName);
            if (!myFile.exists() || myFile.length() == 0) { // If no file found or file size is 0

                new StringBuilder().append("File doesn't exist: ").append(myFile.getAbsolutePath());
                // try to load copy
                new StringBuilder().append("Check: ").append(fileName).append("_copy");
                myFile = new File(getFilesDir(), fileName + "_copy");
                if (!myFile.exists() || myFile.length() == 0) // If no file found or file size is 0
                {
                    new StringBuilder().append("File doesn't exist: ").append(myFile.getAbsolutePath());
                    return null;
                }

            }

            myFileReader = new FileReader(myFile);

            try {
                result = gson.fromJson(myFileReader, classOfSrc);
            } catch (Exception e) {
                // car wash data gets further attempts, the last ones with the interface adapter
                if ("ap_carwashes_v2.json".equals(fileName)) {
                    // Each retry closes and reopens the file, because the failed attempt has
                    // already consumed the reader. The last retry also sets the JsonReader to
                    // lenient, so it accepts slightly malformed JSON.
                    try {
                        myFileReader.close();
                        myFileReader = new FileReader(myFile);
                        result = gson.fromJson(new JsonReader(myFileReader), classOfSrc);
                    } catch (Exception e1) {
                        try {
                            Gson gson1 = new GsonBuilder()
                                    .registerTypeAdapter(CarWashLocation.class, new InterfaceAdapter<CarWashLocation>())
                                    .create();
                            myFileReader.close();
                            myFileReader = new FileReader(myFile);
                            JsonReader jr = new JsonReader(myFileReader);
                            result = gson1.fromJson(jr, classOfSrc);
                        } catch (Exception ex) {
                            try {
                                Gson gson1 = new GsonBuilder()
                                        .registerTypeAdapter(CarWashLocation.class, new InterfaceAdapter<CarWashLocation>())
                                        .create();
                                myFileReader.close();
                                myFileReader = new FileReader(myFile);
                                JsonReader jr = new JsonReader(myFileReader);
                                jr.setLenient(true);
                                result = gson1.fromJson(jr, classOfSrc);
                            } catch (Exception ex1) {
                                Logger.logException(ex1);
                            }
                        }
                    }
                } else {
                    Logger.logException(e);
                }
            }
        } catch (IOException e) {
            // The file can still vanish between the existence check and opening it. That case is
            // treated like a missing file and not logged.
            if (!(e instanceof FileNotFoundException)) {
                Logger.logException(e);
            }
        } finally {
            try {
                // Only the last reader opened during the retries is held here. Each earlier one
                // was closed before the file was reopened.
                if (myFileReader != null) myFileReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new StringBuilder().append("Read file: ").append(fileName);
        return result;
    }

    public static void removeUserInfoChangedListener(UserInfoListener listener) {
        // Removing a listener that was never registered has no effect.
        listeners.remove(listener);
    }

    /**
     * Only sets the field. The data reaches disk on the next persistAll.
     */
    public static void setCarWashes(CarWashStationsResponse_v2 carWashes) {
        GallevexData.carWashes = carWashes;
    }

    /**
     * Requires a non-null list. The default city is cleared first, then set to the first city
     * whose isDeafult is 1. For flags [0, 1, 1] the second city becomes the default, and with no
     * flag set the default stays null.
     */
    public static void setCities(List<City> cities) {
        GallevexData.cities = cities;
        setDefaultCity(null);
        for (City ci : GallevexData.cities) {
            if (ci.isDeafult == 1) {
                setDefaultCity(ci);
                break;
            }
        }
    }

    public static String cloudMessagingToken;

    /**
     * Updates the field and the preference together, so getCloudMessagingToken returns the new
     * value without rereading it.
     */
    public static void setCloudMessagingToken(String cloudMessagingToken) {
        GallevexData.cloudMessagingToken = cloudMessagingToken;
        GallevexApplication.savePreference(
                "FirebaseCMToken", cloudMessagingToken
        );
    }

    /**
     * Clearing authToken makes the next authentication getter rebuild its value from the new code.
     */
    public static void setCode(String code) {
        authToken = null;
        new StringBuilder().append("setCode(): '").append(code).append("'");
        GallevexApplication.savePreference("code", code);
    }

    public static void setDefaultCity(City c) {
        defaultCity = c;
        if (c != null)
            new StringBuilder().append("defaultCity = ").append(c);
    }

    /**
     * Never persisted. persistAll does not write it, and clearTempData drops it.
     */
    public static void setFuelStations(FuelStationsListResponse fuelStations) {
        GallevexData.fuelStations = fuelStations;
    }

    /**
     * Only the stored token and the cache change. The next getAuthenticationTokenString call
     * builds the new string.
     */
    public static void setNewAuthenticationToken(String token) {
        new StringBuilder().append("Previous token: '").append(authToken).append("'");
        new StringBuilder().append("setNewAuthenticationToken(): '").append(token).append("'");
        authToken = null;
        GallevexApplication.savePreference(
                "FMCtoken",
                token
        );
    }

    /**
     * A null user is recorded and ignored, and the current user stays in place. When the old and
     * new vehicle lists have equal size, the new list is sorted by each vehicle's index in the old
     * list, keeping an order set locally. Old [B, A] and new [A, B] become [B, A]. A vehicle equal
     * to no old entry gets index -1 and sorts first.
     */
    public static void setGallevexUser(GallevexUser user) {
        if (user == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Trying to set null GallevexUser."));
            return;
        }
        Logger.w("data", "GallevexData.setGallevexUser()");
        if (GallevexData.user != null && GallevexData.user.carsStatus != null && user.carsStatus != null) {
            if (GallevexData.user.carsStatus.size() == user.carsStatus.size()) {
                final List<CarStatus> oldCarsStatus = GallevexData.user.carsStatus;
                Collections.sort(user.carsStatus, new Comparator<CarStatus>() {
                    @Override
                    public int compare(CarStatus carStatus, CarStatus t1) {
                        return Integer.compare(oldCarsStatus.indexOf(carStatus), oldCarsStatus.indexOf(t1));
                    }
                });
            }
        }
        GallevexData.user = user;
        AnalyticsManager.getInstance().getAnalytics().logFireBaseUserInfo();
        notifyOnUserInfoChanged();
    }

    public static void setPhone(String phone) {
        authToken = null;
        new StringBuilder().append("setPhone(): '").append(phone).append("'");
        GallevexApplication.savePreference("phone", phone);
    }

    /**
     * The listener replaces the previous one and, if a summary is already loaded, receives it at
     * once. Exceptions it throws are swallowed here and in updateSummary.
     */
    public static void setSummaryChangedListener(SummaryListener listener) {
        summaryListener = listener;
        if (accountSummary != null) {
            try {
                listener.onSummaryChanged(accountSummary);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the number under tempPhone for getTempPhone and clears the cached credential.
     */
    public static void setTempPhone(String tempPhone) {
        authToken = null;
        GallevexApplication.savePreference("tempPhone", tempPhone);
    }

    /**
     * Requires a non-null user. Moves the first vehicle with a matching car_no to index 0 and
     * notifies listeners, and does nothing when there is no match. Unlike putVehicle, it does not
     * update reminders.
     */
    public static void setVehicleFirst(String car_no) {
        CarStatus foundCar = null;
        if (user.carsStatus != null) {
            for (CarStatus c : user.carsStatus) {
                if (c.car_no.equals(car_no)) {
                    foundCar = c;
                    break;
                }
            }
            if (foundCar != null) {
                user.carsStatus.remove(foundCar);
                user.carsStatus.add(0, foundCar);
                notifyOnUserInfoChanged();
            }
        }
    }

    /**
     * Asynchronous, so the result arrives in the callback. On success the first parsed item
     * becomes accountSummary and is passed to the current summary listener. On error only an
     * exception is recorded, and accountSummary keeps its old value.
     */
    public static void updateSummary() {
        GallevexServices.sendRequest(
                GallevexServices.Services.GET_ACCOUNT_SUMMARY,
                null,
                new GallevexServices.ParsedServiceListener() {
                    @Override
                    public void onServiceSuccess(GallevexServices.Services service, List<? extends Parseable> parsed) {
                        accountSummary = (AccountSummary) parsed.get(0);
                        if (getSummaryListener() != null) {
                            try {
                                getSummaryListener().onSummaryChanged(accountSummary);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onServiceError(GallevexServices.Services service, GallevexServiceError error) {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("UpdateSummary() error: " + error.getGallevexServiceError()));
                    }
                },
                AccountSummary.class
        );
    }

    /**
     * Writes fileName_copy first, so a failure during serialization leaves the previous file
     * intact. A null src writes nothing. Car wash data uses the same InterfaceAdapter for
     * CarWashLocation that readFromJsonFile tries on its later retries, so writing and reading
     * match.
     */
    public static void writeToJsonFile(Object src, String fileName) {
        if (src == null) return;
        new StringBuilder().append("Writing file: ").append(fileName);
        FileWriter myFileWriter = null;
        try {
            // write to a copy first, then replace the original
            File myFile = new File(getFilesDir(), fileName + "_copy");
            myFileWriter = new FileWriter(myFile);
            Gson gson = new Gson();
            if ("ap_carwashes_v2.json".equals(fileName)) {

                gson = new GsonBuilder()
                        .registerTypeAdapter(CarWashLocation.class, new InterfaceAdapter<CarWashLocation>())
                        .create();
            }
            gson.toJson(src, myFileWriter);

            myFileWriter.flush();
            myFileWriter.close();

            // Between this delete and the rename, only the _copy holds the data, which is why
            // readFromJsonFile falls back to it.
            File forDeletion = new File(getFilesDir(), fileName);
            if (forDeletion.exists()) forDeletion.delete();
            myFile.renameTo(new File(getFilesDir(), fileName));
            new StringBuilder().append("Wrote file: ").append(fileName);


        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            try {
                if (myFileWriter != null) myFileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the one-argument form, but it also stores the prefix under tempPhonePrefix.
     */
    public static void setTempPhone(String phonePrefix, String tempPhone) {
        authToken = null;
        GallevexApplication.savePreference("tempPhonePrefix", phonePrefix);
        GallevexApplication.savePreference("tempPhone", tempPhone);
    }
}
