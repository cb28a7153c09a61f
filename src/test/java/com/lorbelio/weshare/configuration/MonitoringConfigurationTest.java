/*
 * Initializes monitoring on the test application, logs one info, one warning and one error through
 * Timber, and checks that only the warning and the error come out under the "Crashlytics" log tag.
 */
package com.lorbelio.weshare.configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;

/**
 * Which log priorities reach crash reporting.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringConfigurationTest {

    @Test
    public void warningsAndErrorsAreReportedButNotInfo() {
        MonitoringConfiguration.initMonitoring(RuntimeEnvironment.getApplication());
        // The log is cleared after initialization, so whatever initMonitoring itself logs is not
        // counted with the three calls below.
        ShadowLog.clear();

        Timber.i("informed");
        Timber.w("warned");
        Timber.e(new IllegalStateException("failed"), "error");

        Set<String> reported = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            // The assertion expects each reported entry to carry a throwable. For the warning,
            // that throwable's message is the logged text "warned". For the error, it is the
            // passed exception's message "failed", not the "error" text.
            reported.add(item.throwable.getMessage());
        }
        assertEquals(new HashSet<>(Arrays.asList("warned", "failed")), reported);
    }
}
