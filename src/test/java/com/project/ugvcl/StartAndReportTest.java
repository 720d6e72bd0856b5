/*
 * Robolectric tests for the launcher's navigation and for the Report screen, which renders local
 * consumer and bill rows as HTML into a WebView. Each report test seeds rows with
 * Fixtures.consumer and Fixtures.bill, presses syncBtn, then searches the loaded HTML for exact
 * row fragments, so spacing in the expected text matters. Spinner position 1 switches the report
 * to a per-book summary.
 */
package com.project.ugvcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndReportTest {

    private final UGVCLDataBaseHelper db = new UGVCLDataBaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void launcherButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // buttons and screens are parallel arrays matched by index.
        int[] buttons = {R.id.masterSyncBtn, R.id.transactionSyncBtn, R.id.reportListingBtn};
        Class<?>[] screens = {MasterSyncActivity_all.class, BillingSyncug.class, Report.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // button's intent.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The screen is built from the captured intent so it starts with whatever extras the
            // launcher sent; asSubclass throws if the class is not an Activity.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertTrue(screen.findViewById(R.id.cancelBtn) != null || screen.findViewById(R.id.backBtn) != null);
        }
    }

    @Test
    public void reportListsEachConsumerWithItsBill() throws Exception {
        // Four cases: 1001 billed online (flag AOL, server_updt 1), 1002 billed with Fixtures'
        // defaults and expected as AOFF, 1003 unbilled, and 1004 unbilled with present_red and vps
        // blanked, the only row expected to end in No.
        Fixtures.consumer(db, "1001");
        Fixtures.bill(db, "1001", "flag", "AOL", "server_updt", "1");
        Fixtures.consumer(db, "1002");
        Fixtures.bill(db, "1002");
        Fixtures.consumer(db, "1003");
        Fixtures.consumer(db, "1004", "present_red", "", "vps", "");

        Report report = Robolectric.buildActivity(Report.class).setup().get();
        report.findViewById(R.id.syncBtn).performClick();

        String html = Fixtures.loadedHtml(report.findViewById(R.id.webView1));
        // "Generated " keeps its trailing space; the match is exact.
        assertTrue(html.contains("<td>1001</td><td>Generated </td><td>AOL</td><td>Yes</td>"));
        assertTrue(html.contains("<td>1002</td><td>Generated </td><td>AOFF</td><td>Yes</td>"));
        assertTrue(html.contains("<td>1003</td><td>Pending</td><td> </td><td>Yes</td>"));
        assertTrue(html.contains("<td>1004</td><td>Pending</td><td> </td><td>No</td>"));
        assertTrue(html.contains("Total Consumers :<strong>4</strong>"));
        assertTrue(html.contains("Billed Consumers :<strong>2</strong>"));
    }

    @Test
    public void summaryCountsConsumersAndBillsPerBook() throws Exception {
        Fixtures.consumer(db, "1001");
        Fixtures.bill(db, "1001");
        Fixtures.consumer(db, "1002");
        // 2001 sits in cycle 2, book 30. The expected rows read as cycle, reader, book, consumers,
        // billed: cycle 1 book 12 gives 2 consumers with 1 billed, and cycle 2 book 30 gives 1
        // consumer with 0 billed.
        Fixtures.consumer(db, "2001", "cyc_no", "2", "book_no", "30");

        Report report = Robolectric.buildActivity(Report.class).setup().get();
        ((Spinner) report.findViewById(R.id.ReportSpinner)).setSelection(1);
        // The spinner reports a selection change through a posted message, so the main looper must
        // run before the click or the plain report is built.
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.syncBtn).performClick();

        String html = Fixtures.loadedHtml(report.findViewById(R.id.webView1));
        assertTrue(html.contains("<tr><td>1</td><td>7</td><td>12</td><td>2</td><td>1</td></tr>"));
        assertTrue(html.contains("<tr><td>2</td><td>7</td><td>30</td><td>1</td><td>0</td></tr>"));
        assertTrue(html.contains("Total Consumers :<strong>3</strong>"));
        assertTrue(html.contains("Billed Consumers :<strong>1</strong>"));
    }

    @Test
    public void reportWithoutConsumersSaysSo() {
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        report.findViewById(R.id.syncBtn).performClick();
        // With no consumers the screen shows an alert dialog instead of loading HTML.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No data available to show", dialog.getMessage().toString());
    }
}
