package com.project.ugvcl;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowAlertDialog;

import stub.BillingServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The state a reader's day leaves in the device database, put there through the app's own helper. */
final class Fixtures {

    private static BillingServer server;

    /** The server's stand-in, started once, with the app pointed at it. */
    static BillingServer server() throws IOException {
        if (server == null) {
            // Port 0 gives a free port. The one instance lives as long as the JVM.
            server = new BillingServer(0, "stubs/data/master.json");
        }
        // The URL is set again on every call because some tests point the app elsewhere.
        System.setProperty("ugvcl.url", server.url());
        return server;
    }

    /** Lets the main looper run until the condition holds, while tasks work on their threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait lasts at most 1000 rounds of 20 ms, about 20 seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling delivers results that tasks post back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more so that its state after the last round counts.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for a dialog with this message. */
    static void waitForDialog(String message) throws InterruptedException {
        waitFor(() -> message.equals(dialogMessage()));
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This is null when no dialog has been shown. String.valueOf turns the CharSequence
        // message into a String.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A consumer whose reading is taken; later pairs of column and value override the defaults. */
    static void consumer(UGVCLDataBaseHelper db, String consNo, String... pairs) {
        db.openDataBase();
        // row() applies the pairs in order, so a column named again in pairs overrides the
        // default.
        db.insertTitle(row(UGVCLDataBaseHelper.MASTER, concat(new String[]{"consumer_num", consNo, "hhd_id", "H1",
                "present_red", "150", "final_rdg", "150", "intial_rdg", "100", "diff", "50", "mtr_mf", "1", "mf", "1",
                "cstatus", "N", "vps", "1", "cyc_no", "1", "mtr_reader_no", "7", "book_no", "12",
                "image", "aW1hZ2U="}, pairs)));
        db.close();
    }

    /** A bill of the consumer in TransactionSync, made offline and not yet synced unless the pairs say so. */
    static void bill(UGVCLDataBaseHelper db, String consNo, String... pairs) {
        db.openDataBase();
        db.insertTrasactionData((Object[]) row(UGVCLDataBaseHelper.TRANSACTION, concat(new String[]{"cons_no", consNo,
                "hhd_id", "H1", "billing_transaction_id", "L" + consNo, "bill_no", "B" + consNo, "flag", "AOFF",
                "server_updt", "0", "final_rdg", "150", "consume_units", "50", "total", "310.50"}, pairs)));
        db.close();
    }

    static String[] row(String[] columns, String... pairs) {
        String[] values = new String[columns.length];
        // Columns not named keep an empty string, not null.
        Arrays.fill(values, "");
        List<String> names = Arrays.asList(columns);
        for (int i = 0; i < pairs.length; i += 2) {
            // A name missing from columns makes indexOf return -1. An odd number of pairs fails on
            // pairs[i + 1].
            values[names.indexOf(pairs[i])] = pairs[i + 1];
        }
        return values;
    }

    private static String[] concat(String[] first, String[] second) {
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** The first column of each row the query gives. */
    static List<String> column(UGVCLDataBaseHelper db, String sql) {
        List<String> values = new ArrayList<>();
        // The cursor is closed even when a read throws.
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** The HTML of the report file the WebView was last pointed at. */
    static String loadedHtml(WebView webView) throws IOException {
        String url = shadowOf(webView).getLastLoadedUrl();
        return new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), "UTF-8");
    }
}
