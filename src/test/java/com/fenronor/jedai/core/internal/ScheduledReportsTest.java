package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.StreamReport;
import com.fenronor.jedai.fenronor_api.FenronorApi;
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext;
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/**
 * D1: a scheduled report from an inventory added to JedAI is generated and uploaded (gzipped stream) when the app
 * forces the scheduled reports; with audience analytics off, only once it is mandatory. The SDK's own report
 * contents and file paths are hidden, so the report here is a file of event lines made by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledReportsTest {
    @Test
    public void forcedScheduledReportIsUploaded() throws Exception {
        SdkServer server = SdkServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
            // what the starter does once the key has passed
            JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(CustomKoinContext.INSTANCE.getKoinApplication()
                    .getKoin().get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null));
            JedAI.getInstance().start();
            File events = new File(app.getFilesDir(), "events.jsonl");
            Files.write(events.toPath(), "{\"e\":1}\n{\"e\":2}\n".getBytes(StandardCharsets.UTF_8));
            IReportFactory factory = new IReportFactory() {
                @NonNull @Override public String getId() { return "events"; }
                @Override public Report generate() {
                    return new StreamReport(server.reportBaseUrl() + "events/historical", events.getAbsolutePath(), true);
                }
            };
            JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
            api.addReportsInventory(new IScheduledReportsInventory() {
                @NonNull @Override public String getName() { return "test"; }
                @Override public IReportFactory get(@NonNull String reportId) { return reportId.equals("events") ? factory : null; }
            });
            api.scheduleReport("events");
            Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight: the SDK runs fully

            FenronorApi.forceScheduleReports();

            List<SdkServer.Received> reports = awaitReports(server, 1);
            assertEquals(1, reports.size());
            assertEquals("/reports/events/historical", reports.get(0).path());
            assertEquals("{\"e\":1}\n{\"e\":2}\n", reports.get(0).text());

            // the host turned audience analytics off: only reports made mandatory are still sent
            JedAI.getInstance().configureAudienceAnalytics(false);
            FenronorApi.forceScheduleReports();
            Thread.sleep(1000);
            assertEquals(1, server.reports().size());
            api.addMandatoryReportsIds(java.util.Collections.singleton("events"));
            FenronorApi.forceScheduleReports();
            assertEquals(2, awaitReports(server, 2).size());
        } finally {
            server.stop();
        }
    }

    private static List<SdkServer.Received> awaitReports(SdkServer server, int count) throws InterruptedException {
        List<SdkServer.Received> reports = server.reports();
        for (int i = 0; i < 100 && reports.size() < count; i++) {
            Thread.sleep(100);
            reports = server.reports();
        }
        return reports;
    }
}
