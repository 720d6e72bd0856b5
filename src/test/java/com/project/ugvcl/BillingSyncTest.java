/*
 * Robolectric tests of the billing sync screens against a local HTTP server that records bills,
 * photos and request paths. Each test seeds the device database through Fixtures, builds a screen
 * and clicks a sync button. Fixtures.waitFor then idles the main looper until the expected state
 * appears. The tests check the server_updt flags in TransactionSync, what the server stored, the
 * dialogs shown and the HTML report loaded into the WebView. The app finds the server through the
 * ugvcl.url system property, which some tests point at an address where nothing answers.
 */
package com.project.ugvcl;

import static com.project.ugvcl.Fixtures.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.project.ugvcl.network.RetrofitClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stub.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class BillingSyncTest {

    /**
     * A has a reading to bill online, B has an empty present reading, and C gets an offline bill.
     */
    private static final String A = "11207001001", B = "11207001002", C = "11207001003";
    private final UGVCLDataBaseHelper db = new UGVCLDataBaseHelper(RuntimeEnvironment.getApplication());
    private BillingServer server;

    /**
     * The server is started once and shared, but each test resets ugvcl.url to it because some
     * tests overwrite the property.
     */
    @Before
    public void startServer() throws Exception {
        server = Fixtures.server();
    }

    /**
     * Joins the flag of every row for the consumer, so "1" means exactly one row, marked synced.
     */
    private String synced(String consNo) {
        return String.join("", column(db, "SELECT server_updt FROM TransactionSync WHERE cons_no='" + consNo + "'"));
    }

    /**
     * Idling after the click lets the dialog's handler run before the test reads the report.
     */
    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the last matching bill in the map's iteration order.
     */
    private Map<String, String> lastBillOf(String consNo) {
        Map<String, String> last = null;
        for (Map<String, String> bill : server.bills.values()) {
            if (bill.get("cons_no").equals(consNo)) {
                last = bill;
            }
        }
        return last;
    }

    @Test
    public void generateBillsReadingsOnlineAndSendsOfflineBills() throws Exception {
        Fixtures.consumer(db, A, "hhd_id", "H101", "ract_present_red", "40", "ract_final_rdg", "35");
        Fixtures.consumer(db, B, "present_red", "");
        Fixtures.consumer(db, C, "hhd_id", "H101");
        Fixtures.bill(db, C, "hhd_id", "H101");
        // The server is shared across tests, so only photos added from here on are counted.
        int photos = server.photos.size();

        Activity screen = Robolectric.buildActivity(BillingSyncug.class).setup().get();
        screen.findViewById(R.id.syncBtn).performClick();
        Fixtures.waitFor(() -> synced(A).equals("1") && synced(C).equals("1"));

        // UNION ALL keeps the order: units, then total, then flag. The default reading of 150
        // against an initial 100 gives 50 units.
        assertEquals(Arrays.asList("50", "210.38", "AOL"), column(db, "SELECT consume_units FROM TransactionSync WHERE cons_no='"
                + A + "' UNION ALL SELECT total FROM TransactionSync WHERE cons_no='" + A
                + "' UNION ALL SELECT flag FROM TransactionSync WHERE cons_no='" + A + "'"));
        // The final reading sent comes from the consumer's own column, 35, not from the bill
        // default.
        assertEquals("35", lastBillOf(A).get("ract_final_rdg"));
        // C's offline bill reaches the server with the Fixtures default total.
        assertEquals("310.50", lastBillOf(C).get("total"));
        assertEquals(photos + 2, server.photos.size());
        // The first new photo carries the master row's image value unchanged.
        assertEquals("aW1hZ2U=", server.photos.get(photos).get("image"));

        // The report is checked only after the result dialog is confirmed.
        pressOk();
        String html = Fixtures.loadedHtml(screen.findViewById(R.id.webView1));
        assertTrue(html.contains("<td>" + A + "</td><td>Generated</td><td>AOL</td><td>Yes</td>"));
        // B, with no reading, must appear as not generated.
        assertTrue(html.contains("<td>" + B + "</td><td>Not generated</td>"));
        assertTrue(html.contains("<td>" + C + "</td><td>Generated</td><td>AOFF</td>"));
    }

    @Test
    public void pendingSendsOfflineBillsAndMarksThemSynced() throws Exception {
        Fixtures.consumer(db, C, "hhd_id", "H101");
        // Non-default bill number and total show that the stored offline bill itself is sent.
        Fixtures.bill(db, C, "hhd_id", "H101", "bill_no", "OFF77", "total", "99.00");

        Activity screen = Robolectric.buildActivity(BillingSyncug.class).setup().get();
        screen.findViewById(R.id.syncPenBtn).performClick();
        Fixtures.waitFor(() -> synced(C).equals("1"));
        assertEquals("OFF77", lastBillOf(C).get("bill_no"));
        assertEquals("99.00", lastBillOf(C).get("total"));
        // The pending button must use the offline-bill endpoint.
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("/get_bill_off_generate.php?"));
    }

    @Test
    public void batchUploadMarksEachBillWithTheServersMessage() throws Exception {
        Fixtures.consumer(db, A, "hhd_id", "H101");
        // Extra charge columns must reach the server in the JSON batch.
        Fixtures.bill(db, A, "hhd_id", "H101", "green_power", "12", "tou_charge", "3", "mtr_chg_id", "7");
        Activity screen = Robolectric.buildActivity(BillingSyncug_JSON.class).setup().get();
        screen.findViewById(R.id.syncBtn).performClick();
        Fixtures.waitForDialog("1 offline bills received");
        assertEquals("1", synced(A));
        assertEquals("12", lastBillOf(A).get("green_power"));
        assertEquals("3", lastBillOf(A).get("tou_charge"));
        assertEquals("7", lastBillOf(A).get("mtr_chg_id"));
        assertTrue(Fixtures.loadedHtml(screen.findViewById(R.id.webView1))
                .contains("<td>Bill B" + A + " received</td>"));

        Fixtures.consumer(db, C, "hhd_id", "H102");
        Fixtures.bill(db, C, "hhd_id", "H102");
        // The pending button on the same screen sends a second batch.
        screen.findViewById(R.id.syncPenBtn).performClick();
        Fixtures.waitFor(() -> synced(C).equals("1"));
        Fixtures.waitForDialog("1 offline bills received");
        assertTrue(Fixtures.loadedHtml(screen.findViewById(R.id.webView1)).contains("Bill B" + C + " received"));
    }

    @Test
    public void batchUploadTakesAReplyItCannotReadAsNoSuccess() throws Exception {
        Fixtures.consumer(db, A, "hhd_id", "H101");
        Fixtures.bill(db, A, "hhd_id", "H101");
        String[] replies = {"{\"success\":\"1\",\"message\":\"Bills received\",\"consumer\":[],\"TransMast\":[]}",
                "<html>Service unavailable</html>"};
        AtomicInteger sent = new AtomicInteger();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Math.min caps the index at 1, so every request after the first gets the HTML reply.
            byte[] reply = replies[Math.min(sent.getAndIncrement(), 1)].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        RetrofitClient.getRetrofitInstance(); // error reports keep going to the stand-in, once made
        // Set after the client call above and before the screen is built.
        System.setProperty("ugvcl.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        try {
            Activity screen = Robolectric.buildActivity(BillingSyncug_JSON.class).setup().get();
            screen.findViewById(R.id.syncBtn).performClick();
            Fixtures.waitForDialog("Bills received");
            screen.findViewById(R.id.syncBtn).performClick();
            // The HTML reply cannot be read as the JSON result, so the screen shows the
            // remote-server message.
            Fixtures.waitForDialog(new Globals().get_RomoteServerMsg());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void testScreenPostReachesTheServer() throws Exception {
        Activity screen = Robolectric.buildActivity(BillingSyncug_JSON_test.class).setup().get();
        screen.findViewById(R.id.syncBtn).performClick();
        // The test screen's fixed post body must reach the server.
        Fixtures.waitFor(() -> server.requests.get(server.requests.size() - 1).contains("NAME OF STUDENT2"));
    }

    @Test
    public void testScreenEndsQuietlyWhenTheServerIsUnreachable() {
        System.setProperty("ugvcl.url", "http://127.0.0.1:1/");
        // Running tasks on the calling thread lets the failed request finish inside performClick;
        // the test passes if nothing is thrown.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Robolectric.buildActivity(BillingSyncug_JSON_test.class).setup().get();
        screen.findViewById(R.id.syncBtn).performClick();
    }

    @Test
    public void serverNotAnsweringShowsTheNoInternetMessage() throws Exception {
        Fixtures.consumer(db, A);
        System.setProperty("ugvcl.url", "http://127.0.0.1:1/");
        Activity screen = Robolectric.buildActivity(BillingSyncug.class).setup().get();
        screen.findViewById(R.id.syncBtn).performClick();
        // With no answering server, the sync must end in the remote-server message dialog.
        Fixtures.waitForDialog(new Globals().get_RomoteServerMsg());
    }
}
