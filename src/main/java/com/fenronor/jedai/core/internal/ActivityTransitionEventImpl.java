package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.network.BaseRequest;
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.network.NetworkResult;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.Report;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The core's report sender: report factories come from the inventories added to it (by report id) or are
 * handed over for an immediate (real-time) report; each report's request goes out through the network
 * call factory. Scheduled report ids are sent on flush.
 */
public final class ActivityTransitionEventImpl implements ActivityTransitionEvent {
    private static final JedAILogger logger = JedAILogger.getLogger(ActivityTransitionEventImpl.class);

    private final FenronorNetworkCallFactory callFactory;
    private final List<IScheduledReportsInventory> inventories = new ArrayList<>();
    private final Set<String> scheduled = new LinkedHashSet<>();
    private boolean enabled = true;
    private long lastSentMillis;
    /** The host's report settings: with audience analytics off only mandatory reports are scheduled. */
    private JedAISDKLocalConfig localConfig;

    ActivityTransitionEventImpl(FenronorNetworkCallFactory callFactory) {
        this.callFactory = callFactory;
    }

    synchronized void setLocalConfig(JedAISDKLocalConfig localConfig) {
        this.localConfig = localConfig;
    }

    /** The report with this id is sent at each flush until cleared. */
    synchronized void schedule(@NonNull String reportId) {
        scheduled.add(reportId);
    }

    @Override
    public synchronized void scheduleReport(IScheduledReportsInventory inventory) {
        if (!inventories.contains(inventory)) inventories.add(inventory);
    }

    /** Generates and sends the factory's report now; IOException when sending failed. */
    @Override
    public void scheduleReport(IReportFactory reportFactory) throws IOException {
        send(reportFactory);
    }

    @Override
    public void scheduleReport() {
        flush();
    }

    @Override
    public void flush() {
        List<String> ids;
        synchronized (this) {
            ids = new ArrayList<>(scheduled);
        }
        for (String id : ids) flush(id);
    }

    @Override
    public void flush(@NonNull String tag) {
        List<IScheduledReportsInventory> all;
        synchronized (this) {
            all = new ArrayList<>(inventories);
        }
        for (IScheduledReportsInventory inventory : all) {
            IReportFactory factory = inventory.get(tag);
            if (factory == null || !isReportEnabled(factory.getId())) continue;
            try {
                send(factory);
            } catch (Exception e) {
                logger.error(e, "Report " + tag + " was not sent");
            }
        }
    }

    private synchronized boolean isReportEnabled(String factoryId) {
        return localConfig == null || localConfig.isSendAudienceAnalytics() || localConfig.getMandatoryReports().contains(factoryId);
    }

    private void send(IReportFactory factory) throws IOException {
        if (!isEnabled()) return;
        Report report = factory.generate();
        BaseRequest request = report == null ? null : report.createRequest();
        if (request == null) return;
        NetworkResult result = callFactory.createCall(request).syncExecute();
        if (result instanceof NetworkResult.Success) {
            markSent();
        } else {
            throw new IOException("Report " + factory.getId() + " to " + request.getUrl() + " failed: "
                    + ((NetworkResult.Failure) result).getFailure());
        }
    }

    @Override
    public synchronized void markSent() {
        lastSentMillis = System.currentTimeMillis();
    }

    @Override
    public synchronized void clear(@NonNull String tag) {
        scheduled.remove(tag);
    }

    @Override
    public synchronized void clear(IReportFactory reportFactory, boolean startTimestamp) {
        scheduled.remove(reportFactory.getId());
    }

    @Override
    public synchronized void clear() {
        scheduled.clear();
    }

    @Override
    public synchronized void reset() {
        scheduled.clear();
        inventories.clear();
        lastSentMillis = 0;
    }

    @Override
    public synchronized void setEnabled(boolean state) {
        enabled = state;
    }

    @Override
    public synchronized boolean isEnabled() {
        return enabled;
    }
}
