/*
 * Uploads bills that were generated offline to a sync service and shows a per-consumer sync report
 * in a WebView. A button click loads pending consumers from the local database. Process_data turns
 * each one that has a TransactionSync row flagged AOFF and a vps value containing 1 into a JSON
 * object appended to SyncJSON, and onClick wraps that array with the device identity into
 * FinalJson. RetrieveFeedTask posts FinalJson on a background thread, marks the transactions the
 * server returns as updated, and then calls Process_Report, which rebuilds the HTML table from the
 * database. Fields such as position, NoOfProcess, SyncJSON, FinalJson, MESSAGE and ResponseRESULT
 * carry state between these steps, so SyncJSON and FinalJson must be filled before the task is
 * started.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.project.ugvcl.custom.MyHttpClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Syncs offline generated bills to the server and shows a sync report.
 */
public class BillingSyncug_JSON extends Activity implements View.OnClickListener {

	private Button syncgenerateBtn;

	/**
	 * Application-wide Globals. It supplies the base URL, device identity, package version and the
	 * per-record check that decides which consumers are processed, and it records failed API
	 * calls.
	 */
	Globals g;
	/**
	 * Filled in onCreate; stays "" if the lookup throws NameNotFoundException. It is sent trimmed
	 * in the DEVICE block of FinalJson and untrimmed in the IMEI_HEADER request header.
	 */
	public String DEVICE_ID = "";
	public String MAC_ID = "";
	public int No_of_process = 0;

	private Button syncPenBtn;
	private Button backBtn;
	/**
	 * Base address from Globals. The service script name is appended to it when a request is
	 * built, so it must end where a path can follow.
	 */
	private String URL = "";

	/**
	 * Replaced on each sync click by a fresh database query. Process_data reads from it by index,
	 * so it must be loaded before any Process_data call.
	 */
	private ArrayList<ConsumerData> consumers;

	private WebView consumerBill;

	/**
	 * Loop index shared by both onClick loops and by Process_Report. Each of them resets it to 0
	 * and advances it, so Process_Report must not run in the middle of an onClick loop. It runs on
	 * the UI thread after those loops finish.
	 */
	private int position = 0;
	/**
	 * Text shown in the result dialog. doInBackground sets it from the reply's message field, and
	 * onPostExecute overwrites it with the Globals server message on failure.
	 */
	private String MESSAGE = "";
	/**
	 * Reassigned to a new helper before each database use and opened and closed around each call,
	 * so no connection is held between steps.
	 */
	private UGVCLDataBaseHelper db;
	/**
	 * Shared, non-cancelable progress dialog. The generate button and
	 * RetrieveFeedTask.onPreExecute show it. onPostExecute of either task dismisses it, as does
	 * the empty-batch branch in onClick.
	 */
	private ProgressDialog pDialog;
	private String PACK_VERSION = "1.0";

	/**
	 * Only its length is sent, as the imagebyte key; the image content itself is not put into the
	 * payload.
	 */
	private String imageByteString = "";

	private String HHD_ID = "";

	/**
	 * The reply's success value. onPostExecute marks transactions as synced only when it contains
	 * "1".
	 */
	private String ResponseRESULT = "";

	/**
	 * Cleared and refilled by each RetrieveFeedTask run from the reply's consumer array. Being
	 * static, it outlives this activity instance.
	 */
	public static JSONArray ConsumerArray;
	/**
	 * The reply's TransMast array, which onPostExecute walks to mark each listed transaction as
	 * updated in the local database.
	 */
	public static JSONArray TransMast;

	/**
	 * Request envelope with DEVICE, OFFLINE and CHECK blocks. It must be assigned before
	 * RetrieveFeedTask runs, because doInBackground serializes it on the background thread.
	 */
	private JSONObject FinalJson;
	/**
	 * Per-bill JSON objects that Process_data appends to. It is recreated at the start of each
	 * sync click, so records from an earlier click are not sent again.
	 */
	private JSONArray SyncJSON;

	/**
	 * Used only by DownloadWebPageTask to compose its result string around the "|||||" separator.
	 */
	private String response = "";
	private String response2 = "";
	private String Imageresponse = "";

	/**
	 * Consumer number of the record Process_data is working on. Together with HHD_ID, it selects
	 * the TransactionSync row.
	 */
	private String CONSUMER_NUM = "";

	/**
	 * Row set for the current record, opened in Process_data and closed at the end of it on every
	 * path where it is non-null.
	 */
	private Cursor TransactionCursor = null;

	/**
	 * Count of records actually packed during the current click. Process_data increments it, and
	 * the onClick loops stop once it exceeds their bound.
	 */
	private int NoOfProcess = 0;

	/**
	 * Filled by DownloadWebPageTask.onPostExecute with every consumer number in TransactionSync.
	 */
	private ArrayList<String> transactionConsumers;

	/**
	 * HTML report target under the public Downloads folder. Process_Report overwrites it on each
	 * call and loads it into the WebView.
	 */
	private File reportFile;

