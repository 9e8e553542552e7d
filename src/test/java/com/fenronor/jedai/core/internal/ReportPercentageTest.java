package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.fenronor_api.SdkPastKeyCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D1: the partial-deployment bucket (0-99) of a report tag, asked through JedAI as the campaign engine's percentile
 * test and the SDK state screen ask it: the tag's last eight characters, Base64-decoded as a signed number, its low
 * twelve bits modulo 100. Expected buckets are worked out by hand for the tails given.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPercentageTest {
    @Test
    public void reportTagsFallIntoTheirDeploymentBucket() {
        SdkPastKeyCheck.start();
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();

        int campaigns = api.getReportPercentage(api.getReportIDCreator().getReportTag("8"));
        assertTrue(campaigns >= 0 && campaigns < 100);
        assertEquals(campaigns, (int) api.getReportPercentage(api.getReportIDCreator().getReportTag("8")));
        String head = "q3N0YWdzZm9yY2FtcGFpZ25zYW5kbWljcm9z";
        assertEquals(99, (int) api.getReportPercentage(head + "AAAAD58=")); // 00 00 00 0F 9F = 3999
        assertEquals(1, (int) api.getReportPercentage(head + "AAAAAGU=")); // 00 00 00 00 65 = 101
        assertEquals(95, (int) api.getReportPercentage(head + "////////")); // -1: low twelve bits 4095
    }
}
