/*
 * Reports two issues through ReportIssuePageActivity. From the drawer, the type spinner is set to
 * index 4, and saving with an empty description must put the required-field error on the
 * description. After a description is typed, saving returns to MainActivity with the submitted
 * toast. From socket 301's page, the report menu must open the form with the STATION type
 * preselected. TypeShown checks that in the spinner's first layout pass, before the final
 * assertion checks the current selection, and saving then returns to the socket page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;
import com.zalvadex.mobile.android.driver.DemoDriver;
import com.zalvadex.mobile.android.driver.activity.MainActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import com.zalvadex.mobile.core.model.api.enums.IssueType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.host.Host;

/** An issue reported from the drawer (an empty description is flagged first), then one from a station's page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportIssuePageActivityTest {

    @Test
    public void reportsFromTheDrawerAndFromTheStationPage() throws Exception {
        try (DemoDriver driver = new DemoDriver()) {
            // Waiting up to 3 seconds for the description field makes sure the form is inflated
            // before the spinner is touched.
            Host host = driver.drawerItem("Report issue").waitFor("report_issue_description", 3000);
            ((Spinner) host.find("report_issue_type")).setSelection(4); // General
            shadowOf(host.top()).clickMenuItem(R.id.report_menu_button);
            host.waitFor(500);
            // getError returns a CharSequence, so it is turned into a String to compare with the
            // resource text.
            assertEquals(host.app.getString(R.string.validation_description_required),
                    String.valueOf(((TextView) host.find("report_issue_description")).getError()));

            host.type("report_issue_description", "The cable holder is broken");
            shadowOf(host.top()).clickMenuItem(R.id.report_menu_button);
            // Waiting for "Open menu" waits up to 5 seconds for the main screen to be back in
            // front.
            host.waitFor("Open menu", 5000);
            assertTrue(host.top() instanceof MainActivity);
            assertTrue(driver.toasts().contains(host.app.getString(R.string.activity_report_issue_page_report_submited)));

            host.start(StationSocketPageActivity.makeIntent(host.app, 201L, 301L, false), -1).waitFor(2000);
            // Registered while the socket page is on top and before the form opens, so the
            // callback sees the form's onActivityStarted and hooks its spinner before the first
            // layout.
            TypeShown typeShown = new TypeShown();
            host.app.registerActivityLifecycleCallbacks(typeShown);
            shadowOf(host.top()).clickMenuItem(R.id.activity_station_menu_report);
            // The extra 300 ms lets the layout listener and the spinner settle before both checks.
            host.waitFor("report_issue_description", 3000).waitFor(300);
            // type is an Object compared by equals with the enum constant; null means the listener
            // never ran or the spinner began with no selection.
            assertEquals(IssueType.STATION, typeShown.type); // from the form's first frame on
            assertEquals(IssueType.STATION, ((Spinner) host.find("report_issue_type")).getSelectedItem());
            host.type("report_issue_description", "Socket 1 does not lock");
            shadowOf(host.top()).clickMenuItem(R.id.report_menu_button);
            host.waitFor("swipe_view", 5000);
            assertTrue(host.top() instanceof StationSocketPageActivity);
        }
    }

    /** The issue type the form's spinner shows in its first frame, the one it first reports back to the form. */
    private static final class TypeShown implements Application.ActivityLifecycleCallbacks {
        boolean laidOut;
        Object type;

        @Override public void onActivityStarted(Activity activity) {
            if (activity instanceof ReportIssuePageActivity) {
                Spinner spinner = activity.findViewById(R.id.report_issue_type);
                spinner.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    // The global layout listener fires on every layout pass and is never removed
                    // here, so this flag is what keeps the first value.
                    if (!laidOut) {
                        laidOut = true;
                        type = spinner.getSelectedItem();
                    }
                });
            }
        }
        /**
         * The remaining callbacks are required by the interface and do nothing.
         */
        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