	/**
	 * Reads the stream to its end and joins the lines with no separator, so "a\nb" becomes "ab".
	 * The caller's stream is closed before returning.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the configuration and device identity from Globals, wires the three buttons,
		// prepares the report file and WebView, and blocks the screen with a dialog if no network
		// is connected.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billingsync);

		syncgenerateBtn = (Button) findViewById(R.id.syncBtn);

		syncPenBtn = (Button) findViewById(R.id.syncPenBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		g = ((Globals) this.getApplication());
		URL = g.get_URL();
		// A NameNotFoundException leaves DEVICE_ID empty; the activity still starts, and the empty
		// value is sent later.
		try {
			DEVICE_ID = g.get_DEVICE_ID();
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		try {
			// Any failure getting the MAC address leaves MAC_ID as "", which is what gets sent in
			// that case.
			MAC_ID = Globals.get_MAC_ID(BillingSyncug_JSON.this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			PACK_VERSION = g.get_PACK_VERSION();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Not cancelable, so the user cannot dismiss it while a sync is running; the code must
		// dismiss it on every outcome.
		pDialog = new ProgressDialog(BillingSyncug_JSON.this);
		pDialog.setTitle("Processing Data...");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");
		syncgenerateBtn.setOnClickListener(this);
		syncPenBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		consumerBill =(WebView)findViewById(R.id.webView1);
		
		//File Folder
		String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
		// mkdirs also creates any missing parent folders. Its result is not checked, so a failure
		// shows up later when the report is written.
		File fl=new File(root+"/UGVCL");  //folder
		
		//Creating Folder
		if(!fl.exists())
		fl.mkdirs();
		
		reportFile=null;
		// The path is fixed, so each report replaces the previous one.
		reportFile=new File(fl.getAbsolutePath(),"/UGVCL_Sync.html");
		
		consumerBill.clearCache(true);
		consumerBill.getSettings().setAllowFileAccess(true);	
		

		// The network is checked only once, at creation. Pressing OK finishes the activity, so no
		// sync can be started without a connection at that moment.
		if (!isNetworkAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BillingSyncug_JSON.this);
			builder.setMessage(
					"Internet is not available......Please connect to the internet.")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

									BillingSyncug_JSON.this.finish();
								}
							});

			// Creating dialog box
			AlertDialog alert = builder.create();
			alert.setTitle("LTBill App");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches the three buttons. Both sync buttons query pending consumers, pack a bounded
		// batch with Process_data, build FinalJson and start RetrieveFeedTask only when at least
		// one record was packed.
		Globals g = ((Globals) this.getApplication());
		// Reset for every click so each batch limit starts from zero.
		NoOfProcess = 0;

		switch (v.getId()) {
		case R.id.backBtn:
			System.out.println("BACK");
			finish();
			break;
		case R.id.syncBtn:

			consumers = new ArrayList<ConsumerData>();
			db = new UGVCLDataBaseHelper(getApplicationContext());
			db.openDataBase();
			// The filter keeps consumers whose hhd_id has no TransactionSync row with
			// server_updt='1', so records the server has confirmed are left out.
			consumers = db.getPendingBillConsumersWITHOFF(" hhd_id NOT IN (SELECT hhd_id FROM TransactionSync WHERE server_updt='1' ) ");					
			db.close();
			NoOfProcess=0;
		
			// With no candidates, a dialog is shown, and its OK closes the activity.
			if (Check_for_data_avaibility(consumers) == false)
			{
				AlertDialog.Builder obj = new AlertDialog.Builder(
						BillingSyncug_JSON.this);
				obj.setMessage("Data not available for Sync").setCancelable(
						false);

				// Set the dialog box ok button
				obj.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								BillingSyncug_JSON.this.finish();
							}
						});

				// Creating dialog box
				AlertDialog alert = obj.create();

				alert.show();
			} else {
				pDialog.show();

				// A fresh array per click; Process_data appends into this field.
				SyncJSON = new JSONArray();
				System.out.println("JSON Length " + SyncJSON.length());
				position = 0;
				No_of_process = 0;
				while (position < consumers.size()) {

					// NoOfProcess rises only when a record is packed, and it is tested before
					// packing. Starting at 0, a record is still packed when the count is 10, which
					// takes it to 11, and the next pass breaks. At most 11 records go per click;
					// records that are checked but not packed do not count.
					if(NoOfProcess <= 10) 
					{
						System.out.println("VISHNU " + NoOfProcess);
						System.out.println("Consumer No :" + consumers.get(position).getConsumerNumber());
						System.out.println("Start " + position + " NO"+ consumers.get(position).getConsumerNumber() + " :"+ g.check_single_record(position, consumers));
						
						// Only records that pass the Globals check reach Process_data. The others
						// are logged and skipped, but position still advances past them.
						if (g.check_single_record(position, consumers) == "") {
							System.out.println("Start Before Process: " + position+ " NO" + consumers.get(position).getConsumerNumber()+ " :" + g.check_single_record(position, consumers));						
							Process_data(position);
						} 
						else 
						{
							System.out.println("Error "+ consumers.get(position).getConsumerNumber() + " :"+ g.check_single_record(position, consumers));						
						}
						position++;
					}
					else
						break;
				}

				System.out.println("1JSON Length " + SyncJSON.length());

				// Both buttons send to the same service script.
				String url = URL + "get_bill_off_generate_JSON.php";
				JSONObject device = new JSONObject();

				try {
					device.put("IMEI", DEVICE_ID.trim());
					device.put("MAC_ID", MAC_ID.trim());
					// The FLAG value marks this request as the offline-bill upload, matching the
					// AOFF flag Process_data requires.
					device.put("FLAG", "AOFF");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Constant block sent with every request.
				JSONObject CHECKJOSN = new JSONObject();

				try {
					CHECKJOSN.put("MSG", "OK");
					CHECKJOSN.put("PROCESS", "DONE");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				FinalJson = new JSONObject();
				try {
					FinalJson.put("DEVICE", device);
					// The same array instance Process_data filled, so its contents at execute time
					// are what is sent.
					FinalJson.put("OFFLINE", SyncJSON);
					FinalJson.put("CHECK", CHECKJOSN);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				System.out.println("JSON Length " + SyncJSON.length());
				System.out.println("URL: " + url);

				// When nothing was packed, for example when every candidate lacked an AOFF
				// transaction row, no request is made and the report is shown straight away.
				if (SyncJSON.length() > 0) // Meaning there is some data. Call
											// sync service.
					new RetrieveFeedTask().execute(url);
				else {
					pDialog.dismiss();
					AlertDialog.Builder obj = new AlertDialog.Builder(
							BillingSyncug_JSON.this);
					obj.setMessage("No pending data for Sync").setCancelable(
							false);

					// Set the dialog box ok button
					obj.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

								}
							});

					// Creating dialog box
					AlertDialog alert = obj.create();

					alert.show();
					// The report is rebuilt even though nothing was sent, so the user still sees
					// each consumer's current state.
					Process_Report();
				}
			}

			break;
		case R.id.syncPenBtn:
			
			
			consumers = new ArrayList<ConsumerData>();
			db = new UGVCLDataBaseHelper(getApplicationContext());
			db.openDataBase();			
			// Unlike the generate button, this filter matches on consumer number against cons_no
			// rather than on hhd_id.
			consumers = db.getPendingBillConsumersWITHOFF(" consumer_num NOT IN (SELECT cons_no FROM TransactionSync WHERE server_updt='1' ) ");
			db.close();							
						
			if (Check_for_data_avaibility(consumers) == true) 
			{
				
				// A separate local dialog for the packing loop; the task's own pDialog is shown
				// later by onPreExecute.
				ProgressDialog SyncProgress = new ProgressDialog(
						BillingSyncug_JSON.this);
				SyncProgress.setTitle("Sync");
				SyncProgress.setCancelable(false);
				SyncProgress.setMessage("Please wait...");
				position = 0;
				NoOfProcess = 0;
				SyncJSON = new JSONArray();

				SyncProgress.show();

				// The loop body is only the following if/else. With a bound of 3, packing stops
				// after at most 4 records, since the count is tested before each record is packed.
				while (position < consumers.size())
				
				if(NoOfProcess <= 3) 
				{
					System.out.println("VISHNU " + NoOfProcess);
					
					System.out.println("Start " + position + " NO"
							+ consumers.get(position).getConsumerNumber()
							+ " :"
							+ g.check_single_record(position, consumers));
					// Records whose flag is AOFF are passed to Process_data even when the Globals
					// check rejects them. Process_data still applies its own AOFF and vps test.
					if (g.check_single_record(position, consumers) == ""
							|| consumers.get(position).get_flag()
									.equals("AOFF")) {

						System.out.println("Start BEfore Process: " + position
								+ " NO" + consumers.get(position)
										.getConsumerNumber() + " :"
								+ g.check_single_record(position, consumers));
						Process_data(position);
					}
					else 
					{
						System.out.println("Error "+ consumers.get(position).getConsumerNumber() + " :"
					  +
					  g.check_single_record(position, consumers));
					 					
					}
					position++;
					new AlertDialog.Builder(BillingSyncug_JSON.this)
					.setMessage(
							position + "  Sync Process Completed")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									Process_Report();
								}
							});
					 
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else
				{
					break;
				}
				// After the loop the packed offline bills go to the server in one batch, as the
				// generate button sends them.
				SyncProgress.dismiss();
				// Builds the same envelope as the generate button in one chained expression. A
				// JSONException leaves FinalJson as it was before this call.
				try {
					FinalJson = new JSONObject().put("DEVICE", new JSONObject().put("IMEI", DEVICE_ID.trim())
							.put("MAC_ID", MAC_ID.trim()).put("FLAG", "AOFF")).put("OFFLINE", SyncJSON)
							.put("CHECK", new JSONObject().put("MSG", "OK").put("PROCESS", "DONE"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The request is made only for a non-empty batch; otherwise only the completion
				// dialog below is shown.
				if (SyncJSON.length() > 0)
					new RetrieveFeedTask().execute(URL + "get_bill_off_generate_JSON.php");
				// This dialog is shown as soon as the task has been started, before any reply
				// arrives; the task's result dialog and report follow when it finishes.
				AlertDialog.Builder obj = new AlertDialog.Builder(
						BillingSyncug_JSON.this);
				obj.setMessage("Sync Process Completed").setCancelable(
						false);
				// Set the dialog box ok button
				obj.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

				// Creating dialog box
				AlertDialog alert = obj.create();
				alert.show();

			}
			else
			{
				// With nothing pending, the toast is shown and the activity closes.
				Toast.makeText(getApplicationContext(),"No data available to show", Toast.LENGTH_SHORT).show();	
				finish();
			}

			break;
		}

	}

	/**
	 * Rebuilds the sync report from db.getReportConsumers. Each consumer becomes one HTML table
	 * row holding a serial number, consumer number, Generated or Pending, flag, whether it counts
	 * as updated, and the last sync message. The page is written to reportFile and loaded into the
	 * WebView.
	 */
	public void Process_Report() {
		String tableData = "";
		
		int recCount=0;
		// Used only in the toast text; it does not limit how many rows are written.
		int Process_record=10;
		
		Toast.makeText(
				getApplicationContext(),"Processing " + Process_record + " Record per click ", Toast.LENGTH_SHORT).show();	

		
		// Refreshes URL from Globals; the report itself makes no request.
		Globals g = ((Globals) this.getApplication());
		URL = g.get_URL();
		ArrayList<ConsumerData> Sync_Report = new ArrayList<ConsumerData>();
		db = new UGVCLDataBaseHelper(getApplicationContext());
		db.openDataBase();
		Sync_Report = db.getReportConsumers();
		db.close();
		String CnsType = "";
		// Serial number for the first column, starting at 1 for the first row.
		int k = 0;
		position = 0;
		while (position < Sync_Report.size())
		{
			k++;
			// Same Globals check the sync loops use; an empty result selects the first branch
			// below.
			String rcs = g.check_single_record(position, Sync_Report);

			// bill_id starts as null, which matters below because a null bill_id marks the row as
			// Pending.
			String bill_id = null, Msg = " ",
					mst = " ",
					fg = " ";
			
			// Each getter is wrapped separately, so a null value (trim throws) falls back only for
			// that column instead of dropping the row.
			try {					
				bill_id = Sync_Report.get(position).get_bill_id().trim();
			} catch (Exception e2) {
				bill_id = null;
			}

			try {					
				Msg = Sync_Report.get(position).get_sync_msg().trim();
			} catch (Exception e2) {
				Msg = " ";
			}

			// Falls back to "" rather than " " as the others do; either way, no "1" is found in
			// the test below.
			try {					
				mst = Sync_Report.get(position).get_vps().trim();
			} catch (Exception e2) {
				mst = "";
			}
			
			try {					
				fg = Sync_Report.get(position).get_flag().trim();				
			} catch (Exception e2) {
				fg = " ";
			}
			
			
			
			// Example: vps "1" with flag "AOFF" gives Yes; vps "0" with flag "AOL" also gives Yes
			// through the flag test; vps "0" with flag "AOFF" gives No.
			String updtf="No";
			if(mst.contains("1") || fg.contains("AOL")){
				updtf="Yes";
			}
			
			
			
			// An empty check result allows the Generated label; any other result always shows
			// Pending.
			if (rcs.length() == 0) {

				// Tests the raw getter rather than the trimmed local, so a blank but non-null bill
				// id still counts as Generated.
				if (Sync_Report.get(position).get_bill_id() != null)
					CnsType = "Generated";
				else {
										
					// Only a stored flag that trims to "" gets this label. A flag whose getter
					// threw keeps the " " fallback, which does not match.
					if(fg.equals(""))
						fg="AOL/AOFF";
					
					CnsType = "Pending";
				}

				tableData += "<tr><td>" + k + "</td><td>"
						+ Sync_Report.get(position).getConsumerNumber()
						+ "</td><td>"
						+ CnsType + "</td><td>" 						
						+ fg + "</td><td>"
						+ updtf + "</td><td>"
						+ Msg + "</td></tr>";

			} else {
				// The flag, update and message columns are filled the same way as in the other
				// branch; only the description is forced.
				CnsType = "Pending";				

				tableData += "<tr><td>" + k + "</td><td>"
						+ Sync_Report.get(position).getConsumerNumber()
						+ "</td><td>"
						+ CnsType + "</td><td>" 
						+ fg + "</td><td>"
						+ updtf + "</td><td>"
						+ Msg + "</td></tr>";

			}

			position++;

		}
				
		
		// The header cells line up with each row: SrNo is k, Description is CnsType, Type is fg,
		// Updt is updtf and Lst Msg is Msg.
		String html="<html xmlns='http://www.w3.org/1999/xhtml'><body><table width='100%' border='1'><tr><td>SrNo</td><td>Consumer No</td><td>Description</td><td>Type</td><td>Updt</td><td>Lst Msg</td></tr>"+tableData+" </table></body></html>";
				
		
		// The page is written one scanned line at a time without re-adding line breaks, which
		// leaves the HTML markup itself unaffected.
		Scanner scanner = new Scanner(html);
		
        FileWriter fileN=null;
        BufferedWriter bw=null;
        try {
			// FileWriter truncates the file, so no rows from an earlier report remain.
			fileN=new FileWriter(reportFile);
			bw=new BufferedWriter(fileN);

		        while(scanner.hasNextLine()){
		            String line=scanner.nextLine();
		            bw.write(line);
		     }
			// Closing flushes the buffered text before the WebView reads the file; loading first
			// could show an empty page.
			bw.close();
			consumerBill.clearCache(true);
			consumerBill.loadUrl("file://"+reportFile.getAbsolutePath());
		} catch (Exception e) {
			 e.printStackTrace();
		}
		
		
	}

