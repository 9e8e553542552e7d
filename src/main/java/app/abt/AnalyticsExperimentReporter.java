/*
 * Reports experiments to analytics as conditional user properties under one origin, while keeping
 * the count of properties within the limit analytics gives for that origin. reportActiveExperiment
 * first checks that a connector is available and validates the payload. It then rebuilds the
 * experiment without its "triggerEvent" entry and hands it to addExperiments. addExperiments seeds
 * a queue with the properties already set for the origin and clears entries from the queue's front
 * until there is room, then sets each new property and appends it. The per-origin limit is fetched
 * once and cached in a field.
 */
package app.abt;

import android.content.Context;

import com.google.firebase.abt.AbtException;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/** Updates experiment payload and reports it to analytics. */
public class AnalyticsExperimentReporter {
    public final String originName;
    public final Provider<AnalyticsConnector> analyticsProvider;
    /**
     * Stays null until the first getMaxUserProperties call, then holds the origin's limit for the
     * life of this object.
     */
    public Integer cachedMaxUserProperties;

    public AnalyticsExperimentReporter(
            Context context, Provider<AnalyticsConnector> analyticsProvider, String originName) {
        this.analyticsProvider = analyticsProvider;
        this.originName = originName;
        this.cachedMaxUserProperties = null;
    }

    public final void setConditionalProperty(AnalyticsConnector.ConditionalUserProperty userProperty) {
        analyticsProvider.get().setConditionalUserProperty(userProperty);
    }

    public final void addExperiments(List<Experiment> experiments) {
        // Oldest conditional properties are cleared first once the limit is reached.
        final Deque<AnalyticsConnector.ConditionalUserProperty> userPropertiesQueue =
                new ArrayDeque<>(getConditionalProperties());
        int maxUserProperties = getMaxUserProperties();

        for (Experiment experiment : experiments) {
            // Example: with a limit of 3 and three existing properties, each experiment clears one
            // front entry (3 to 2), then sets and appends its own (back to 3).
            while (userPropertiesQueue.size() >= maxUserProperties) {
                String conditionalPropertyToRemove = userPropertiesQueue.pollFirst().name;
                clearConditionalProperty(conditionalPropertyToRemove);
            }

            AnalyticsConnector.ConditionalUserProperty victimConditionalProperty =
                    experiment.toConditionalUserProperty(originName);
            setConditionalProperty(victimConditionalProperty);

            // Appended so the new property counts toward the limit for later experiments in the
            // same list, and can itself be cleared by them.
            userPropertiesQueue.offer(victimConditionalProperty);
        }
    }

    public final List<AnalyticsConnector.ConditionalUserProperty> getConditionalProperties() {
        return analyticsProvider.get().getConditionalUserProperties(originName, "");
    }

    public final int getMaxUserProperties() {
        // Lazy fetch, so the connector is asked for the limit at most once per instance.
        if (cachedMaxUserProperties == null) {
            cachedMaxUserProperties = analyticsProvider.get().getMaxUserProperties(originName);
        }
        return cachedMaxUserProperties;
    }

    public final void clearConditionalProperty(String conditionalProperty) {
        analyticsProvider.get().clearConditionalUserProperty(conditionalProperty, null, null);
    }

    /**
     * Called first in reportActiveExperiment, so a missing connector fails with AbtException
     * before any property is touched.
     */
    public final void checkAnalyticsAvailable() throws AbtException {
        if (analyticsProvider.get() == null) {
            throw new AbtException(
                    "The Analytics SDK is not available. Please check that the Analytics SDK is"
                            + " included in your app dependencies.");
        }
    }

    public void reportActiveExperiment(Experiment experimentPayload) throws AbtException {
        checkAnalyticsAvailable();
        Experiment.validate(experimentPayload);
        List<Experiment> activeExperiments = new ArrayList<>();
        // The experiment is rebuilt from its string map with the "triggerEvent" entry removed, so
        // the reported property is built from the payload minus that entry.
        Map<String, String> e = experimentPayload.toStringMap();
        e.remove("triggerEvent");
        Experiment updatedExperiment = Experiment.fromMap(e);
        activeExperiments.add(updatedExperiment);

        addExperiments(activeExperiments);
    }

}
