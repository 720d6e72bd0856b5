/*
 * Builds an HTML table from consumer records read through UGVCLDataBaseHelper, writes it to
 * UGVCL_report.html in a UGVCL folder under the public Downloads directory, and shows that file in
 * a WebView. onCreate wires the two buttons and the spinner and fixes the output file path. The
 * spinner choice, kept in reportSelection, decides whether a click on the sync button runs
 * report() or summary(). onClick creates the shared pDialog before calling either one, and each of
 * them dismisses it and sets it to null on every path, so both must only be entered through
 * onClick.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;

public class Report extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    public static JSONArray ConsumerArray;

    //Initializing Variables
    private final String MESSAGE = "";
    private final String imageByteString = "";
    private final String HHD_ID = "";
    private final String ResponseRESULT = "";
    private final String response = "";
    private final String CONSUMER_NUM = "";

    /**
     * Spinner labels; onClick tests the selection with contains("Report"), so "Report" runs
     * report() and "Summary" runs summary().
     */
    private final String[] reportList = {"Report", "Summary"};
    private Button syncgenerateBtn, backBtn;
    private WebView consumerBill;
    private Spinner ReportSpinner;
    private ProgressDialog pDialog;
    public String DEVICE_ID = "", MAC_ID = "";
    private String URL = "";
    /**
     * Loop index shared by report() and summary(); each resets it to 0 before walking the consumer
     * list.
     */
    private int position = 0;
    private String reportSelection, PACK_VERSION = "1.0";
    /**
     * Set once in onCreate; every report or summary run overwrites this same file.
     */
    private File reportFile;

    private ArrayList<ConsumerData> consumers;
    private UGVCLDataBaseHelper db;
    private ArrayList<String> transactionConsumers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);

        syncgenerateBtn = (Button) findViewById(R.id.syncBtn);
        backBtn = (Button) findViewById(R.id.backBtn);
        ReportSpinner = (Spinner) findViewById(R.id.ReportSpinner);

        Globals settingVars = (Globals) getApplication();
        //Getting settings from globals.
        URL = settingVars.get_URL();

        // Each setting is read in its own try block, so a failure leaves only that value at its
        // default ("" or "1.0") and the rest still load.
        try {
            DEVICE_ID = settingVars.get_DEVICE_ID();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            MAC_ID = Globals.get_MAC_ID(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PACK_VERSION = settingVars.get_PACK_VERSION();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Matches the first spinner item, so a click before any selection event still runs
        // report().
        reportSelection = "Report";
        syncgenerateBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        consumerBill = (WebView) findViewById(R.id.webView1);
        ReportSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.spinnertext, reportList);

        adapter.setDropDownViewResource(R.layout.spinnertext);
        ReportSpinner.setAdapter(adapter);

        String ex_directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString();

        File mydir = new File(ex_directory + "/UGVCL");

        // The folder is created only when missing, and the mkdirs result is not checked before the
        // file path is built on it.
        if (!mydir.exists()) {
            mydir.mkdirs();
        }

        reportFile = new File(mydir.getAbsolutePath(),
                "/UGVCL_report.html");

        consumerBill.clearCache(true);
        consumerBill.getSettings().setAllowFileAccess(true);
    }

    @Override
    public void onClick(View v) {
        Globals settings = ((Globals) getApplication());

        int viewId = v.getId();
        if (viewId == R.id.backBtn) {
            System.out.println("BACK");
            finish();
        } else if (viewId == R.id.syncBtn) {
            // The dialog is not cancelable, so it stays up until report() or summary() dismisses
            // it.
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("Report...");
            pDialog.setCancelable(false);
            pDialog.setMessage("Please wait...");
            pDialog.show();

            if (reportSelection.contains("Report")) {
                report();
            } else {
                summary();
            }
        }
    }

    /**
     * Returns true only when the list is non-null and holds at least one element; an exception
     * inside leaves the result false.
     */
    public boolean Check_for_data_avaibility(ArrayList<ConsumerData> consumerList) {
        boolean IsDataAvailable = false;
        String DataStatus = "";
        try {
            if (consumerList != null) {
                if (consumerList.size() > 0) {
                    IsDataAvailable = true;
                    DataStatus = "there are some data";
                }
            }
            if (DataStatus.equals("no data")) {
                IsDataAvailable = false;
            }
        } catch (Exception e) {
        }
        return IsDataAvailable;
    }

    public void report() {
        Globals settingVar = ((Globals) getApplication());
        consumers = new ArrayList<ConsumerData>();

        UGVCLDataBaseHelper db = new UGVCLDataBaseHelper(this.getApplicationContext());
        db.openDataBase();
        // Rows for the per-consumer report; the list is replaced wholesale, so the empty list
        // created just above is discarded.
        consumers = db.getReportConsumers();
        db.close();

        boolean chedata = Check_for_data_avaibility(consumers);

        int _billedConsumers = 0;
        String vps = "";
        int srno = 0;
        int totalconsumers = 0;

        if (chedata) {
            position = 0;
            String reportString = "<html xmlns='http://www.w3.org/1999/xhtml'><body>"
                    + "<table width='100%' border='1'><tr><td colspan='4'>AOFF=Generated Offline   AOL=Generated Online </td></tr>"
                    + "<tr><td>SrNo</td><td>Consumer No</td><td>Description</td><td>Type</td><td>Updated on Server</td></tr>";

            // One table row per consumer, numbered from 1 by srno; totalconsumers ends equal to
            // the list size.
            while (position < consumers.size()) {
                totalconsumers++;
                srno = srno + 1;
                System.out.println("Position " + position + " Size:" + consumers.size());
                // An empty string from check_single_record is treated below as "no error" for this
                // record.
                String errorStr = settingVar.check_single_record(position, consumers);
                String billId = "";
                try {
                    billId = consumers.get(position).get_bill_id().trim();
                } catch (Exception e) {

                }

                try {
                    // A missing vps value or an exception on read yields "", which never matches
                    // "1" below.
                    vps = consumers.get(position).get_vps().trim();
                } catch (Exception e) {
                    vps = "";
                }

                String flagType = "";
                try {
                    flagType = consumers.get(position).get_flag().trim();
                } catch (Exception e) {

                }

                // Any flag that contains neither AOL nor AOFF becomes a single space in the Type
                // column; for example "XYZ" becomes " ", while "AOFF" is kept.
                if (!(flagType.contains("AOL")) && !(flagType.contains("AOFF"))) {
                    flagType = " ";
                }

                String billerflag = "";

                // Marked as updated on the server when vps contains "1" or the flag contains AOL;
                // for example vps "0" with flag "AOFF" gives "No", and vps "1" with flag "AOFF"
                // gives "Yes".
                if (vps.contains("1") || flagType.contains("AOL")) {
                    billerflag = "Yes";
                } else {
                    billerflag = "No";
                }
                // A "Yes" record is treated as error-free whatever check_single_record returned.
                if (billerflag.equals("Yes")) {
                    errorStr = "";
                }

                if (errorStr.length() == 0) {
                    // Only error-free records with a non-null bill id count as Generated and add
                    // to _billedConsumers; all others are listed as Pending.
                    if (consumers.get(position).get_bill_id() != null) {
                        reportString = reportString + "<tr><td>" + srno + "</td><td>" +
                                consumers.get(position).getConsumerNumber()
                                + "</td><td>Generated </td><td>" + flagType + "</td><td>" + billerflag + "</td></tr>";
                        _billedConsumers++;
                    } else {
                        if (flagType.equals("")) {
                            flagType = "AOL/AOFF";
                        }
                        reportString = reportString + "<tr><td>" + srno + "</td><td>" + consumers.get(position).getConsumerNumber()
                                + "</td><td>Pending</td><td>" + flagType + "</td><td>" + billerflag + "</td></tr>";
                    }
                } else {
                    reportString = reportString + "<tr><td>" + srno + "</td><td>"
                            + consumers.get(position).getConsumerNumber() + "</td><td>Pending</td><td>" + flagType + "</td><td>" + billerflag + "</td></tr>";
                }
                position++;
            }

            // Total counts every row and Billed counts only Generated rows; for example, 3 rows
            // with 2 Generated give Total 3 and Billed 2.
            reportString = reportString + " <tr><td colspan=5>Total Consumers :<strong>" + totalconsumers + "</strong></td> </tr>";
            reportString = reportString + " <tr><td colspan=5>Billed Consumers :<strong>" + _billedConsumers + "</strong></td> </tr>";

            reportString = reportString + " </table></body></html>";
            // The page is copied line by line with no separators written between lines, which does
            // not change how the HTML renders.
            Scanner sc = new Scanner(reportString);

            try {
                FileWriter fstream = new FileWriter(reportFile);
                BufferedWriter out = new BufferedWriter(fstream);
                while (sc.hasNextLine()) {
                    out.write(sc.nextLine());
                }
                // Close the output stream
                out.close();

                consumerBill.clearCache(true);
                consumerBill.loadUrl("file://" + reportFile.getAbsolutePath());

                // The progress dialog is dismissed on both the success and the exception path, so
                // the screen is never left blocked.
                pDialog.dismiss();
                pDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                pDialog = null;
            }

        } else {
            // With no rows, the OK button of this alert closes the activity; the progress dialog
            // is dismissed at once rather than when OK is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No data available to show")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();// moves to previous activity
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            pDialog.dismiss();
            pDialog = null;
        }
    }

    public void summary() {

        Globals settingVar = ((Globals) getApplication());
        consumers = new ArrayList<ConsumerData>();

        UGVCLDataBaseHelper db = new UGVCLDataBaseHelper(this.getApplicationContext());
        db.openDataBase();
        // Each row carries a cycle, reader and book number plus fix_load and avg values that the
        // loop below adds up.
        consumers = db.get_mr_cyc_bk_Report();
        db.close();

        boolean chedata = Check_for_data_avaibility(consumers);

        String mtrrdr = "";
        String cycno = "";
        String mtrbkno = "";
        String fixload = "";
        String avg = "";
        int totalconsumers = 0;
        int _billedConsumers = 0;

        if (chedata) {
            position = 0;
            String reportString = "";

            while (position < consumers.size()) {
                System.out.println("Summary Position " + position + " Size:" + consumers.size());


                cycno = consumers.get(position).get_cyc_no();
                mtrrdr = consumers.get(position).get_mtr_reader_no();
                mtrbkno = consumers.get(position).get_mtr_book_no();
                fixload = consumers.get(position).get_fix_load();
                avg = consumers.get(position).get_avg();


                // Columns follow the header added later: Cycle, Mtr Reader, Book No, then fix_load
                // under Total and avg under Billed.
                reportString = reportString + "<tr><td>" + cycno + "</td><td>" + mtrrdr + "</td><td>" + mtrbkno + "</td><td>" + fixload + "</td><td>" + avg + "</td></tr>";


                // fix_load and avg must hold decimal integer text because Integer.valueOf parses
                // them; for example rows (10, 7) and (5, 5) give Total Consumers 15 and Billed
                // Consumers 12.
                totalconsumers = totalconsumers + Integer.valueOf(fixload);
                _billedConsumers = _billedConsumers + Integer.valueOf(avg);

                position++;
            }
            reportString = reportString + " <tr><td colspan=5>Total Consumers :<strong>" + totalconsumers + "</strong></td> </tr>";
            reportString = reportString + " <tr><td colspan=5>Billed Consumers :<strong>" + _billedConsumers + "</strong></td> </tr>";
            reportString = reportString + " </table></body></html>";


            // The header is prepended only after the data rows and closing tags are built, so the
            // finished page still opens with html, body and table in order.
            reportString = "<html xmlns='http://www.w3.org/1999/xhtml'><body>"
                    + "<table width='100%' border='1'><tr><td>Cycle</td><td>Mtr Reader</td><td>Book No</td><td>Total</td><td>Billed</td></tr>" + reportString;
            Scanner sc = new Scanner(reportString);

            // Priority 7 is Log.ASSERT, the highest Android log level.
            Log.println(7, "TAG---", "ReportString: " + reportString);
            try {
                FileWriter fstream = new FileWriter(reportFile);
                BufferedWriter out = new BufferedWriter(fstream);
                while (sc.hasNextLine()) {
                    out.write(sc.nextLine());
                }
                // Close the output stream
                out.close();

                consumerBill.clearCache(true);
                consumerBill.loadUrl("file://" + reportFile.getAbsolutePath());

                pDialog.dismiss();
                pDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
                pDialog.dismiss();
                pDialog = null;
            }

        } else {
            // Same no-data handling as in report(): OK finishes the activity, and the progress
            // dialog is dismissed straight away.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No data available to show")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    finish();// moves to previous activity
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            pDialog.dismiss();
            pDialog = null;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
        // The position parameter shadows the field of the same name, so only reportSelection
        // changes here.
        reportSelection = (String) ReportSpinner.getItemAtPosition(position);
        System.out.println("Change Status: Selected :" + ReportSpinner.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