	/**
	 * Packs the consumer at index into one JSON object appended to SyncJSON, but only when its
	 * TransactionSync row has a flag containing AOFF and its vps value contains "1". Most bill
	 * values come from that row; readings, meter data, hhd_id and status come from the consumer
	 * list. Each record that is packed increments NoOfProcess.
	 */
	public void Process_data(int index) {

		
		// This reads from the consumers field, so it must be called only after onClick has loaded
		// that list. index must be a valid index into it.
		CONSUMER_NUM = consumers.get(index).getConsumerNumber();			
	
		// A missing vps is treated as "", which never contains "1", so such a record is not
		// packed.
		String vp = consumers.get(index).get_vps();
		if(vp==null)
	    {
		    vp="";			
	    }	

		String presetrdg = consumers.get(index).get_present_red();
		String finalrdg = consumers.get(index).get_final_rdg();
		String intial_rdg = consumers.get(index).get_intial_rdg();
		String differencereading = consumers.get(index).get_diff();

		String mtr_mf = consumers.get(index).get_mtr_mf();
		String mtr_rent_id = consumers.get(index).get_mtr_rent_id();
		String new_mtr_no = consumers.get(index).get_new_mtr_no();
		// The literal text "null" is treated as no new meter number.
		if (new_mtr_no.equals("null"))
			new_mtr_no = "";

		imageByteString = consumers.get(index).get_Image();

		String ract_present_red = consumers.get(index).get_ract_present_red();
		String ract_final_rdg = consumers.get(index).get_ract_final_rdg();
		String ract_intial_rdg = consumers.get(index).get_ract_intial_rdg();
		String ract_diff = consumers.get(index).get_ract_diff();

		String bill_demAO = consumers.get(index).get_bill_dem();
		String meterPosition = consumers.get(index).get_mtr_position_id();
		// Combined with CONSUMER_NUM, this selects the TransactionSync row read below.
		HHD_ID = consumers.get(index).get_hhd_id();

		String status = consumers.get(index).get_cstatus();

		String latitude = consumers.get(index).get_latitude().trim();
		String longitude = consumers.get(index).get_longitude().trim();
		String mtr_chg_id = "0";

		// The "0" default survives only if the getter throws; a null it returns replaces it.
		try {
			mtr_chg_id = consumers.get(index).get_mtr_chg_id();
		} catch (Exception e1) {
		}		

		String consType = "";		
		String bill_flag_AO = "";
		String server_updt = "";
		String flag = "";
		
		db = new UGVCLDataBaseHelper(getApplicationContext());
		
		db.openDataBase();
		// The cursor is queried and the helper closed before the cursor is read; the cursor is
		// read and closed further down.
		TransactionCursor = db.getConsumer_flagFromTransactionSync(CONSUMER_NUM,HHD_ID);
		db.close();
								
		
		// With no transaction row, consType is ON, so the packing test below always fails and the
		// record is skipped.
		if(TransactionCursor== null)
		{			
				if(vp.contains("1"))
					bill_flag_AO="Y";
				else
					bill_flag_AO="N";
				
							
				consType="ON";				
		}
		else
		{		
			
			// If the cursor has no rows, the getString calls below throw and their catches leave
			// both server_updt and flag as "".
			TransactionCursor.moveToFirst();
			
			try {							
				int i=TransactionCursor.getColumnIndex("server_updt");
				server_updt = TransactionCursor.getString(i);	
				
			} catch (Exception e1) {							
				server_updt="";
			}		
			
			if(server_updt==null)
				server_updt="";
			
			try {							
				int i=TransactionCursor.getColumnIndex("flag");
				flag = TransactionCursor.getString(i);	
				
			} catch (Exception e1) {							
				flag = "";
			}		
			
			if(flag==null)
				flag = "";
	
			// Examples: "AOFF" gives OFF; "AOL" or "" gives ON, and the record is then skipped.
			if(flag.contains("AOFF"))
			{
				consType="OFF";
			}					
			else
			{
				consType="ON";
			}
			
			
			//Processing Only Bill Off 
			if( (flag.contains("AOFF")&& server_updt.contains("1") ) )
			{	
				System.out.println("Transaction already found in Transaction table "
						+ CONSUMER_NUM);				
				bill_flag_AO="N";
			}						
			else
			{
				bill_flag_AO="Y";
			}
			
			System.out.println("VPS "+vp+" No" + CONSUMER_NUM + " flag-"+flag + " ServerUpdt" + server_updt + " Process"+bill_flag_AO + " Method" + consType );			
			
			// Final decision. Example: vps "1" gives Y, so a row flagged AOFF is packed even if
			// server_updt is "1"; vps "0" gives N and the record is skipped.
			if(vp.contains("1"))
				bill_flag_AO="Y";
			else
				bill_flag_AO="N";
		}

		int imageByteLength = 0;

		// A null image string sends 0 as imagebyte.
		if (imageByteString != null)
			imageByteLength = imageByteString.length();
		
		
		// Packing needs Y and a type without ON, which here means a transaction row whose flag
		// contains AOFF. consType "OFF" does not contain "ON".
		if (bill_flag_AO == "Y" & (!consType.contains("ON"))) {
			
			// This count is what the onClick loops compare against their bound.
			NoOfProcess = NoOfProcess + 1;

			// Keeps at most two characters; for example, "123" becomes "12".
			if (meterPosition.length() > 2)
				meterPosition = meterPosition.substring(0, 2).trim();
			if (MAC_ID == null)
				MAC_ID = "";

			JSONObject question = new JSONObject();

			try {
				// Columns are looked up by name, so the query must return these exact column
				// names.
				int bill_demCol = TransactionCursor.getColumnIndex("bill_dem");
				int latitudeCol = TransactionCursor.getColumnIndex("latitude");
				int longitudeCol = TransactionCursor.getColumnIndex("longitude");
				int sys_dateCol = TransactionCursor.getColumnIndex("sys_date");
				int bill_noCol = TransactionCursor.getColumnIndex("bill_no");
				int book_noCol = TransactionCursor.getColumnIndex("book_no");
				int root_codeCol = TransactionCursor.getColumnIndex("root_code");
				int last_dateCol = TransactionCursor.getColumnIndex("last_date");
				int feeder_cdCol = TransactionCursor.getColumnIndex("feeder_cd");
				int final_rdgCol = TransactionCursor.getColumnIndex("final_rdg");
				int minimum_chgCol = TransactionCursor.getColumnIndex("minimum_chg");
				int reactive_chgCol = TransactionCursor.getColumnIndex("reactive_chg");
				int fuel_chargeCol = TransactionCursor.getColumnIndex("fuel_charge");
				int consume_unitsCol = TransactionCursor.getColumnIndex("consume_units");
				int fuelCol = TransactionCursor.getColumnIndex("fuel");
				int duty_perCol = TransactionCursor.getColumnIndex("duty_per");
				int fixCol = TransactionCursor.getColumnIndex("fix");
				int energy_chgCol = TransactionCursor.getColumnIndex("energy_chg");
				int edCol = TransactionCursor.getColumnIndex("ed");
				int mtr_rentCol = TransactionCursor.getColumnIndex("mtr_rent");
				int dpcCol = TransactionCursor.getColumnIndex("dpc");
				int prov_bill_amtCol = TransactionCursor.getColumnIndex("prov_bill_amt");
				int totalCol = TransactionCursor.getColumnIndex("total");
				int final_totCol = TransactionCursor.getColumnIndex("final_tot");
				int arreCol = TransactionCursor.getColumnIndex("arre");
				int grant_totCol = TransactionCursor.getColumnIndex("grant_tot");
				int litigation_arreCol = TransactionCursor.getColumnIndex("litigation_arre");
				int theft_arreCol = TransactionCursor.getColumnIndex("theft_arre");
				int old_statusCol = TransactionCursor.getColumnIndex("old_status");
				int with_reliefCol = TransactionCursor.getColumnIndex("with_relief");
				int flagCol = TransactionCursor.getColumnIndex("flag");
				int server_issueCol = TransactionCursor.getColumnIndex("server_issue");
				int imp_differenceCol = TransactionCursor.getColumnIndex("imp_diff");
				int exp_differenceCol = TransactionCursor.getColumnIndex("exp_diff");
				int final_differenceCol = TransactionCursor.getColumnIndex("final_diff");
				int imp_present_rdgCol = TransactionCursor.getColumnIndex("imp_present_rdg");
				int exp_present_rdgCol = TransactionCursor.getColumnIndex("exp_present_rdg");
				int imp_final_rdgCol = TransactionCursor.getColumnIndex("imp_final_rdg");
				int exp_final_rdgCol = TransactionCursor.getColumnIndex("exp_final_rdg");
				int imp_intial_rdgCol = TransactionCursor.getColumnIndex("imp_initial_rdg");
				int exp_intial_rdgCol = TransactionCursor.getColumnIndex("exp_initial_rdg");
				int solar_amtCol = TransactionCursor.getColumnIndex("solar_amt");
				int pay_amountCol = TransactionCursor.getColumnIndex("pay_amount");
				int pay_dateCol = TransactionCursor.getColumnIndex("pay_date");
				int govreliefCol = TransactionCursor.getColumnIndex("govrelief");
				int night_cur_readingCol = TransactionCursor
						.getColumnIndex("night_cur_reading");
				int pick_cur_readingCol = TransactionCursor
						.getColumnIndex("pick_cur_reading");
				int offpick_cur_readingCol = TransactionCursor
						.getColumnIndex("offpick_cur_reading");
				int night_diffCol = TransactionCursor.getColumnIndex("night_diff");
				int pick_diffCol = TransactionCursor.getColumnIndex("pick_diff");
				int offpick_diffCol = TransactionCursor
						.getColumnIndex("offpick_diff");
				int night_cur_demCol = TransactionCursor
						.getColumnIndex("night_cur_dem");
				int pick_cur_demCol = TransactionCursor
						.getColumnIndex("pick_cur_dem");
				int offpick_cur_demCol = TransactionCursor
						.getColumnIndex("offpick_cur_dem");
				int pick_finalCol = TransactionCursor.getColumnIndex("pick_final");
				int pick_intialCol = TransactionCursor.getColumnIndex("pick_intial");
				int offpick_finalCol = TransactionCursor
						.getColumnIndex("offpick_final");
				int offpick_intialCol = TransactionCursor
						.getColumnIndex("offpick_intial");
				int night_finalCol = TransactionCursor.getColumnIndex("night_final");
				int night_intialCol = TransactionCursor
						.getColumnIndex("night_intial");
				int green_powerCol = TransactionCursor
						.getColumnIndex("green_power");
				int green_amtCol = TransactionCursor.getColumnIndex("green_amt");
				int tou_chargeCol = TransactionCursor.getColumnIndex("tou_charge");
				
				// The keys below are the field names the sync service receives for each bill.
				question.put("consumerNumber", CONSUMER_NUM);
				question.put("present_rdg", presetrdg);
				question.put("final_rdg", finalrdg);
				question.put("intial_rdg", intial_rdg);
				question.put("differenceReading", differencereading);

				question.put("mtr_mf", mtr_mf);
				question.put("mtr_rent_id", mtr_rent_id);
				question.put("new_mtr_no", new_mtr_no);
				question.put("ract_present_red", ract_present_red);
				question.put("ract_final_rdg", ract_final_rdg);
				question.put("ract_intial_rdg", ract_intial_rdg);
				question.put("ract_diff", ract_diff.trim());

				// bill_dem, latitude and longitude are taken from the transaction row, not from
				// the consumer list values read above.
				question.put("bill_dem", TransactionCursor.getString(bill_demCol).trim());

				question.put("hhd_id", HHD_ID.trim());
				question.put("status", status.trim());
				question.put("latitude", TransactionCursor.getString(latitudeCol).trim());
				question.put("longitude", TransactionCursor.getString(longitudeCol).trim());
				question.put("meterPosition", meterPosition.trim());
				// A constant; only the image length is sent, in imagebyte.
				question.put("meter_image", "1");

				question.put("sys_date", TransactionCursor.getString(sys_dateCol).trim());
				question.put("bill_no", TransactionCursor.getString(bill_noCol).trim());
				question.put("book_no", TransactionCursor.getString(book_noCol).trim());
				question.put("root_code", TransactionCursor.getString(root_codeCol).trim());
				question.put("last_date", TransactionCursor.getString(last_dateCol).trim());
				question.put("feeder_cd", TransactionCursor.getString(feeder_cdCol).trim());

				// JSONObject.put replaces an existing key, so this transaction-row value
				// overwrites the consumer final_rdg put earlier.
				question.put("final_rdg", TransactionCursor.getString(final_rdgCol).trim());
				question.put("minimum_chg", TransactionCursor.getString(minimum_chgCol).trim());
				question.put("reactive_chg", TransactionCursor.getString(reactive_chgCol).trim());
				question.put("fuel_charge", TransactionCursor.getString(fuel_chargeCol).trim());
				question.put("consume_units", TransactionCursor.getString(consume_unitsCol).trim());
				question.put("fuel", TransactionCursor.getString(fuelCol).trim());
				question.put("duty_per", TransactionCursor.getString(duty_perCol).trim());
				question.put("fix", TransactionCursor.getString(fixCol).trim());
				question.put("energy_chg", TransactionCursor.getString(energy_chgCol).trim());
				question.put("ed", TransactionCursor.getString(edCol).trim());
				question.put("mtr_rent", TransactionCursor.getString(mtr_rentCol).trim());
				question.put("dpc", TransactionCursor.getString(dpcCol).trim());
				question.put("prov_bill_amt", TransactionCursor.getString(prov_bill_amtCol).trim());
				question.put("total", TransactionCursor.getString(totalCol).trim());
				question.put("final_tot", TransactionCursor.getString(final_totCol).trim());
				question.put("arre", TransactionCursor.getString(arreCol).trim());
				question.put("grant_tot", TransactionCursor.getString(grant_totCol).trim());
				question.put("litigation_arre", TransactionCursor.getString(litigation_arreCol).trim());
				question.put("theft_arre", TransactionCursor.getString(theft_arreCol).trim());
				question.put("old_status", TransactionCursor.getString(old_statusCol).trim());
				question.put("with_relief", TransactionCursor.getString(with_reliefCol).trim());
				question.put("flag", TransactionCursor.getString(flagCol).trim());
				question.put("server_issue", TransactionCursor.getString(server_issueCol).trim());
				// The character length of the consumer's image string, or 0 when it is null.
				question.put("imagebyte", imageByteLength);
				question.put("imp_diff", TransactionCursor.getString(imp_differenceCol).trim());
				question.put("exp_diff", TransactionCursor.getString(exp_differenceCol).trim());
				question.put("final_diff", TransactionCursor.getString(final_differenceCol).trim());
				question.put("imp_present_rdg", TransactionCursor.getString(imp_present_rdgCol).trim());
				question.put("exp_present_rdg", TransactionCursor.getString(exp_present_rdgCol).trim());
				question.put("imp_final_rdg", TransactionCursor.getString(imp_final_rdgCol).trim());
				question.put("exp_final_rdg", TransactionCursor.getString(exp_final_rdgCol).trim());
				question.put("imp_initial_rdg", TransactionCursor.getString(imp_intial_rdgCol).trim());
				question.put("exp_initial_rdg", TransactionCursor.getString(exp_intial_rdgCol).trim());
				question.put("solar_amt", TransactionCursor.getString(solar_amtCol).trim());
				question.put("pay_amount", TransactionCursor.getString(pay_amountCol).trim());
				question.put("pay_date", TransactionCursor.getString(pay_dateCol).trim());
				// The only field here that is not trimmed, because it may be null.
				question.put("mtr_chg_id", mtr_chg_id);
				question.put("govrelief", TransactionCursor.getString(govreliefCol).trim());
				question.put("night_cur_reading", TransactionCursor.getString(night_cur_readingCol).trim());
				question.put("pick_cur_reading", TransactionCursor.getString(pick_cur_readingCol).trim());
				question.put("offpick_cur_reading", TransactionCursor.getString(offpick_cur_readingCol).trim());
				question.put("night_diff", TransactionCursor.getString(night_diffCol).trim());
				question.put("pick_diff", TransactionCursor.getString(pick_diffCol).trim());
				question.put("offpick_diff", TransactionCursor.getString(offpick_diffCol).trim());
				question.put("night_cur_dem", TransactionCursor.getString(night_cur_demCol).trim());
				question.put("pick_cur_dem", TransactionCursor.getString(pick_cur_demCol).trim());
				question.put("offpick_cur_dem", TransactionCursor.getString(offpick_cur_demCol).trim());
				question.put("pick_final", TransactionCursor.getString(pick_finalCol).trim());
				question.put("pick_intial", TransactionCursor.getString(pick_intialCol).trim());
				question.put("offpick_final", TransactionCursor.getString(offpick_finalCol).trim());
				question.put("offpick_intial", TransactionCursor.getString(offpick_intialCol).trim());
				question.put("night_final", TransactionCursor.getString(night_finalCol).trim());
				question.put("night_intial", TransactionCursor.getString(night_intialCol).trim());
				question.put("green_power", TransactionCursor.getString(green_powerCol).trim());
				question.put("green_amt", TransactionCursor.getString(green_amtCol).trim());
				question.put("tou_charge", TransactionCursor.getString(tou_chargeCol).trim());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Appended to the shared batch that onClick wraps into FinalJson.
			SyncJSON.put(question);
			System.out.println("VP- DATA :" + CONSUMER_NUM + " Len"
					+ SyncJSON.length());
		}
		// Closed on every path where a row set was returned, including records that were skipped.
		if (TransactionCursor != null)
			TransactionCursor.close();
	}

	/**
	 * True only when there is an active network and it reports being connected; it says nothing
	 * about reaching the server.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Returns true only for a non-null list with at least one element; null and empty lists both
	 * give false.
	 */
	public boolean Check_for_data_avaibility(ArrayList<ConsumerData> filterConsumers) {
		Boolean retrive_data = false;
		String data = "";
		try {
			if (filterConsumers != null) {
				if (filterConsumers.size() > 0) {
					data = "there are some data";

					retrive_data = true;

				} else {
					data = "no data";

					retrive_data = false;
				}
			} else {
				data = "no data";
				retrive_data = false;
			}

		} catch (Exception e) {
			retrive_data = false;
		}
		if (data.equals("no data"))
			retrive_data = false;
		System.out.println("Data  -" + data);
		return retrive_data;
	}

	/**
	 * This posts FinalJson to the sync service. A non-200 status, a connection failure or a
	 * response read failure is reported to onPostExecute as "No Internet", and a reply that is not
	 * the expected JSON as "Data Error". An empty string means the transfer succeeded.
	 */
	public class RetrieveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		/**
		 * Runs on the UI thread before the request. For the pending button, this is the first time
		 * pDialog is shown.
		 */
		protected void onPreExecute() {

			super.onPreExecute();
			BillingSyncug_JSON.this.pDialog.show();

		}

		@Override
		protected String doInBackground(String... param) {

			HttpResponse response = null;
			int code = 0;
			String errorType = "";

			StringEntity _se = null;
			new DefaultHttpClient();
			HttpPost httppost = new HttpPost(param[0]);
			String responce = null;
			try {
				// Reads FinalJson on the background thread, so onClick must have assigned it
				// before execute.
				_se = new StringEntity(FinalJson.toString());
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			_se.setContentType("application/json; charset=UTF-8");
			httppost.setHeader(new BasicHeader("Authorization",
					"YOUR_AUTHORIZATION_TOKEN"));
			// The device id is sent in this header as well as inside the DEVICE block of the body.
			httppost.setHeader(new BasicHeader("IMEI_HEADER", DEVICE_ID));

			httppost.setEntity(_se);

			try {
				// On any exception, code stays 0, so the status test below also reports a failure.
				response = MyHttpClient.getNewHttpClient().execute(httppost);
				code = response.getStatusLine().getStatusCode();

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in connection " + e);
				errorType = "No Internet";
			}

			// Any status other than 200, including the 0 left by a failed connection, is reported
			// as "No Internet".
			if (code != 200) {
				errorType = "No Internet";
			}

			if (errorType.length() == 0) {

				try {
					// Reads the reply body using the entity's declared charset, or the HttpClient
					// default.
					responce = EntityUtils.toString(response.getEntity());

				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					errorType = "No Internet";
				}

				String jsonString = "";
				Reader ins = new StringReader(responce);

				BufferedReader in = new BufferedReader(ins);

				try {
					jsonString = readAll(in);

				} catch (IOException e) {
					e.printStackTrace();
				}
				// Process Response

				ConsumerArray = null;
				// Both static arrays are cleared before parsing, so a failed parse leaves them
				// null rather than holding the previous reply.
				TransMast = null;
				try {
					JSONObject JsonObj = new JSONObject(jsonString);
					System.out.println("Original Responce is: "
							+ JsonObj.toString(2));

					// message and success are read first, so they keep the new values even if
					// consumer or TransMast is missing and parsing stops with Data Error.
					MESSAGE = JsonObj.getString("message");
					ResponseRESULT = JsonObj.getString("success");

					// Each array is fetched with getString and parsed again into a JSONArray.
					ConsumerArray = new JSONArray(
							JsonObj.getString("consumer"));
					TransMast = new JSONArray(
							JsonObj.getString("TransMast"));

				} catch (JSONException e) {
					// Parse failures are reported through checkApiFail, and onPostExecute takes
					// "Data Error" as no success.
					g.checkApiFail("get_bill_off_generate_JSON.php",
							e.getMessage());
					e.printStackTrace();
					errorType = "Data Error";
				}

			}

			System.out.println("Result " + responce);
			System.out.println("Status Code " + code);
			System.out.println("MESSAGE " + MESSAGE);
			// "" for success, "No Internet" for a transport or status failure, or "Data Error" for
			// a reply that could not be parsed.
			return errorType;
		}

		/**
		 * Runs on the UI thread. It dismisses pDialog, applies the reply to the database, shows
		 * MESSAGE in a dialog and always rebuilds the report.
		 */
		protected void onPostExecute(String responce) {
			System.out.println("DONE " + responce);

			BillingSyncug_JSON.this.pDialog.dismiss();

			db = new UGVCLDataBaseHelper(getApplicationContext());
			// doInBackground returns "No Internet", "Data Error" for a reply it can't read, or
			// "" on success.
			if ((!responce.equals("No Internet"))
					& (!responce.equals("Data Error"))) {

				// A success value without "1", for example "0", leaves the database unchanged;
				// only the server message is shown.
				if (ResponseRESULT.contains("1")) {

					// Mark the transactions returned by the server as synced
					try 
					{																				
						// Each TransMast entry needs tr_id, cons_no, msg and msgcode. The onClick
						// queries exclude TransactionSync rows whose server_updt is '1'.
						for (int i = 0; i < TransMast.length(); i++)
						{														
									
							JSONObject jBDOC = TransMast.getJSONObject(i);														
								
							
							System.out.println("tr_id:"+ jBDOC.getString("tr_id"));
							System.out.println("cons_no:"+ jBDOC.getString("cons_no"));							
							System.out.println("msg :"+ jBDOC.getString("msg"));
							System.out.println("msgcode:"+ jBDOC.getString("msgcode"));		
							// Each database update has its own try, so one failing entry does not
							// stop the rest.
							try
							{
								db.openDataBase();
								db.SetServer_update(jBDOC.getString("tr_id"),jBDOC.getString("cons_no"),jBDOC.getString("msg") );
								db.close();
							}
							catch(Exception ex)
							{
								System.out.println("database update error" +ex);
							}
						}	
						
						
					}catch(JSONException e) 
					{
						e.printStackTrace();
					}

				}

			} else {

				final Globals g = ((Globals) BillingSyncug_JSON.this
						.getApplication());

				// The failure, of the network or of the reply, is recorded in Globals, and the
				// server message it holds replaces MESSAGE for the dialog below.
				g.set_IserverCount(1);
				String serverMsg = g.get_RomoteServerMsg();
				MESSAGE = serverMsg;

			}

			// Shows either the server's message or the Globals message set in the failure branch.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BillingSyncug_JSON.this);
			builder.setMessage(MESSAGE)
					.setCancelable(false)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			// Creating dialog box
			AlertDialog alert = builder.create();
			alert.setTitle("LTBill App");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();
			// Called last, so the report reflects the updates just written.
			Process_Report();

		}

		/**
		 * Copies the reader one character at a time until read returns -1.
		 */
		private String readAll(Reader rd) throws IOException {
			StringBuilder sb = new StringBuilder();
			int cp;
			while ((cp = rd.read()) != -1) {
				sb.append((char) cp);
			}
			return sb.toString();
		}
	}

	/**
	 * Posts SyncJSON, the bare batch rather than the envelope, to params[0] with JSON headers and
	 * keeps the pretty-printed reply in Imageresponse. Its result joins response and response2
	 * with "|||||", and onPostExecute splits on that separator.
	 */
	public class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			System.out.println("TESTING: " + params[0]);
			Imageresponse = "";

			try {
				// params must hold at least three entries. A shorter array throws
				// ArrayIndexOutOfBoundsException, which neither catch below handles.
				int ImageLength = params[2].length();

				String postImageUrl = params[0];

				System.out
						.println("IMAGE " + postImageUrl + " IMAGE:" + params[0]);

				// Sends SyncJSON, so Process_data must have filled it before this runs.
				StringEntity _se = new StringEntity(SyncJSON.toString());
				HttpPost httppost = new HttpPost(postImageUrl);
				httppost.setEntity(_se);
				httppost.setHeader("Accept", "application/json");
				httppost.setHeader("Content-type", "application/json");

				new DefaultHttpClient();

				HttpResponse imgresponse = MyHttpClient.getNewHttpClient()
						.execute(httppost);
				String imgorResponseString = EntityUtils
						.toString(imgresponse.getEntity());

				JSONObject JsonObj = new JSONObject(imgorResponseString);

				// The reply re-encoded with an indent of 2; a reply that is not a JSON object
				// leaves it "".
				Imageresponse = JsonObj.toString(2);

				System.out
						.println("Upload Response" + JsonObj.toString(2));

			} catch (IOException e) {
				System.out.println("Error in http connection " + e);

			} catch (JSONException e) {
				// Parse failures are recorded in Globals; connection failures are only printed.
				g.checkApiFail("get_allocation_list.php",
						e.getMessage());
			}

			response = "";
			response2 = "";

			// Both parts are reset just above, so the string is built from two empty parts joined
			// by the separator.
			String result = response + "|||||" + response2;

			System.out.println("The Result is: " + result);
			return result;
		}

