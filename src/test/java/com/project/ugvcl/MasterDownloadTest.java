/*
 * Robolectric tests that drive the three master-download screens against the BillingServer
 * returned by Fixtures.server(), then check what reached the local database through SQL column
 * queries, along with the dialog or toast text shown. Each test gets a new server from the @Before
 * method. A test that edits server.data, the master data the server replies with, puts the removed
 * part back in a finally block, so the change cannot outlast that test even when an assertion
 * fails. Downloads run asynchronously, so tests wait on Fixtures.waitForDialog or waitFor before
 * asserting.
 */
package com.project.ugvcl;

import static com.project.ugvcl.Fixtures.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class MasterDownloadTest {

    /**
     * The assertions assume that the activities write to the same database this helper opens on
     * the Robolectric application.
     */
    private final UGVCLDataBaseHelper db = new UGVCLDataBaseHelper(RuntimeEnvironment.getApplication());
    private BillingServer server;

    @Before
    public void startServer() throws Exception {
        server = Fixtures.server();
    }

    /**
     * The id must name an EditText, or the cast throws ClassCastException.
     */
    private static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills all five filter fields (the given cycle, reader 7, book 12, routes 1 to 3) and presses
     * download without waiting, so each caller must wait for the outcome itself. The server's
     * consumersOf keeps only consumers whose cycle, reader and book match and whose rt_code lies
     * between 1 and 3 inclusive.
     */
    private MasterSyncActivity filteredDownload(String cycle) {
        MasterSyncActivity screen = Robolectric.buildActivity(MasterSyncActivity.class).setup().get();
        enter(screen, R.id.cycleNoET, cycle);
        enter(screen, R.id.meterReadingET, "7");
        enter(screen, R.id.bookNoET, "12");
        enter(screen, R.id.rootCodeFromET, "1");
        enter(screen, R.id.rootCodeToET, "3");
        screen.findViewById(R.id.downloadBtn).performClick();
        return screen;
    }

    @Test
    public void filteredDownloadStoresOnlyTheConsumersAskedFor() throws Exception {
        // OLD1 is not in the expected list below, so the filtered download must leave only the two
        // consumers the server sent.
        Fixtures.consumer(db, "OLD1");
        filteredDownload("1");
        // The server's masterReply builds this message from the number of matched consumers.
        Fixtures.waitForDialog("2 consumers downloaded");
        assertEquals(Arrays.asList("11207001001", "11207001002"),
                column(db, "SELECT consumer_num FROM MasterSync ORDER BY consumer_num"));
        assertEquals(Arrays.asList("305", "410"), column(db, "SELECT ps_per_unit FROM energy_charge ORDER BY tariff_id"));
        assertEquals("3", db.getSetupValue().get(0).get_MINC());
    }

    @Test
    public void filteredDownloadNeedsEveryField() {
        // The toast is read right after the click with no waiting, so the field check has to
        // happen before any network work.
        MasterSyncActivity screen = Robolectric.buildActivity(MasterSyncActivity.class).setup().get();
        enter(screen, R.id.cycleNoET, "1");
        screen.findViewById(R.id.downloadBtn).performClick();
        assertEquals("Please enter all data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableReplyIsReportedToErrorPhp() throws Exception {
        // masterReply quietly skips a missing section, so the app gets a reply without setup and
        // is expected to report that to Error.php, which the server records in server.errors.
        JsonElement setup = server.data.remove("setup");
        try {
            // Counting first means only reports from this download are looked at.
            int before = server.errors.size();
            filteredDownload("1");
            Fixtures.waitFor(() -> server.errors.size() > before);
            assertEquals("get_all_consumer.php", server.errors.get(before).get("file_name"));
            assertTrue(server.errors.get(before).get("error_msg").contains("setup"));
        } finally {
            server.data.add("setup", setup);
        }
    }

    @Test
    public void aRowThatCannotBeReadStopsTheDownloadAndSaysSo() throws Exception {
        // Each pair names a section and a field removed from its first row, and the expected
        // failure dialog must name that field. String.valueOf turns a missing dialog into "null",
        // which fails startsWith, so the second dialogMessage call only runs once a message
        // exists.
        for (String[] row : new String[][]{{"energy_charge", "ps_per_unit"}, {"consumer", "cons_name"}}) {
            JsonObject first = server.data.getAsJsonArray(row[0]).get(0).getAsJsonObject();
            JsonElement value = first.remove(row[1]);
            try {
                filteredDownload("1");
                Fixtures.waitFor(() -> String.valueOf(Fixtures.dialogMessage()).startsWith("Download failed")
                        && Fixtures.dialogMessage().contains(row[1]));
            } finally {
                // Restored on every pass, so the second pair and later tests see complete rows.
                first.add(row[1], value);
            }
        }
    }

    @Test
    public void serverNotAnsweringShowsTheRemoteServerMessage() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the connection fails and the app
        // must show the remote-server message from Globals.
        System.setProperty("ugvcl.url", "http://127.0.0.1:1/");
        filteredDownload("1");
        Fixtures.waitForDialog(new Globals().get_RomoteServerMsg());
    }

    @Test
    public void fullDownloadReplacesConsumersAndStoresEverySection() throws Exception {
        Fixtures.consumer(db, "OLD1");
        db.openDataBase();
        // The last two values are expected back in the download request as TOU_CHARGE=2 and
        // BANKING_CHARGE=3, with MTR_RENT empty.
        db.updateSetupTable_user("SDO", "R7", "AG", "1", "N", "N", "2", "3");
        db.close();
        MasterSyncActivity_all screen = Robolectric.buildActivity(MasterSyncActivity_all.class).setup().get();
        screen.findViewById(R.id.downloadBtn).performClick();
        Fixtures.waitForDialog("4 consumers downloaded");

        assertEquals(4, column(db, "SELECT consumer_num FROM MasterSync WHERE consumer_num!='OLD1'").size());
        // OLD1 is gone, so the full download replaces the consumer table rather than adding to it.
        assertFalse(column(db, "SELECT consumer_num FROM MasterSync").contains("OLD1"));
        // The server records each request as its URI and body, so the last entry is this download.
        assertTrue(server.requests.get(server.requests.size() - 1).contains("&MTR_RENT=&TOU_CHARGE=2&BANKING_CHARGE=3&"));
        // A non-ASCII name must survive the UTF-8 reply intact.
        assertEquals(Arrays.asList("કિરણ જોશી"), column(db, "SELECT cons_name FROM MasterSync WHERE consumer_num='11209002001'"));
        for (String table : new String[]{"PaymentSync", "energy_charge", "greenpower_charge", "tou_charge",
                "banking_charge", "fix_charge", "cycle_master", "ed_master", "tariff_tbl", "meter_position",
                "minimum_charge", "holiday", "Mtr_rent"}) {
            // The table name is the assertion message, so a failure names the empty table.
            assertFalse(table, column(db, "SELECT * FROM " + table).isEmpty());
        }
        assertEquals("READER7", db.getSetupValue().get(0).get_USER_NAME());
        assertEquals("1", db.getSetupValue().get(0).get_ug_selfie());
        assertEquals(Arrays.asList("01-NOV-26 10.15.30 AM", "01-NOV-26 12.00.00 AM"),
                column(db, "SELECT alloted_dt FROM MasterSync WHERE cyc_no='1' AND rt_code IN ('1','3') ORDER BY rt_code"));
    }

    @Test
    public void olderFullDownloadStoresConsumersAndPayments() throws Exception {
        MasterSyncActivity_all_copy screen = Robolectric.buildActivity(MasterSyncActivity_all_copy.class).setup().get();
        screen.findViewById(R.id.downloadBtn).performClick();
        Fixtures.waitForDialog("4 consumers downloaded");
        assertEquals(4, column(db, "SELECT consumer_num FROM MasterSync").size());
        // Payment amounts are expected to be stored as two-decimal text, in server order.
        assertEquals(Arrays.asList("410.00", "200.00"), column(db, "SELECT pay_amount FROM PaymentSync"));
        assertEquals(2, column(db, "SELECT * FROM energy_charge").size());
    }

    @Test
    public void pendingOfflineBillsDisableTheDownload() {
        // One pending bill must disable both download screens as soon as they are set up, with no
        // click needed.
        Fixtures.bill(db, "11207001001");
        MasterSyncActivity_all screen = Robolectric.buildActivity(MasterSyncActivity_all.class).setup().get();
        assertFalse(screen.findViewById(R.id.downloadBtn).isEnabled());
        assertTrue(Fixtures.dialogMessage().startsWith("Total 1 OFFLINE transaction pending"));
        assertFalse(Robolectric.buildActivity(MasterSyncActivity.class).setup().get().findViewById(R.id.downloadBtn).isEnabled());
    }

    @Test
    public void paymentsAndMeterChangesReplaceTheirTables() throws Exception {
        MasterSyncActivity_all screen = Robolectric.buildActivity(MasterSyncActivity_all.class).setup().get();
        screen.findViewById(R.id.downloadPaymentBtn).performClick();
        // Payment and meter-change downloads get masterReply's "<count> <section> records"
        // message, with underscores turned into spaces.
        Fixtures.waitForDialog("2 payment records");
        assertEquals(Arrays.asList("11207001001", "11209002001"), column(db, "SELECT cons_no FROM PaymentSync"));

        screen.findViewById(R.id.downloadMtrchngBtn).performClick();
        Fixtures.waitForDialog("1 meter change records");
        assertEquals(Arrays.asList("M9901"), column(db, "SELECT n_mtr_no FROM Mtrchange"));

        JsonElement payments = server.data.remove("payment");
        try {
            screen.findViewById(R.id.downloadPaymentBtn).performClick();
            // The expected text is the app's own, not the server's "No payment records" message.
            Fixtures.waitForDialog("Unposted payment data not found");
        } finally {
            server.data.add("payment", payments);
        }
    }
}
