package com.fenronor.jedai.core.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.ApplicationEvent;
import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.JedAILogsListener;
import com.fenronor.jedai.common.JedAiCollection;
import com.fenronor.jedai.common.JedAiSerializable;
import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.common.config.ExternalPolicy;
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler;
import com.fenronor.jedai.common.config.VariantValue;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.stats.TimeRange;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.timer.TimerListener;
import com.fenronor.jedai.core.common.JedAIUrlFactory;
import com.fenronor.jedai.core.diagnosis.FeedbackZip;
import com.fenronor.jedai.core.internal.JedAIApiCore;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Public face of the JedAI core for the host facade, the campaign engine and the debug screens.
 * {@link #getInstance()} is null until {@link #setup}; all work runs through
 * {@link JedAIApiWrapperThreadSafe} on the JedAI thread.
 */
@Keep
public final class JedAI {
    private static final String ONBOARDING_STATUS = "OnboardingStatus";
    private static final String ONBOARDING_START = "OnboardingStartDateTime";
    private static final String ONBOARDING_FINISH = "OnboardingFinishDateTime";
    private static final String FEEDBACK_DIRECTORY = "feedback";

    private static volatile JedAI sInstance;
    private static volatile String sApiKey;

    private final Context context;
    private final JedAIApiWrapperThreadSafe api;

    private JedAI(Context context, JedAIApiWrapperThreadSafe api) {
        this.context = context;
        this.api = api;
    }

    /** Builds the core for this process; calls after the first one are ignored. */
    public static synchronized void setup(@NonNull Context context, @NonNull JedAIUrlFactory urlFactory,
                                          @NonNull ExternalPolicy policy) {
        if (sInstance != null) return;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        api.init(appContext, urlFactory, policy);
        sInstance = new JedAI(appContext, api);
    }

    @Nullable
    public static JedAI getInstance() {
        return sInstance;
    }

    /** The licence key reports and the campaign manifest are sent under. Rejects an empty key. */
    public static void setApiKey(String apiKey) {
        if (apiKey == null || apiKey.trim().isEmpty()) throw new IllegalArgumentException("Empty API key");
        sApiKey = apiKey;
    }

    /** Null until {@link #setApiKey} succeeded. */
    public static String getApiKey() {
        return sApiKey;
    }

    public void start() {
        api.start();
    }

    public void stop(boolean clean) {
        api.stop(clean);
    }

    public String getVersion() {
        return api.getVersion();
    }

    /** ISO country code of the SIM (upper case), or "" when there is none. */
    @NonNull
    public String getSimCountry() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    public Stats getStats(@NonNull String name) {
        return api.getStats(name, null, null, null, 0L);
    }

    public Stats getStats(@NonNull String name, String index1, String index2, TimeRange timeRange) {
        return api.getStats(name, index1, index2, timeRange, 0L);
    }

    public void setUserDefinedStringStats(@NonNull String name, @NonNull String value) {
        api.setUserDefinedStringStats(name, value, null, null, null);
    }

    public void setUserDefinedStringStats(@NonNull String name, @NonNull String value, String index1, String index2) {
        api.setUserDefinedStringStats(name, value, index1, index2, null);
    }

    public void setUserDefinedIntegerStats(@NonNull String name, int value) {
        api.setUserDefinedIntegerStats(name, value, null, null, null);
    }

    public void setUserDefinedIntegerStats(@NonNull String name, int value, String index1, String index2) {
        api.setUserDefinedIntegerStats(name, value, index1, index2, null);
    }

    public void setUserDefinedDecimalStats(@NonNull String name, double value) {
        api.setUserDefinedDecimalStats(name, value, null, null, null);
    }

    public void setUserDefinedDecimalStats(@NonNull String name, double value, String index1, String index2) {
        api.setUserDefinedDecimalStats(name, value, index1, index2, null);
    }

    public void deleteStat(@NonNull String name) {
        core(c -> c.deleteStat(name));
    }

    public void startOnboarding() {
        api.setUserDefinedStringStats(ONBOARDING_STATUS, "Started", null, null, null);
        api.setUserDefinedStringStats(ONBOARDING_START, now(), null, null, null);
    }

    /** The user finished onboarding now. */
    public void completeOnboarding() {
        api.setUserDefinedStringStats(ONBOARDING_STATUS, "Completed", null, null, null);
        api.setUserDefinedStringStats(ONBOARDING_FINISH, now(), null, null, null);
    }

    /** The user is known to have onboarded before (e.g. an existing account); no finish time is known. */
    public void markAsCompleteOnboarding() {
        api.setUserDefinedStringStats(ONBOARDING_STATUS, "Completed", null, null, null);
    }

    public void resetOnboarding() {
        deleteStat(ONBOARDING_STATUS);
        deleteStat(ONBOARDING_START);
        deleteStat(ONBOARDING_FINISH);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(new Date());
    }

    public void enterPage(@NonNull String pageName) {
        core(c -> c.enterPage(pageName));
    }

    public void exitPage() {
        core(JedAIApiCore::exitPage);
    }

    public void postApplicationEvent(@NonNull ApplicationEvent event) {
        core(c -> c.postApplicationEvent(event));
    }

    public void onPushNotificationReceived(@NonNull Map<String, String> data) {
        core(c -> c.onPushNotificationReceived(data));
    }

    public void subscribeToPushNotifications() {
        core(JedAIApiCore::subscribeToPushNotifications);
    }

    public void unsubscribeFromPushNotifications() {
        core(JedAIApiCore::unsubscribeFromPushNotifications);
    }

    public void setExternalUserId(String userId) {
        core(c -> c.setExternalUserId(userId));
    }

    public void setInternal(@NonNull Function0<String> internalLogUrl) {
        core(c -> c.setInternal(internalLogUrl));
    }

    public void setInternal(@NonNull Map<String, Object> params) {
        core(c -> c.setInternal(params));
    }

    public void setMicrosegmentsSnapshotReportHandler(MicrosegmentsSnapshotReportHandler handler) {
        core(c -> c.setMicrosegmentsSnapshotReportHandler(handler));
    }

    public void requestMicrosegmentsSnapshotReport() {
        core(JedAIApiCore::requestMicrosegmentsSnapshotReport);
    }

    public void requestEncodedEnrichment() {
        core(JedAIApiCore::requestEncodedEnrichment);
    }

    public Map<String, VariantValue> exportMicrosegmentsSnapshot(@NonNull List<String> metrics) {
        return coreCall(c -> c.exportMicrosegmentsSnapshot(metrics));
    }

    public Poi getHome() {
        return api.getHome();
    }

    public Poi getPrimaryOffice() {
        return coreCall(JedAIApiCore::getPrimaryOffice);
    }

    public JedAITimeline getJedAITimeline() {
        return coreCall(JedAIApiCore::getJedAITimeline);
    }

    public boolean deletePersonalPoiWithId(@NonNull String id) {
        return coreCall(c -> c.deletePersonalPoiWithId(id));
    }

    public <T extends JedAiSerializable<T>> List<JedAiCollection<T>> dataCollectionFindAll(@NonNull String type, @NonNull Class<T> clazz) {
        return coreCall(c -> c.dataCollectionFindAll(type, clazz));
    }

    public DevTools getDevTools() {
        return coreCall(JedAIApiCore::getDevTools);
    }

    /** Zips the SDK's diagnostic files into the app's files dir; null when zipping fails. */
    public FeedbackZip generateFeedback() {
        String name = context.getPackageName().substring(context.getPackageName().lastIndexOf('.') + 1)
                + "-" + new SimpleDateFormat("yy-MM-dd_HH:mm:ss", Locale.ENGLISH).format(new Date()) + ".zip";
        try {
            return api.getApiComponent().providesFeedbackCreator()
                    .createFeedbackZip(new File(context.getFilesDir(), FEEDBACK_DIRECTORY), name);
        } catch (Exception e) {
            JedAILogger.getLogger(JedAI.class).error(e, "generateFeedback failed");
            return null;
        }
    }

    public void enableIntegrationLogs(@NonNull JedAILogsListener listener) {
        JedAILogger.getIntegrationLogger().addListener(listener);
    }

    public void disableIntegrationLogs(@NonNull JedAILogsListener listener) {
        JedAILogger.getIntegrationLogger().removeListener(listener);
    }

    public void configureUsageReportUrl(@NonNull String url) {
        core(c -> c.getLocalConfig().setReportUsageUrl(url));
    }

    public void configureAudienceAnalytics(boolean enabled) {
        core(c -> c.getLocalConfig().setSendAudienceAnalytics(enabled));
    }

    public void updateSignalControlAccess(@NonNull ControlAccess controlAccess) {
        core(c -> c.updateSignalControlAccess(controlAccess));
    }

    public void setInVehicleLocationRate(long rateSec, boolean highAccuracy) {
        api.setInVehicleLocationRate(rateSec, highAccuracy);
    }

    public void configurePoi(@NonNull List<? extends PoiProviderConfig> configs) {
        core(c -> c.configurePoi(configs));
    }

    public void unregisterTimerListener(TimerListener listener) {
        api.unregisterTimerListener(listener);
    }

    private interface CoreTask {
        void run(JedAIApiCore core);
    }

    private interface CoreQuery<T> {
        T get(JedAIApiCore core);
    }

    private void core(CoreTask task) {
        api.run(() -> task.run(api.core()));
    }

    private <T> T coreCall(CoreQuery<T> query) {
        return api.call(() -> query.get(api.core()));
    }
}