		private String readAll(Reader rd) throws IOException {
			StringBuilder sb = new StringBuilder();
			int cp;
			while ((cp = rd.read()) != -1) {
				sb.append((char) cp);
			}
			return sb.toString();
		}

		/**
		 * Reads the body as UTF-8, then copies its bytes back into a string through a 512-byte
		 * buffer.
		 */
		public String convertResponseToString(HttpResponse response)
				throws IllegalStateException, IOException {

			String res = "";
			StringBuffer buffer = new StringBuffer();
			res = EntityUtils.toString(response.getEntity(), "UTF-8");

			// getBytes uses the platform default charset, and new String decodes with it too. A
			// multi-byte character split across a 512-byte boundary can be decoded incorrectly.
			InputStream inputStream = new ByteArrayInputStream(res.getBytes());
			int contentLength = (int) response.getEntity().getContentLength();

			if (res.getBytes().length < 0) {
				return "";
			}

			byte[] buffer2 = new byte[512];
			try {
				int readBytes = 0;
				while ((readBytes = inputStream.read(buffer2)) != -1)
					buffer.append(new String(buffer2, 0, readBytes));

			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return buffer.toString();

		}

		/**
		 * Splits the task result at the separator, reads the second part as a list of transactions
		 * to mark as updated, and logs fields from the first part when it holds enough text.
		 */
		protected void onPostExecute(String responce) {
			pDialog.dismiss();

			String jsonString = responce;
			JSONArray jMainArray = null;

			// The +5 skips the separator's five characters. For example, "A|||||B" gives "A" and
			// "B".
			jsonString = responce.substring(0, responce.indexOf("|||||"));
			String jsonString1 = responce.substring(responce
					.indexOf("|||||") + 5);

			String TransMast = "";
			String TransMast_off = "";

			db = new UGVCLDataBaseHelper(getApplicationContext());

			if ((!jsonString.equals("No Internet"))
					& (!jsonString.equals("Data Error"))) {
				// Parts of 10 characters or fewer are treated as carrying no data.
				if (jsonString1.length() > 10)
					TransMast_off = "Y";
				else
					TransMast_off = "N";

				if (jsonString.length() > 10)
					TransMast = "Y";
				else
					TransMast = "N";

				JSONArray JDATAImg = null;

				db.openDataBase();
				// Loads the consumer numbers already present in TransactionSync before any update
				// is made.
				transactionConsumers = db
						.getAllConsumerNumberFromTransactionSync();
				db.close();

				try {
					if (TransMast.equals("Y")) {
						jMainArray = new JSONArray(jsonString);
						System.out.println("The Total Data is: "
								+ jMainArray.length());

					}

					if (TransMast_off.equals("Y")) {
						JDATAImg = new JSONArray(jsonString1);
						System.out.println("The Total Data is: "
								+ JDATAImg.length());

						// Only the first element is marked, with an empty message. Any failure is
						// ignored, and the data stays unmarked.
						if (JDATAImg.toString().length() > 12) {
							try {
								String T_tr_id = "", T_cons_no = "";

								T_tr_id = JDATAImg.getJSONObject(0).getString(
										"tr_id");
								T_cons_no = JDATAImg.getJSONObject(0).getString(
										"cons_no");
								
								db.openDataBase();
								db.SetServer_update(T_tr_id, T_cons_no, "");
								db.close();
							} catch (Exception e) {
							}

						}

					}

					// Logs one field per object at odd indices 1 to 191; each object is expected
					// to hold that single key. A short array or missing key throws and ends the
					// logging in the catch.
					if (TransMast.equals("Y")) {
						System.out.println("billing_transaction_id: "
								+ jMainArray.getJSONObject(1).get(
										"billing_transaction_id"));
						System.out.println("hhd_id: "
								+ jMainArray.getJSONObject(3).get("hhd_id"));
						System.out.println("sys_date: "
								+ jMainArray.getJSONObject(5)
										.get("sys_date"));
						System.out.println("circle_code: "
								+ jMainArray.getJSONObject(7).get(
										"circle_code"));
						System.out.println("division_code: "
								+ jMainArray.getJSONObject(9).get(
										"division_code"));
						System.out.println("subdivision_code: "
								+ jMainArray.getJSONObject(11).get(
										"subdivision_code"));
						System.out
								.println("month: "
										+ jMainArray.getJSONObject(13).get(
												"month"));
						System.out.println("year: "
								+ jMainArray.getJSONObject(15).get("year"));
						System.out.println("mtrrd_id: "
								+ jMainArray.getJSONObject(17).get(
										"mtrrd_id"));
						System.out
								.println("cons_no: "
										+ jMainArray.getJSONObject(19).get(
												"cons_no"));
						System.out.println("mtr_no: "
								+ jMainArray.getJSONObject(21).get("mtr_no"));
						System.out.println("billing_date: "
								+ jMainArray.getJSONObject(23).get(
										"billing_date"));
						System.out.println("root_code: "
								+ jMainArray.getJSONObject(25).get(
										"root_code"));
						System.out.println("bill_no: "
								+ jMainArray.getJSONObject(27).get("bill_no"));
						System.out.println("cyc_no: "
								+ jMainArray.getJSONObject(29).get("cyc_no"));
						System.out.println("mtr_reader_no: "
								+ jMainArray.getJSONObject(31).get(
										"mtr_reader_no"));
						System.out
								.println("book_no: "
										+ jMainArray.getJSONObject(33).get(
												"book_no"));
						System.out
								.println("rt_code: "
										+ jMainArray.getJSONObject(35).get(
												"rt_code"));
						System.out.println("cons_name: "
								+ jMainArray.getJSONObject(37).get(
										"cons_name"));
						System.out.println("addr1: "
								+ jMainArray.getJSONObject(39).get("addr1"));
						System.out.println("addr2: "
								+ jMainArray.getJSONObject(41).get("addr2"));
						System.out.println("addr3: "
								+ jMainArray.getJSONObject(43).get("addr3"));
						System.out.println("last_date: "
								+ jMainArray.getJSONObject(45).get(
										"last_date"));
						System.out.println("feeder_cd: "
								+ jMainArray.getJSONObject(47).get(
										"feeder_cd"));
						System.out.println("trans_loc: "
								+ jMainArray.getJSONObject(49).get(
										"trans_loc"));
						System.out
								.println("pole_no: "
										+ jMainArray.getJSONObject(51).get(
												"pole_no"));
						System.out.println("trf_code: "
								+ jMainArray.getJSONObject(53).get(
										"trf_code"));
						System.out.println("rent_code: "
								+ jMainArray.getJSONObject(55).get(
										"rent_code"));
						System.out.println("sea_ind: "
								+ jMainArray.getJSONObject(57).get("sea_ind"));
						System.out.println("no_of_days: "
								+ jMainArray.getJSONObject(59).get("no_of_days"));
						System.out
								.println("security_deposit: "
										+ jMainArray.getJSONObject(61).get(
												"security_deposit"));
						System.out.println("ind_type: "
								+ jMainArray.getJSONObject(63).get("ind_type"));
						System.out.println("fix_load: "
								+ jMainArray.getJSONObject(65).get("fix_load"));
						System.out.println("present_rdg: "
								+ jMainArray.getJSONObject(67).get(
										"present_rdg"));
						System.out
								.println("reading: "
										+ jMainArray.getJSONObject(69).get(
												"reading"));
						System.out.println("status: "
								+ jMainArray.getJSONObject(71).get("status"));
						System.out
								.println("final_rdg: "
										+ jMainArray.getJSONObject(73).get(
												"final_rdg"));
						System.out.println("intial_rdg: "
								+ jMainArray.getJSONObject(75).get(
										"intial_rdg"));
						System.out.println("minimum_chg: "
								+ jMainArray.getJSONObject(77).get(
										"minimum_chg"));
						System.out.println("consumption: "
								+ jMainArray.getJSONObject(79).get(
										"consumption"));
						System.out.println("reactive_chg: "
								+ jMainArray.getJSONObject(81).get(
										"reactive_chg"));
						System.out.println("fuel_charge: "
								+ jMainArray.getJSONObject(83).get(
										"fuel_charge"));
						System.out
								.println("fuel_per: "
										+ jMainArray.getJSONObject(85).get(
												"fuel_per"));
						System.out.println("consume_units: "
								+ jMainArray.getJSONObject(87).get(
										"consume_units"));
						System.out.println("fuel: "
								+ jMainArray.getJSONObject(89).get("fuel"));
						System.out.println("duty_per: "
								+ jMainArray.getJSONObject(91).get("duty_per"));
						System.out.println("fix: "
								+ jMainArray.getJSONObject(93).get("fix"));
						System.out.println("avg: "
								+ jMainArray.getJSONObject(95).get("avg"));
						System.out.println("energy_chg: "
								+ jMainArray.getJSONObject(97).get(
										"energy_chg"));
						System.out.println("ed: "
								+ jMainArray.getJSONObject(99).get("ed"));
						System.out.println("mtr_rent: "
								+ jMainArray.getJSONObject(101).get("mtr_rent"));
						System.out.println("dpc: "
								+ jMainArray.getJSONObject(103).get("dpc"));
						System.out.println("mf: "
								+ jMainArray.getJSONObject(105).get("mf"));
						System.out.println("old_status: "
								+ jMainArray.getJSONObject(107).get(
										"old_status"));
						System.out
								.println("tot_village_kwh: "
										+ jMainArray.getJSONObject(109).get(
												"tot_village_kwh"));
						System.out.println("tot_village_amt: "
								+ jMainArray.getJSONObject(111).get(
										"tot_village_amt"));
						System.out.println("prov_bill_amt: "
								+ jMainArray.getJSONObject(113).get(
										"prov_bill_amt"));
						System.out.println("theft_indicator: "
								+ jMainArray.getJSONObject(115).get(
										"theft_indicator"));
						System.out.println("total: "
								+ jMainArray.getJSONObject(117).get("total"));
						System.out
								.println("final_tot: "
										+ jMainArray.getJSONObject(119).get(
												"final_tot"));
						System.out.println("avg_actual_dem: "
								+ jMainArray.getJSONObject(121).get(
										"avg_actual_dem"));
						System.out.println("bill_duration: "
								+ jMainArray.getJSONObject(123).get(
										"bill_duration"));
						System.out.println("payt_upto_date: "
								+ jMainArray.getJSONObject(125).get(
										"payt_upto_date"));
						System.out.println("arre: "
								+ jMainArray.getJSONObject(127).get("arre"));
						System.out.println("last_units: "
								+ jMainArray.getJSONObject(129).get(
										"last_units"));
						System.out.println("total_payt: "
								+ jMainArray.getJSONObject(131).get(
										"total_payt"));
						System.out
								.println("grant_tot: "
										+ jMainArray.getJSONObject(133).get(
												"grant_tot"));
						System.out.println("relief: "
								+ jMainArray.getJSONObject(135).get("relief"));
						System.out.println("with_relief: "
								+ jMainArray.getJSONObject(137).get(
										"with_relief"));
						System.out.println("adjustment: "
								+ jMainArray.getJSONObject(139).get(
										"adjustment"));
						System.out.println("date_last_mon: "
								+ jMainArray.getJSONObject(141).get(
										"date_last_mon"));
						System.out.println("date_second_last_mon: "
								+ jMainArray.getJSONObject(143).get(
										"date_second_last_mon"));
						System.out.println("date_third_last_mon: "
								+ jMainArray.getJSONObject(145).get(
										"date_third_last_mon"));
						System.out.println("litigation_arre: "
								+ jMainArray.getJSONObject(147).get(
										"litigation_arre"));
						System.out.println("last_bill_amt: "
								+ jMainArray.getJSONObject(149).get(
										"last_bill_amt"));
						System.out.println("theft_arre: "
								+ jMainArray.getJSONObject(151).get(
										"theft_arre"));
						System.out.println("flag: "
								+ jMainArray.getJSONObject(153).get("flag"));
						System.out
								.println("mtr_mf: "
										+ jMainArray.getJSONObject(155).get(
												"mtr_mf"));
						System.out.println("mtr_rent_id: "
								+ jMainArray.getJSONObject(157)
										.get("mtr_rent_id"));
						System.out
								.println("new_mtr_no: "
										+ jMainArray.getJSONObject(159).get(
												"new_mtr_no"));
						System.out.println("ract_present_red: "
								+ jMainArray.getJSONObject(161).get(
										"ract_present_red"));
						System.out
								.println("ract_final_rdg: "
										+ jMainArray.getJSONObject(163).get(
												"ract_final_rdg"));
						System.out.println("ract_intial_rdg: "
								+ jMainArray.getJSONObject(165).get(
										"ract_intial_rdg"));
						System.out.println("ract_diff: "
								+ jMainArray.getJSONObject(167).get(
										"ract_diff"));
						System.out.println("bill_dem: "
								+ jMainArray.getJSONObject(169).get("bill_dem"));
						System.out
								.println("mtr_position_id: "
										+ jMainArray.getJSONObject(171).get(
												"mtr_position_id"));
						System.out.println("reactive_reading: "
								+ jMainArray.getJSONObject(173).get(
										"reactive_reading"));
						System.out
								.println("longitude: "
										+ jMainArray.getJSONObject(175).get(
												"longitude"));
						System.out.println("latitude: "
								+ jMainArray.getJSONObject(177).get("latitude"));
						System.out
								.println("woff_final_tot: "
										+ jMainArray.getJSONObject(179).get(
												"woff_final_tot"));
						System.out.println("woff_grant_tot: "
								+ jMainArray.getJSONObject(181).get(
										"woff_grant_tot"));
						System.out.println("lock_month: "
								+ jMainArray.getJSONObject(183).get(
										"lock_month"));
						System.out.println("lock_days: "
								+ jMainArray.getJSONObject(185).get("lock_days"));
						System.out.println("prov_bill_amt_mst: "
								+ jMainArray.getJSONObject(187).get(
										"prov_bill_amt_mst"));
						System.out.println("zflag: "
								+ jMainArray.getJSONObject(189).get("zflag"));
						System.out.println("flag_o: "
								+ jMainArray.getJSONObject(191).get("flag_o"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (jsonString.equals("No Internet")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BillingSyncug_JSON.this);
				builder.setMessage(MESSAGE)
						.setCancelable(false)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
			}

			// Logs only the first part of the split result.
			System.out.println("RESPONCE: " + jsonString);
		}

	}

}
