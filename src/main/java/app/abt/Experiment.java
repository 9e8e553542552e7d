package app.abt;

import android.text.TextUtils;

import com.google.firebase.abt.AbtException;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One running experiment: its id, variant, optional trigger event, start time and durations. */
public class Experiment {
    static final String EXPERIMENT_ID_KEY = "experimentId";
    static final String VARIANT_ID_KEY = "variantId";
    static final String TRIGGER_EVENT_KEY = "triggerEvent";
    static final String EXPERIMENT_START_TIME_KEY = "experimentStartTime";
    static final String TRIGGER_TIMEOUT_KEY = "triggerTimeoutMillis";
    static final String TIME_TO_LIVE_KEY = "timeToLiveMillis";
    private static final String[] REQUIRED_KEYS = {
            EXPERIMENT_ID_KEY, EXPERIMENT_START_TIME_KEY, TIME_TO_LIVE_KEY, TRIGGER_TIMEOUT_KEY, VARIANT_ID_KEY};
    private static final DateFormat START_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private final String experimentId;
    private final String variantId;
    private final String triggerEventName;
    private final Date experimentStartTime;
    private final long triggerTimeoutInMillis;
    private final long timeToLiveInMillis;

    public Experiment(String experimentId, String variantId, String triggerEventName, Date experimentStartTime,
                      long triggerTimeoutInMillis, long timeToLiveInMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.triggerEventName = triggerEventName;
        this.experimentStartTime = experimentStartTime;
        this.triggerTimeoutInMillis = triggerTimeoutInMillis;
        this.timeToLiveInMillis = timeToLiveInMillis;
    }

    public static Experiment fromMap(Map<String, String> map) throws AbtException {
        checkKeys(map);
        try {
            Date startTime = START_TIME_FORMAT.parse(map.get(EXPERIMENT_START_TIME_KEY));
            long triggerTimeout = Long.parseLong(map.get(TRIGGER_TIMEOUT_KEY));
            long timeToLive = Long.parseLong(map.get(TIME_TO_LIVE_KEY));
            String trigger = map.containsKey(TRIGGER_EVENT_KEY) ? map.get(TRIGGER_EVENT_KEY) : "";
            return new Experiment(map.get(EXPERIMENT_ID_KEY), map.get(VARIANT_ID_KEY), trigger, startTime,
                    triggerTimeout, timeToLive);
        } catch (ParseException e) {
            throw new AbtException("Could not process experiment: parsing experiment start time failed.", e);
        } catch (NumberFormatException e) {
            throw new AbtException("Could not process experiment: one of the durations could not be converted into a long.", e);
        }
    }

    public static void validate(Experiment experiment) throws AbtException {
        checkKeys(experiment.toStringMap());
    }

    private static void checkKeys(Map<String, String> map) throws AbtException {
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            throw new AbtException(String.format("The following keys are missing from the experiment info map: %s", missing));
        }
    }

    public Map<String, String> toStringMap() {
        Map<String, String> map = new HashMap<>();
        map.put(EXPERIMENT_ID_KEY, experimentId);
        map.put(VARIANT_ID_KEY, variantId);
        map.put(TRIGGER_EVENT_KEY, triggerEventName);
        map.put(EXPERIMENT_START_TIME_KEY, START_TIME_FORMAT.format(experimentStartTime));
        map.put(TRIGGER_TIMEOUT_KEY, Long.toString(triggerTimeoutInMillis));
        map.put(TIME_TO_LIVE_KEY, Long.toString(timeToLiveInMillis));
        return map;
    }

    public AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(String origin) {
        AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
        property.origin = origin;
        property.creationTimestamp = experimentStartTime.getTime();
        property.name = experimentId;
        property.value = variantId;
        property.triggerEventName = TextUtils.isEmpty(triggerEventName) ? null : triggerEventName;
        property.triggerTimeout = triggerTimeoutInMillis;
        property.timeToLive = timeToLiveInMillis;
        return property;
    }
}
