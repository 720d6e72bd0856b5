/*
 * Downloads billing data from a remote server into the local database: unposted payments, meter
 * changes, and a full set of consumer rows together with tariff, charge and setup masters. Each
 * button builds a query string from device identifiers and the first setup row, then starts one of
 * three AsyncTasks. Each task POSTs form fields and headers, parses the JSON reply and leaves the
 * parsed arrays, MESSAGE and DownloadURL in activity fields. Its onPostExecute reads those fields
 * back on the UI thread, replaces local tables and shows a dialog. onCreate first counts pending
 * offline transactions and disables the full download while any exist, and all tasks share one
 * progress dialog that opens in onPreExecute and closes in onPostExecute.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.project.ugvcl.custom.MyHttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own four buttons. Each download path runs through one of
 * the inner AsyncTasks, whose background step writes the fields below and whose onPostExecute
 * reads them after the task returns.
 */
public class MasterSyncActivity_all extends Activity implements View.OnClickListener {

	private EditText rootCodeFromET = null;
	private EditText rootCodeToET = null;
	private EditText cycleNoET = null;
	private EditText bookNoET = null;
	private EditText meterNoET = null;
	private Button downloadBtn = null;
	private Button downloadPaymentBtn = null;
	private Button downloadMtrchngBtn = null;
	private Button cancelBtn = null;
	
	/**
	 * Application object cast to Globals in onCreate. It supplies the base URL, the device
	 * identifiers and the fallback offline message, and the tasks report parse failures to it
	 * through checkApiFail.
	 */
	Globals g;
	/**
	 * Base address from Globals; each request concatenates an endpoint file name and a query
	 * string onto it with no separator added.
	 */
	private String URL = "";
	private Handler handler;

	/**
	 * Each identifier keeps its initial value when its getter throws in onCreate, so DEVICE_ID and
	 * MAC_ID can go out as empty strings and PACK_VERSION as 1.0.
	 */
	private String DEVICE_ID = "";
	/**
	 * Read back from the file Globals keeps. Only the full download sends it, as OLDIMEI, beside
	 * the current DEVICE_ID.
	 */
	private String OLD_DEVICE_ID = "";
	private String MAC_ID = "";
	private String PACK_VERSION = "1.0";

	/**
	 * Text for the result dialogs. Tasks set it from the server's message key, the No Internet
	 * path overwrites it with Globals' remote server message, and the payment path replaces it
	 * when no rows arrive.
	 */
	private String MESSAGE = "";
	/**
	 * Set from the server's URL key. When it is non-empty, OK on the error dialogs opens it with
	 * ACTION_VIEW. As a field it keeps the value from the last response that carried one, across
	 * all three tasks.
	 */
	private String DownloadURL = "";
	/**
	 * Return value of every doInBackground. It is either the JSON text of the downloaded array, an
	 * empty string, or one of the two markers No Internet and Data Error that the onPostExecute
	 * methods test for.
	 */
	private String response;
	/**
	 * One progress dialog shared by all three tasks: shown in onPreExecute and dismissed in
	 * onPostExecute.
	 */
	private ProgressDialog pDialog;
	/**
	 * Setup rows, reread on every click; only the first row feeds the query parameters.
	 */
	private ArrayList<SetupData> SetupD;
	/**
	 * Collects one ConsumerData per downloaded consumer in ParseData. Nothing in this class clears
	 * it, so each successful full download within one activity instance appends more entries.
	 */
	private ArrayList<ConsumerData> Cons = new ArrayList<>();
	/**
	 * Background results: doInBackground assigns these on the worker thread and onPostExecute
	 * reads them on the UI thread after the task returns. Check_Other_transaction sets several of
	 * them back to null once their rows are in the database.
	 */
	private JSONArray PaymentArray;
	private JSONArray mtrchangeArray;
	private JSONArray energy_chargeArray;
	private JSONArray payamountArray;
	private JSONArray greenpower_charge;
	private JSONArray TOU_charge;
	private JSONArray banking_charge;
	private JSONArray fix_chargeArray;
	private JSONArray cycle_masterArray;
	private JSONArray meter_positionArray;
	private JSONArray ed_masterArray;
	private JSONArray tariff_tblArray;
	private JSONArray Mtr_rentArray;
	private JSONArray userArray;
	private JSONArray holidayArray;
	private JSONArray setupArray;
	private Cursor PenTrans;
	private JSONArray ConsumerArray;
	private JSONArray selfieArray;
	private JSONArray minimum_chargeArray;


	/**
	 * Reads the Reader one char at a time until read returns -1 and returns everything read; an
	 * empty stream gives an empty string.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master_sync_layout_all);

		// Globals must be the application class declared for the app, or this cast throws
		// ClassCastException.
		g = (Globals) getApplication();
		URL = g.get_URL();
		// A NameNotFoundException here leaves DEVICE_ID as an empty string, and that empty value
		// then goes into every request as IMEI.
		try {
			DEVICE_ID = g.get_DEVICE_ID();
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		try {
			// Any exception from the MAC lookup is only printed, and MAC_ID stays empty in the
			// queries.
			MAC_ID = g.get_MAC_ID_NEW();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			PACK_VERSION = g.get_PACK_VERSION();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When CheckIMEItoFile returns false, the current DEVICE_ID is written first, so the
		// ReadIMEIfromFile call below has something to return; when it returns true, nothing is
		// written here.
		boolean imei = g.CheckIMEItoFile();
		if (!imei) {
			try {
				System.out.println("WRITE ");
				g.WriteIMEItoFile(DEVICE_ID);
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("WRITE ERR" + e.getMessage());
			}
		}
		OLD_DEVICE_ID = g.ReadIMEIfromFile();
		System.out.println("OLD MAC ID " + OLD_DEVICE_ID);

		// The four buttons must exist in master_sync_layout_all, or the setOnClickListener calls
		// below throw NullPointerException.
		downloadBtn = (Button) findViewById(R.id.downloadBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		downloadPaymentBtn = (Button) findViewById(R.id.downloadPaymentBtn);
		downloadMtrchngBtn = (Button) findViewById(R.id.downloadMtrchngBtn);

		downloadMtrchngBtn.setOnClickListener(this);
		downloadBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		downloadPaymentBtn.setOnClickListener(this);
	
		// Built once and reused by every task; it is not cancelable, so the user can't dismiss it
		// while a download runs.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Downloading Data");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");

		Cons = new ArrayList<ConsumerData>();

		// Only the full download button is disabled when offline transactions wait for sync; the
		// payment and meter change buttons stay usable.
		if(TransactionCheck()==1){
			downloadBtn.setEnabled(false);

		}
	
	}

	/**
	 * Counts pending offline transactions and closes the database before building the alert. It
	 * returns 1 and shows a non-cancelable alert when the count is above zero, otherwise 0 with no
	 * dialog.
	 */
	public int TransactionCheck() {
		
		UGVCLDataBaseHelper samyDbHelper = new UGVCLDataBaseHelper(
				getApplicationContext());
		samyDbHelper.openDataBase();

		int pendingCount = samyDbHelper.getPendingTransactionSync();
		samyDbHelper.close();
		System.out.println("Check :" + pendingCount);
		// Example: with 3 pending rows the alert reads Total 3 OFFLINE transaction pending, and
		// the caller disables the full download button.
		if (pendingCount > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog
					.setMessage(
							"Total "
									+ pendingCount
									+ " OFFLINE transaction pending for Sync. Sync data before downloading..... ")
					.setCancelable(false)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alert = alertDialog.create();
			alert.setTitle("LTBill App");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();
			return 1;
		}
		return 0;
	}

	/**
	 * Each download branch reads the setup table first, builds its endpoint's query from
	 * identifiers and setup values, and starts a new task only when a connected network exists.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadPaymentBtn:
			UGVCLDataBaseHelper samyDbHelper = new UGVCLDataBaseHelper(
					getApplicationContext());
			samyDbHelper.openDataBase();
			// The setup table must hold at least one row: only row 0 is read, and get(0) on an
			// empty list throws IndexOutOfBoundsException.
			SetupD = samyDbHelper.getSetupValue();
			samyDbHelper.close();
			System.out.println("SETUP : " + URL
					+ "get_data_downloadpayment.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
					+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
					+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
					+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
					+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT());
			// The request URL is built a second time rather than reused from the log line, so the
			// two strings have to be edited together when parameters change.
			if (isNetworkAvailable()) {
				new DownloadWebPaymentTask().execute(URL
						+ "get_data_downloadpayment.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
						+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
						+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
						+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
						+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT());
			} else {
				// Without a network no task starts and the progress dialog is never shown.
				Toast.makeText(getApplicationContext(),
						"Internet not available", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.downloadMtrchngBtn:
			UGVCLDataBaseHelper samyDbHelper1 = new UGVCLDataBaseHelper(
					getApplicationContext());
			samyDbHelper1.openDataBase();
			SetupD = samyDbHelper1.getSetupValue();
			samyDbHelper1.close();
			System.out.println("SETUP : " + URL
					+ "get_data_download_mtrchange.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
					+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
					+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
					+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
					+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT());
			if (isNetworkAvailable()) {
				new DownloadWebMterChangeTask().execute(URL
						+ "get_data_download_mtrchange.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
						+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
						+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
						+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
						+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT());
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet not available", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.downloadBtn:

			// Disabling the button for 2000 ms keeps a second tap from starting a parallel task.
			// The button comes back after two seconds even if the download is still running, and
			// at once when no network is found.
			downloadBtn.setEnabled(false);
			handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(() -> downloadBtn.setEnabled(true), 2000);

			UGVCLDataBaseHelper samyDbHelper2 = new UGVCLDataBaseHelper(
					getApplicationContext());
			samyDbHelper2.openDataBase();
			SetupD = samyDbHelper2.getSetupValue();
			samyDbHelper2.close();
			// The logged line leaves out the TOU_CHARGE and BANKING_CHARGE parameters that the
			// request below sends.
			System.out.println("SETUP : " + URL
					+ "get_data_download.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
					+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
					+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
					+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
					+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT()+"&OLDIMEI="+OLD_DEVICE_ID);
			if (isNetworkAvailable()) {
				// Only this request carries OLDIMEI and the TOU and banking charge values from the
				// setup row.
				new DownloadWebPageTask().execute(URL
						+ "get_data_download.php?IMEI=" + DEVICE_ID + "&MAC_ID=" + MAC_ID + "&MINC="
						+ SetupD.get(0).get_MINC() + "&ENE=" + SetupD.get(0).get_ENE() + "&FIX="
						+ SetupD.get(0).get_FIX() + "&CYC=" + SetupD.get(0).get_CYC()
						+ "&ED=" + SetupD.get(0).get_ED() + "&TR=" + SetupD.get(0).get_TR()
						+ "&APP_VER=" + PACK_VERSION + "&MTR_RENT="+SetupD.get(0).get_MTR_RENT()+
						"&TOU_CHARGE="+SetupD.get(0).get_TOU_CHARGE()+"&BANKING_CHARGE="+SetupD.get(0).get_BANKING_CHARGE()+
						"&OLDIMEI="+OLD_DEVICE_ID);
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet not available", Toast.LENGTH_SHORT).show();
				downloadBtn.setEnabled(true);

			}

			break;
		case R.id.cancelBtn:
			finish();
			break;
		}
	}

	/**
	 * Downloads unposted payments. The background step returns the payment array's JSON text, and
	 * onPostExecute replaces the local payment table with those rows.
	 */
	private class DownloadWebPaymentTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground starts, so the dialog is up for the
			// whole request.
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			// HttpConnectionParams takes milliseconds: 7200 ms to open the connection and 9500 ms
			// of socket inactivity before a read times out.
			BasicHttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, 7200); 
			HttpConnectionParams.setSoTimeout(my_httpParams, 9500); 
			HttpClient httpClient = new DefaultHttpClient(my_httpParams);
			// The identifiers travel in the URL query and again in the POST body and the
			// IMEI_HEADER header.
			HttpPost httpPost = new HttpPost(urls[0]);
			try {
				PaymentArray = null;
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("IMEI", DEVICE_ID));
				nameValuePairs.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
				httpPost.setHeader(new BasicHeader("Authorization",
						"YOUR_AUTHORIZATION_TOKEN"));
				httpPost.setHeader(new BasicHeader("IMEI_HEADER",
						DEVICE_ID));
				
				// execute blocks this worker thread until a response arrives or a timeout fires;
				// timeouts surface as IOException.
				HttpResponse httpResponse = httpClient.execute(httpPost);

				// An IOException while reading the body goes to the retry handler below. Text that
				// does not parse as a JSON object goes to the JSONException handler.
				String Responce = convertResponseToStringVP(httpResponse);
				JSONObject jObj = new JSONObject(Responce);
				
				// Both message and URL are required: if either key is missing, getString throws
				// and the task returns Data Error even when payment rows were present.
				MESSAGE = jObj.getString("message");
				DownloadURL = jObj.getString("URL");
				// getString on an array value returns its JSON text, which is parsed back into a
				// JSONArray. A missing payment key gives an empty array, so the result is [] and
				// onPostExecute reports that no unposted payments were found.
				PaymentArray = jObj.has("payment") ? new JSONArray(jObj.getString("payment")): new JSONArray();
				System.out.println("Original Responce is: " + PaymentArray.toString());
				response = PaymentArray.toString();
			}catch (IOException e) {
				String message = String.valueOf(e.getMessage()); // a network error may carry none
				// Matching is by substring and is case-sensitive. A message such as Read timed out
				// matches, while a capitalised SSL matches only as part of SSL handshake. Any
				// other IOException goes straight to No Internet.
				if (message.contains("SSL handshake") || message.contains("timed out") || message.contains("ssl")  || message.contains("connection abort")){

					// retry once after SSL or timeout failures
					try {
						// The retry reuses the same HttpPost and client and sets a fresh entity. A
						// second failure maps to No Internet or Data Error exactly as the first
						// would, with no further retry.
						PaymentArray = null;
						List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
						nameValuePairs1.add(new BasicNameValuePair("IMEI", DEVICE_ID));
						nameValuePairs1.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
								"UTF-8"));
						httpPost.setHeader(new BasicHeader("Authorization",
								"YOUR_AUTHORIZATION_TOKEN"));
						httpPost.setHeader(new BasicHeader("IMEI_HEADER",
								DEVICE_ID));

						HttpResponse httpResponse = httpClient.execute(httpPost);

						String Responce = convertResponseToStringVP(httpResponse);
						JSONObject jObj = new JSONObject(Responce);

						MESSAGE = jObj.getString("message");
						DownloadURL = jObj.getString("URL");
						PaymentArray = jObj.has("payment") ? new JSONArray(jObj.getString("payment")): new JSONArray();
						System.out.println("Original Responce is: " + PaymentArray.toString());
						response = PaymentArray.toString();
					}catch (IOException e1) {
						e1.printStackTrace();
						response = "No Internet";
					} catch (JSONException e1) {
						response = "Data Error";
						g.checkApiFail(
								"get_data_downloadpayment.php",
								e1.getMessage());
						e1.printStackTrace();
					}

				} else{
					e.printStackTrace();
					// An exception with no message becomes the text null through String.valueOf,
					// matches none of the phrases, and is reported as No Internet.
					response = "No Internet";
				}
			} catch (JSONException e) {
				// Data Error is reported to Globals with this endpoint's name. MESSAGE and
				// DownloadURL keep whatever was assigned before the failing call.
				response = "Data Error";
				g.checkApiFail(
						"get_data_downloadpayment.php",
						e.getMessage());
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			{
				
				System.out.println("Result Data : " + result + " URL" + DownloadURL);
				// The single bar is a non-short-circuit OR; both comparisons run, and the outcome
				// is the same as with ||.
				if (result.equals("No Internet") | result.equals("Data Error")) {
					if (result.equals("No Internet")) {
						Globals g = (Globals) getApplication();
						// For No Internet there is no server text, so the message comes from
						// Globals and the OK button only closes the dialog.
						MESSAGE = g.get_RomoteServerMsg();
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("LTBill App");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();

					} else {
						// Data Error can follow a response that did carry message and URL, for
						// example one whose payment value is not an array. The dialog then shows
						// that server message, and OK opens the URL.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												if (DownloadURL != null
														&& DownloadURL.length() > 0) {
													Intent browserIntent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse(DownloadURL));
													startActivity(browserIntent);
												}

											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("LTBill App");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();
					}

				} else {

					try {
                        UGVCLDataBaseHelper helper;
                        helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
                        helper.openDataBase();
                        // The local payment table is emptied before the result is parsed. If a row
                        // then lacks one of its four keys, the loop stops, rows before it stay
                        // inserted, and no dialog is shown.
                        helper.deletePaymentSync();

                        helper.close();
                        JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {

							JSONObject jObj = jArray.getJSONObject(i);
							
							// Each row opens and closes the database around its single insert.
							helper.openDataBase();
							helper.insertPayment(jObj.getString("cons_no"),
									jObj.getString("cyc_no"),
									jObj.getString("pay_amount"),
									jObj.getString("pay_date"));
							helper.close();
						}

						// An empty array, such as one from a response without a payment key,
						// replaces the server's message with a fixed not-found text.
						if (jArray.length() == 0) {
							MESSAGE = "Unposted payment data not found";
						}

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												// OK on the success dialog closes the activity.
												finish();
											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("Unposted Payments");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Closes the progress dialog on the success path before the common dismissal
					// at the end of the method.
					pDialog.dismiss();
				}
			}
			System.out.println("The Message Is: " + MESSAGE);

			// The Android ID is fetched here only to be logged.
			String ID = findDeviceID();
			System.out.println("The ID Is: " + ID);
			pDialog.dismiss();
		}

	}

	/**
	 * Uses the same request, retry and error mapping as the payment task, but against the meter
	 * change endpoint and the meter_change key.
	 */
	private class DownloadWebMterChangeTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			BasicHttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, 7200);
			HttpConnectionParams.setSoTimeout(my_httpParams, 9500);
			HttpClient httpClient = new DefaultHttpClient(my_httpParams);
			HttpPost httpPost = new HttpPost(urls[0]);
			try {
				mtrchangeArray = null;
				List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
				nameValuePairs1.add(new BasicNameValuePair("IMEI", DEVICE_ID));
				nameValuePairs1.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
						"UTF-8"));
				httpPost.setHeader(new BasicHeader("Authorization",
						"YOUR_AUTHORIZATION_TOKEN"));
				httpPost.setHeader(new BasicHeader("IMEI_HEADER",
						DEVICE_ID));
				
				HttpResponse httpResponse1 = httpClient.execute(httpPost);

				String Responce = convertResponseToStringVP(httpResponse1);
				JSONObject jObj = new JSONObject(Responce);
				
				MESSAGE = jObj.getString("message");
				DownloadURL = jObj.getString("URL");
				// A missing meter_change key yields [], and onPostExecute then clears the table
				// and inserts nothing.
				mtrchangeArray = jObj.has("meter_change") ? new JSONArray(jObj.getString("meter_change")): new JSONArray();
				System.out.println("Original Responce is: " + mtrchangeArray.toString());
				response = mtrchangeArray.toString();
			}catch (IOException e) {
				String message = String.valueOf(e.getMessage()); // a network error may carry none
				if (message.contains("SSL handshake") || message.contains("timed out") || message.contains("ssl")  || message.contains("connection abort")){

					// retry once after SSL or timeout failures
					try {
						mtrchangeArray = null;
						List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
						nameValuePairs1.add(new BasicNameValuePair("IMEI", DEVICE_ID));
						nameValuePairs1.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
								"UTF-8"));
						httpPost.setHeader(new BasicHeader("Authorization",
								"YOUR_AUTHORIZATION_TOKEN"));
						httpPost.setHeader(new BasicHeader("IMEI_HEADER",
								DEVICE_ID));

						HttpResponse httpResponse1 = httpClient.execute(httpPost);

						String Responce = convertResponseToStringVP(httpResponse1);
						JSONObject jObj = new JSONObject(Responce);

						MESSAGE = jObj.getString("message");
						DownloadURL = jObj.getString("URL");
						mtrchangeArray = jObj.has("meter_change") ? new JSONArray(jObj.getString("meter_change")): new JSONArray();
						System.out.println("Original Responce is: " + mtrchangeArray.toString());
						response = mtrchangeArray.toString();
					}catch (IOException e1) {
						e1.printStackTrace();
						response = "No Internet";
					} catch (JSONException e1) {
						response = "Data Error";
						g.checkApiFail(
								"get_data_download_mtrchange.php",
								e1.getMessage());
						e1.printStackTrace();
					}

				} else{
					e.printStackTrace();
					response = "No Internet";
				}
			}catch (JSONException e) {
				response = "Data Error";
				g.checkApiFail(
						"get_data_download_mtrchange.php",
						e.getMessage());
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			
			{
				
				System.out.println("Result Data : " + result + " URL" + DownloadURL);
				if (result.equals("No Internet") | result.equals("Data Error")) {
					if (result.equals("No Internet")) {
						Globals g = (Globals) getApplication();
						MESSAGE = g.get_RomoteServerMsg();
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("LTBill App");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();

					} else {
						// Unlike the payment task, the Data Error branch also empties the local
						// meter change table before showing the message, so a bad response leaves
						// no meter change rows.
						System.out.println("ELSE  MESSAGE: " + MESSAGE);
						UGVCLDataBaseHelper samyDbHelper = new UGVCLDataBaseHelper(
								MasterSyncActivity_all.this);
						samyDbHelper.openDataBase();
						samyDbHelper.deleteMtrchange();
						samyDbHelper.close();

						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												if (DownloadURL != null
														&& DownloadURL.length() > 0) {
													Intent browserIntent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse(DownloadURL));
													startActivity(browserIntent);
												}
											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("LTBill App");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();

					}

				} else {

					try {
                        UGVCLDataBaseHelper helper;
                        helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
                        helper.openDataBase();
                        // Success always clears the table first. An empty array leaves it empty
                        // and still shows the server message, without the fixed not-found text the
                        // payment task uses.
                        helper.deleteMtrchange();

                        helper.close();
                        JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {

							JSONObject jObj = jArray.getJSONObject(i);
							helper.openDataBase();

							// Every key is read with getString, so a row missing any one of them
							// throws; the loop ends with earlier rows kept and no dialog shown.
							helper.insertMtrchange(jObj.getString("cons_no"),
									jObj.getString("mtr_chg_date"),
									jObj.getString("n_mtr_no"),
									jObj.getString("n_mtr_phase"),
									jObj.getString("n_mtr_rent_code"),
									jObj.getString("o_mtr_no"),
									jObj.getString("mtr_chg_id"),
									jObj.getString("n_mtr_intial_rdg"),
									jObj.getString("n_mtr_ract_intial_rdg"),
									jObj.getString("n_mtr_initial_imp_rdg"),
									jObj.getString("n_mtr_initial_exp_rdg"),
									jObj.getString("n_mtr_mf"),
									jObj.getString("o_mtr_past"),
									jObj.getString("o_mtr_final"),
									jObj.getString("o_mtr_ract_past"),
									jObj.getString("o_mtr_ract_final"),
									jObj.getString("o_imp_past"),
									jObj.getString("o_imp_final"),
									jObj.getString("o_exp_past"),
									jObj.getString("o_exp_fast"),
									jObj.getString("o_mtr_mf"),
									jObj.getString("billing_transaction_id"),
									jObj.getString("mtr_chg_upload_dt"),
									jObj.getString("record_flag"),
									jObj.getString("cycle"),
									jObj.getString("solar_ind"),
									jObj.getString("meter_type"),
									jObj.getString("meter_sequece"),
									jObj.getString("track_type")
							);
							helper.close();
						}
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								MasterSyncActivity_all.this);
						alertDialog.setMessage("" + MESSAGE)
								.setCancelable(false)
								.setPositiveButton("ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												finish();
											}
										});
						AlertDialog alert = alertDialog.create();
						alert.setTitle("Meter Change");
						alert.setIcon(R.drawable.ic_launcher);
						alert.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					pDialog.dismiss();
				}
			}
			System.out.println("The Message Is: " + MESSAGE);
			pDialog.dismiss();
		}

	}

	/**
	 * Full download of consumer rows plus every tariff, charge and setup master array. The
	 * background step keeps each array in a field; onPostExecute writes the masters through
	 * Check_Other_transaction, then replaces the consumer table and fills Cons.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// Stays empty; the retry path returns it when no consumer array has been set.
			String result = "";
			BasicHttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, 7200);
			// These timeouts, 7200 ms to connect and 100000 ms for socket reads, apply only to
			// httpClient, which serves the retry.
			HttpConnectionParams.setSoTimeout(my_httpParams, 100000);
			HttpClient httpClient = new DefaultHttpClient(my_httpParams);
			HttpPost httpPost = new HttpPost(urls[0]);
			try {
				JSONObject jObj;
				List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
				nameValuePairs1.add(new BasicNameValuePair("IMEI", DEVICE_ID));
				nameValuePairs1.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
						"UTF-8"));
				httpPost.setHeader(new BasicHeader("Authorization",
						"YOUR_AUTHORIZATION_TOKEN"));
				httpPost.setHeader(new BasicHeader("IMEI_HEADER",
						DEVICE_ID));
				
				Log.e("TAG", "doInBackground: " );
				// MyHttpClient supplies the client for the first attempt, so its own settings, not
				// the params built above, govern this call.
				HttpResponse httpResponse = MyHttpClient.getNewHttpClient()
						.execute(httpPost);

			    String Responce = convertResponseToStringVP(httpResponse);
				System.out.println("Original Responce " + Responce);
				// A reply that is not a JSON object throws JSONException and returns Data Error
				// without a retry; only IOExceptions are retried.
				jObj = new JSONObject(Responce);

				// Arrays are cleared and refilled only when success equals the string 1. With any
				// other value, or no success key, nothing is reassigned, so response becomes the
				// earlier ConsumerArray text, or an empty string when none was set.
				if (jObj.has("success")) {
					if (jObj.getString("success").equals("1")) {
						 // All arrays are reset before any is read, so within a reply that
						 // succeeds no array carries over from an earlier call.
						 ConsumerArray = null;

						 minimum_chargeArray = null;
						 energy_chargeArray = null;
						 greenpower_charge = null;
						 TOU_charge = null;
						 banking_charge = null;
						 fix_chargeArray = null;
						 cycle_masterArray = null;
						 meter_positionArray = null;
						 ed_masterArray = null;
						 tariff_tblArray = null;
						 Mtr_rentArray = null;
						 setupArray = null;
						 userArray = null;
						 holidayArray = null;
						 payamountArray = null;
						 mtrchangeArray = null;
						 selfieArray = null;


						// URL is optional in this response, unlike the payment and meter change
						// replies where getString requires it.
						DownloadURL = jObj.has("URL") ? jObj.getString("URL") : "";
						// Each key is optional: a missing one gives an empty array, and
						// Check_Other_transaction skips empty arrays, so that local table keeps
						// its existing rows. A value that is present but not an array throws, and
						// the task returns Data Error.
						ConsumerArray = jObj.has("consumer")
								? new JSONArray(jObj.getString("consumer")) : new JSONArray();

						payamountArray = jObj.has("payment")
								? new JSONArray(jObj.getString("payment")) : new JSONArray();

						minimum_chargeArray = jObj.has("minimum_charge")
								? new JSONArray(jObj.getString("minimum_charge")) : new JSONArray();

						energy_chargeArray = jObj.has("energy_charge")
								? new JSONArray(jObj.getString("energy_charge")) : new JSONArray();

						greenpower_charge = jObj.has("greenpower_charge")
								? new JSONArray(jObj.getString("greenpower_charge")) : new JSONArray();

						// Key lookups are case-sensitive; this one must arrive as TOU_Charge.
						TOU_charge = jObj.has("TOU_Charge")
								? new JSONArray(jObj.getString("TOU_Charge")) : new JSONArray();

						banking_charge = jObj.has("banking_charge")
								? new JSONArray(jObj.getString("banking_charge")) : new JSONArray();

						fix_chargeArray = jObj.has("fix_charge")
								? new JSONArray(jObj.getString("fix_charge")) : new JSONArray();

						cycle_masterArray = jObj.has("cycle_master")
								? new JSONArray(jObj.getString("cycle_master")) : new JSONArray();

						ed_masterArray = jObj.has("ed_master")
								? new JSONArray(jObj.getString("ed_master")) : new JSONArray();

						tariff_tblArray = jObj.has("tariff_tbl")
								? new JSONArray(jObj.getString("tariff_tbl")) : new JSONArray();

						Mtr_rentArray = jObj.has("Mtr_rent")
								? new JSONArray(jObj.getString("Mtr_rent")) : new JSONArray();

						meter_positionArray = jObj.has("meter_position")
								? new JSONArray(jObj.getString("meter_position")) : new JSONArray();

						setupArray = jObj.has("setup")
								? new JSONArray(jObj.getString("setup")) : new JSONArray();

						userArray = jObj.has("user")
								? new JSONArray(jObj.getString("user")) : new JSONArray();

						holidayArray = jObj.has("holiday")
								? new JSONArray(jObj.getString("holiday")) : new JSONArray();

						selfieArray = jObj.has("selfie")
								? new JSONArray(jObj.getString("selfie")) : new JSONArray();

					} else {
						Log.e("TAG", "doInBackground: Data not found");
					}
				}
				
				// message is optional here; without it MESSAGE becomes empty and the dialogs show
				// blank text.
				MESSAGE = jObj.has("message") ? jObj.getString("message") : "";
				// Example: a reply with success 0 on the first run leaves ConsumerArray null, so
				// the result is empty, and onPostExecute shows MESSAGE in the error dialog instead
				// of writing anything.
				response = ConsumerArray != null ? ConsumerArray.toString() : "";
			} catch (IOException e) {
				String message = String.valueOf(e.getMessage()); // a network error may carry none
				if (message.contains("SSL handshake") || message.contains("timed out") || message.contains("ssl")  || message.contains("connection abort")){
					// retry once with the default client after SSL or timeout failures
					try {
						List<NameValuePair> nameValuePairs1 = new ArrayList<NameValuePair>();
						nameValuePairs1.add(new BasicNameValuePair("IMEI", DEVICE_ID));
						nameValuePairs1.add(new BasicNameValuePair("Auth", "YOUR_AUTH_STRING"));

						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs1,
								"UTF-8"));
						httpPost.setHeader(new BasicHeader("Authorization",
								"YOUR_AUTHORIZATION_TOKEN"));
						httpPost.setHeader(new BasicHeader("IMEI_HEADER",
								DEVICE_ID));

						HttpResponse httpResponse = httpClient.execute(httpPost);

						String Responce = convertResponseToStringVP(httpResponse);
						System.out.println("Original Responce " + Responce);
						JSONObject jObj = new JSONObject(Responce);

						if (jObj.has("success")) {
							if (jObj.getString("success").equals("1")) {
								ConsumerArray = null;

								minimum_chargeArray = null;
								energy_chargeArray = null;
								greenpower_charge = null;
								fix_chargeArray = null;
								cycle_masterArray = null;
								meter_positionArray = null;
								ed_masterArray = null;
								tariff_tblArray = null;
								Mtr_rentArray = null;
								setupArray = null;
								userArray = null;
								holidayArray = null;
								payamountArray = null;
								mtrchangeArray = null;
								selfieArray = null;


								DownloadURL = jObj.has("URL") ? jObj.getString("URL") : "";
								ConsumerArray = jObj.has("consumer")
										? new JSONArray(jObj.getString("consumer")) : new JSONArray();

								payamountArray = jObj.has("payment")
										? new JSONArray(jObj.getString("payment")) : new JSONArray();

								minimum_chargeArray = jObj.has("minimum_charge")
										? new JSONArray(jObj.getString("minimum_charge")) : new JSONArray();

								energy_chargeArray = jObj.has("energy_charge")
										? new JSONArray(jObj.getString("energy_charge")) : new JSONArray();

								greenpower_charge = jObj.has("greenpower_charge")
										? new JSONArray(jObj.getString("greenpower_charge")) : new JSONArray();

								TOU_charge = jObj.has("TOU_Charge")
										? new JSONArray(jObj.getString("TOU_Charge")) : new JSONArray();

								banking_charge = jObj.has("banking_charge")
										? new JSONArray(jObj.getString("banking_charge")) : new JSONArray();

								fix_chargeArray = jObj.has("fix_charge")
										? new JSONArray(jObj.getString("fix_charge")) : new JSONArray();

								cycle_masterArray = jObj.has("cycle_master")
										? new JSONArray(jObj.getString("cycle_master")) : new JSONArray();

								ed_masterArray = jObj.has("ed_master")
										? new JSONArray(jObj.getString("ed_master")) : new JSONArray();

								tariff_tblArray = jObj.has("tariff_tbl")
										? new JSONArray(jObj.getString("tariff_tbl")) : new JSONArray();

								Mtr_rentArray = jObj.has("Mtr_rent")
										? new JSONArray(jObj.getString("Mtr_rent")) : new JSONArray();

								meter_positionArray = jObj.has("meter_position")
										? new JSONArray(jObj.getString("meter_position")) : new JSONArray();

								setupArray = jObj.has("setup")
										? new JSONArray(jObj.getString("setup")) : new JSONArray();

								userArray = jObj.has("user")
										? new JSONArray(jObj.getString("user")) : new JSONArray();

								holidayArray = jObj.has("holiday")
										? new JSONArray(jObj.getString("holiday")) : new JSONArray();

								selfieArray = jObj.has("selfie")
										? new JSONArray(jObj.getString("selfie")) : new JSONArray();

							} else {
								Log.e("TAG", "doInBackground: Data not found");
							}
						}

						MESSAGE = jObj.has("message") ? jObj.getString("message") : "";
						// Falling back to result gives the same empty string as the first
						// attempt's fallback.
						response = ConsumerArray != null ? ConsumerArray.toString() : result;
					}catch (IOException e1) {
						e1.printStackTrace();
						response = "No Internet";
					} catch (JSONException e1) {
						response = "Data Error";
						g.checkApiFail(
								"get_data_download.php",
								e1.getMessage());
						e1.printStackTrace();
					}

				} else{
					e.printStackTrace();
					response = "No Internet";
				}
			} catch (JSONException e) {
				response = "Data Error";
				g.checkApiFail(
						"get_data_download.php",
						e.getMessage());
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Runs on the UI thread before the consumer rows are written. Each non-empty array has its
		 * own block: the table is cleared, then each row is inserted. A JSONException ends only
		 * that block, keeping the rows inserted so far, and the next block still runs. Null or
		 * empty arrays leave their tables untouched.
		 */
		protected void Check_Other_transaction()

		{

			if (payamountArray != null && payamountArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deletePaymentSync();

					helper.close();
					for(int i=0; i<payamountArray.length(); i++)
					{


						JSONObject LD=payamountArray.getJSONObject(i);
						helper.openDataBase();

						String CONS_NO,CYC_NO,PAYMENT,DATE;

						LD=payamountArray.getJSONObject(i);
						// All four keys are required; a missing one ends the payment block after
						// the table has been emptied.
						CONS_NO=LD.getString("cons_no");
						CYC_NO=LD.getString("cyc_no");
						PAYMENT=LD.getString("pay_amount");
						DATE=LD.getString("pay_date");
						helper.openDataBase();
						helper.insertPayment(CONS_NO,CYC_NO,PAYMENT,DATE);
						helper.close();
					}
					System.out.println("PAYMENT END");

				} catch (JSONException e) {
					e.printStackTrace();

				}
				payamountArray = null;
			}

			// Energy charge rows need all eleven keys; a missing one stops this block after its
			// table was cleared.
			if (energy_chargeArray != null && energy_chargeArray.length()>0)
			{



				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteEnergy_charge();

					helper.close();
					for(int i=0; i<energy_chargeArray.length(); i++)
					{
						JSONObject LD=energy_chargeArray.getJSONObject(i);
						String TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELDS,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE;
						TARIFF_ID=LD.getString("tariff_id");
						// Tariff codes are trimmed here and in the green power, TOU and banking
						// blocks, so those stored codes carry no surrounding spaces from the
						// server.
						TRF_CODE=LD.getString("trf_code").trim();
						IND_TYPE=LD.getString("ind_type");
						TYPE=LD.getString("type");
						MEASURE_FROM=LD.getString("measure_from");
						MEASURE_TO=LD.getString("measure_to");
						MEASURE_FIELDS=LD.getString("measure_field");
						PS_PER_UNIT=LD.getString("ps_per_unit");
						SEA_OFF=LD.getString("sea_off");
						EFFECTIVE_DATE=LD.getString("effective_date");
						TILL_DATE=LD.getString("till_date");

						helper.openDataBase();
						helper.insertEnergy_charge(TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELDS,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				energy_chargeArray = null;
			}


			if (greenpower_charge != null && greenpower_charge.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteGreenPower_charge();

					helper.close();
					for(int i=0; i<greenpower_charge.length(); i++)
					{
						JSONObject LD=greenpower_charge.getJSONObject(i);
						String GID,TRF_CODE,TARIFF_ID,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELD,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE;
						// Green power rows use uppercase keys, unlike the lowercase energy charge
						// keys.
						GID=LD.getString("GID");
						TRF_CODE=LD.getString("TRF_CODE").trim();
						TARIFF_ID=LD.getString("TARIFF_ID");
						TYPE=LD.getString("TYPE");
						MEASURE_FROM=LD.getString("MEASURE_FROM");
						MEASURE_TO=LD.getString("MEASURE_TO");
						MEASURE_FIELD=LD.getString("MEASURE_FIELD");
						PS_PER_UNIT=LD.getString("PS_PER_UNIT");
						SEA_OFF=LD.getString("SEA_OFF");
						EFFECTIVE_DATE=LD.getString("EFFECTIVE_DATE");
						TILL_DATE=LD.getString("TILL_DATE");

						helper.openDataBase();
						helper.insertGreenPower_charge(GID,TRF_CODE,TARIFF_ID,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELD,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE);
						helper.close();
					}
					System.out.println("GRN END");
				} catch (JSONException e) {
					e.printStackTrace();

				}
				greenpower_charge = null;
			}


			if (TOU_charge != null && TOU_charge.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteTOU_charge();

					helper.close();
					for(int i=0; i<TOU_charge.length(); i++)
					{
						JSONObject LD=TOU_charge.getJSONObject(i);
						String TOU_ID,TRF_CODE,TARIFF_ID,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELD,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE;
						// TOU rows use the same uppercase key set as green power, with TOU_ID in
						// place of GID.
						TOU_ID = LD.getString("TOU_ID");
						TRF_CODE = LD.getString("TRF_CODE").trim();
						TARIFF_ID = LD.getString("TARIFF_ID");
						TYPE = LD.getString("TYPE");
						MEASURE_FROM = LD.getString("MEASURE_FROM");
						MEASURE_TO = LD.getString("MEASURE_TO");
						MEASURE_FIELD = LD.getString("MEASURE_FIELD");
						PS_PER_UNIT = LD.getString("PS_PER_UNIT");
						SEA_OFF = LD.getString("SEA_OFF");
						EFFECTIVE_DATE = LD.getString("EFFECTIVE_DATE");
						TILL_DATE = LD.getString("TILL_DATE");

						helper.openDataBase();
						helper.insertTOU_charge(TOU_ID,TRF_CODE,TARIFF_ID,TYPE,MEASURE_FROM,MEASURE_TO,MEASURE_FIELD,PS_PER_UNIT,SEA_OFF,EFFECTIVE_DATE,TILL_DATE);
						helper.close();
					}
					System.out.println("GRN END");
				} catch (JSONException e) {
					e.printStackTrace();

				}
				TOU_charge = null;
			}


			if (banking_charge != null && banking_charge.length()>0)
			{
				try {
					// The database is opened once for the whole banking block. Inserts run without
					// a per-row open and close, and the readback is only printed before the single
					// close.
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteBankingCharge();

					for(int i=0; i<banking_charge.length(); i++)
					{
						JSONObject LD=banking_charge.getJSONObject(i);
						String ID,TARIFF_CODE,RATE,START_DATE,END_DATE,MSME_FLAG;

						ID=LD.getString("ID");
						TARIFF_CODE = LD.getString("TARIFF_CODE").trim();
						RATE = LD.getString("RATE");
						START_DATE = LD.getString("START_DATE");
						END_DATE = LD.getString("END_DATE");
						MSME_FLAG = LD.getString("MSME_FLAG");

						helper.insertBankingCharge(ID,TARIFF_CODE,RATE,START_DATE,END_DATE,MSME_FLAG);
					}
					ArrayList bankingCharges = helper.getBankingCharges();
					System.out.println("Banking charges: " +bankingCharges );
					helper.close();
				} catch (JSONException e) {
					e.printStackTrace();

				}
				banking_charge = null;
			}

			// Each row needs all twelve keys read below; a missing one stops this block after its
			// table was cleared.
			if (fix_chargeArray != null && fix_chargeArray.length()>0)
			{



				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteFix_charge();

					helper.close();
					for(int i=0; i<fix_chargeArray.length(); i++)
					{
						JSONObject LD=fix_chargeArray.getJSONObject(i);
						String TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,LOAD_FROM,LOAD_TO,PER,AMT,MULTIPLY,EXCESS_DEMAND,EFFEVTIVE_DATE,TILL_DATE;
						TARIFF_ID=LD.getString("tariff_id");
						// Unlike the energy, green power and TOU blocks, trf_code is stored here
						// without trim.
						TRF_CODE=LD.getString("trf_code");
						IND_TYPE=LD.getString("ind_type");
						TYPE=LD.getString("type");
						LOAD_FROM=LD.getString("load_from");
						LOAD_TO=LD.getString("load_to");
						PER=LD.getString("per");
						AMT=LD.getString("amt");
						MULTIPLY=LD.getString("multiply");
						EXCESS_DEMAND=LD.getString("excess_demand");
						EFFEVTIVE_DATE=LD.getString("effective_date");
						TILL_DATE=LD.getString("till_date");

						helper.openDataBase();
						helper.insertFix_charge(TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,LOAD_FROM,LOAD_TO,PER,AMT,MULTIPLY,EXCESS_DEMAND,EFFEVTIVE_DATE,TILL_DATE);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				fix_chargeArray = null;
			}

			// Each cycle row needs subdivision_code, cycle and multiplier.
			if (cycle_masterArray != null && cycle_masterArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteCycle_master();

					helper.close();
					for(int i=0; i<cycle_masterArray.length(); i++)
					{
						JSONObject LD=cycle_masterArray.getJSONObject(i);
						String SUBDIVISON_CODE,CYCLE,MULTIPLIER;
						SUBDIVISON_CODE=LD.getString("subdivision_code");
						CYCLE=LD.getString("cycle");
						MULTIPLIER=LD.getString("multiplier");

						helper.openDataBase();
						helper.insertCycle_master(SUBDIVISON_CODE,CYCLE,MULTIPLIER);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				cycle_masterArray = null;
			}

			// Each row needs tariff_id, ed_per and village_kwh.
			if (ed_masterArray != null && ed_masterArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteEd_master();

					helper.close();
					for(int i=0; i<ed_masterArray.length(); i++)
					{
						JSONObject LD=ed_masterArray.getJSONObject(i);
						String TARIFF_ID,ED_PER,VILLAGE_KWH;
						TARIFF_ID=LD.getString("tariff_id");
						ED_PER=LD.getString("ed_per");
						VILLAGE_KWH=LD.getString("village_kwh");

						helper.openDataBase();
						helper.insertEd_master(TARIFF_ID,ED_PER,VILLAGE_KWH);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				ed_masterArray = null;
			}

			// Each row needs tariff_id and tariff_name.
			if (tariff_tblArray != null && tariff_tblArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteTariff_tbl();

					helper.close();
					for(int i=0; i<tariff_tblArray.length(); i++)
					{
						JSONObject LD=tariff_tblArray.getJSONObject(i);
						String TARIFF_ID,TARIFF_NAME;
						TARIFF_ID=LD.getString("tariff_id");
						TARIFF_NAME=LD.getString("tariff_name");

						helper.openDataBase();
						helper.insertTariff_tbl(TARIFF_ID,TARIFF_NAME);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				tariff_tblArray = null;
			}

			// Each row needs id and title.
			if (meter_positionArray != null && meter_positionArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deletemeter_position();

					helper.close();
					for(int i=0; i<meter_positionArray.length(); i++)
					{
						JSONObject LD=meter_positionArray.getJSONObject(i);

						String ID,TITTLE;
						ID=LD.getString("id");
						TITTLE=LD.getString("title");

						helper.openDataBase();
						helper.insertmeter_position(ID,TITTLE);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
				meter_positionArray = null;
			}

			if (minimum_chargeArray != null && minimum_chargeArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteMinimum_charge();

					helper.close();
					for(int i=0; i<minimum_chargeArray.length(); i++)
					{
						JSONObject LD=minimum_chargeArray.getJSONObject(i);

						String TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,LOAD_FROM,LOAD_TO,PER,RS_CHARGE,MULTIPLY;
						// optString returns an empty string for a missing key, so a row lacking
						// fields is still inserted with blanks instead of ending the block.
						TARIFF_ID = LD.optString("tariff_id");
						TRF_CODE=LD.optString("trf_code");
						IND_TYPE=LD.optString("ind_type");
						TYPE=LD.optString("type");
						LOAD_FROM=LD.optString("load_from");
						LOAD_TO=LD.optString("load_to");
						PER=LD.optString("per");
						RS_CHARGE=LD.optString("rs_charge");
						MULTIPLY=LD.optString("multiply");
						helper.openDataBase();
						helper.insertMinimum_charge(TARIFF_ID,TRF_CODE,IND_TYPE,TYPE,LOAD_FROM,LOAD_TO,PER,RS_CHARGE,MULTIPLY);
						helper.close();

					}
				} catch (JSONException e) {
					// The stack trace is captured into a string and printed in one piece.
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					String sStackTrace = sw.toString(); // stack trace as a string
					System.out.println("Error Here "+ sStackTrace);
				}
				minimum_chargeArray = null;
			}

			// Only the first object is applied, and no delete runs: the setup row is updated in
			// place. sdo_selfie falls back to 0 when absent; every other key is required, and a
			// missing one skips the whole update. Several keys share names with the query
			// parameters that onClick sends.
			if (setupArray != null && setupArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					JSONObject LD=setupArray.getJSONObject(0);
					helper.openDataBase();
					String SDO_SELFIE="0";
					try {
						SDO_SELFIE=LD.getString("sdo_selfie");
					} catch (Exception e) {
					}
					helper.updateSetupTable(LD.getString("MINC"), LD.getString("ENE"),
							LD.getString("FIX"), LD.getString("CYC"), LD.getString("ED"),LD.getString("TR"),
							LD.getString("MTR_RENT"),LD.getString("PG_URL"),LD.getString("MG_URL"), LD.getString("DG_URL"),
							LD.getString("UG_URL"),SDO_SELFIE);
					helper.close();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Only the first object is used. All eight keys are required, so one missing key skips
			// the whole user update.
			if (userArray != null && userArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					JSONObject LD=userArray.getJSONObject(0);
					helper.openDataBase();
					helper.updateSetupTable_user(LD.getString("sdo"), LD.getString("user_name"),
							LD.getString("mtr_name"), LD.getString("PrintVer"), LD.getString("agency_admin"),
							LD.getString("NIGHT_TARIFF"), LD.getString("TOU_CHARGE"),
							LD.getString("banking_charge"));
					helper.close();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (selfieArray != null && selfieArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					JSONObject LD=selfieArray.getJSONObject(0);
					helper.openDataBase();
					// Every field starts empty, and the update runs whatever the inner try finds.
					// Example: with selfie_mintime absent, the count, the date and the pg, dg, mg
					// and ug values are kept, and the last three fields go through empty.
					String SELFIECOUNT="",SELFIEDATE="",PGSELFIE="",DGSELFIE="",MGSELFIE="",UGSELFIE=""
							,SELFIE_MINTIME="",SELFIE_MAXTIME="",NO_OF_SELFIE="";
					// fields from the first missing one onwards stay empty
					try {
						SELFIECOUNT=LD.getString("selfiecount");
						SELFIEDATE=LD.getString("selfiedate");
						PGSELFIE=LD.getString("pg_selfie");
						DGSELFIE=LD.getString("dg_selfie");
						MGSELFIE=LD.getString("mg_selfie");
						UGSELFIE=LD.getString("ug_selfie");
						SELFIE_MINTIME=LD.getString("selfie_mintime");
						// max time is kept only when the selfie count is present too
						String maxTime=LD.getString("selfie_maxtime");
						NO_OF_SELFIE=LD.getString("no_of_selfie");
						SELFIE_MAXTIME=maxTime;
					} catch (Exception e) {
					}
					helper.openDataBase();
					helper.updateSetupTable_userSelfie(SELFIECOUNT, SELFIEDATE,
							PGSELFIE, DGSELFIE, MGSELFIE, UGSELFIE,SELFIE_MINTIME,
							SELFIE_MAXTIME,NO_OF_SELFIE);
					helper.close();
					System.out.println("Selfie Array"+String.valueOf(selfieArray));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// The holiday table is replaced only when at least one holiday arrives.
			if (holidayArray != null && holidayArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteHoliday();

					helper.close();
					for(int i=0; i<holidayArray.length(); i++)
					{
						JSONObject LD=holidayArray.getJSONObject(i);


						String HOLIDAY_ID,TITTLE;
						// optString keeps rows with missing keys and stores blanks for them.
						HOLIDAY_ID=LD.optString("holiday_id");
						TITTLE=LD.optString("date_h");

						helper.openDataBase();
						helper.insertHoliday(HOLIDAY_ID,TITTLE);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			if (Mtr_rentArray != null && Mtr_rentArray.length()>0)
			{

				try {
					UGVCLDataBaseHelper helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					helper.deleteMtr_rent();
					helper.close();
					for(int i=0; i<Mtr_rentArray.length(); i++)
					{
						JSONObject LD=Mtr_rentArray.getJSONObject(i);

						String MTR_RENT,MTR_RENT_CODE;
						MTR_RENT=LD.optString("mtr_rent");
						MTR_RENT_CODE=LD.optString("mtr_rent_code");
						helper.openDataBase();
						// insertMtr_rent takes the code first and the rent second, the reverse of
						// the order the two are read.
						helper.insertMtr_rent(MTR_RENT_CODE,MTR_RENT);
						helper.close();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

		}

		/**
		 * Empty, No Internet and Data Error results all end in a dialog without touching the
		 * database; anything else is taken as the consumer array text.
		 */
		@Override
		protected void onPostExecute(String result) {
			System.out.println("Result Data : " + result + " URL" + DownloadURL);
			System.out.println("Result Data :  MESSAGE" + MESSAGE );

			// The single bar binds tighter than ||, so this reads as empty or either marker; it
			// behaves the same as using || throughout.
			if (result.isEmpty() || result.equals("No Internet")| result.equals("Data Error")) {
				if (result.equals("No Internet")) {
					Globals g = (Globals) getApplication();
					MESSAGE = g.get_RomoteServerMsg();
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MasterSyncActivity_all.this);
					alertDialog.setMessage("" + MESSAGE).setCancelable(false)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = alertDialog.create();
					alert.setTitle("LTBill App");
					alert.setIcon(R.drawable.ic_launcher);
					alert.show();

				} else {
					// Besides Data Error, this branch covers the empty result from a reply whose
					// success was not 1. The dialog shows the server's message, and OK opens
					// DownloadURL if an earlier response left one set.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							MasterSyncActivity_all.this);
					alertDialog.setMessage("" + MESSAGE).setCancelable(false)
							.setPositiveButton("ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											if (DownloadURL != null
													&& DownloadURL.length() > 0) {
												Intent browserIntent = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse(DownloadURL));
												startActivity(browserIntent);
											}
										}
									});
					AlertDialog alert = alertDialog.create();
					alert.setTitle("LTBill App");
					alert.setIcon(R.drawable.ic_launcher);
					alert.show();
				}
			} else {
				// Master tables are written before the consumer table is cleared, so a consumer
				// row failure below still leaves the new tariff and charge data in place.
				Check_Other_transaction();
				try {
					UGVCLDataBaseHelper helper;
					Globals global =(Globals) getApplication();

					// alloted_dt is first tried as year-month-day, 12-hour time, nine fraction
					// digits and an AM/PM marker. The output is day, abbreviated month and
					// two-digit year with dotted time, uppercased so the month reads in capitals.
					SimpleDateFormat sdf1 = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss.SSSSSSSSS a", Locale.ENGLISH);
					SimpleDateFormat checkDateFormat = new SimpleDateFormat(
							"dd-MMM-yy hh.mm.ss a", Locale.ENGLISH);

					if (result.isEmpty()) {
						pDialog.dismiss();
						return;
					}

					helper = new UGVCLDataBaseHelper(MasterSyncActivity_all.this);
					helper.openDataBase();
					// Both tables are emptied before parsing, so a failed run leaves them partly
					// filled rather than holding the previous data.
					helper.deleteMasterSync();
					helper.deleteTransactionSync();
					helper.close();

					// result is the consumer array's JSON text. A malformed text throws before any
					// row is inserted and leaves both tables empty.
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {

						JSONObject jObj = jArray.getJSONObject(i);

						helper.openDataBase();
						String datevalue;
						try {
							// When the full pattern fails, f2 reads just a leading year-month-day
							// and ignores the rest, giving midnight, which formats as 12.00.00 AM.
							// If that also fails, the column gets null.
							datevalue = checkDateFormat.format(sdf1.parse(jObj
									.getString("alloted_dt"))).toUpperCase();
						} catch (ParseException e4) {
							try {
								SimpleDateFormat f2 = new SimpleDateFormat(
										"yyyy-MM-dd", Locale.ENGLISH);
								datevalue = checkDateFormat.format(f2.parse(jObj
										.getString("alloted_dt"))).toUpperCase();
							} catch (Exception e5) {
								e5.printStackTrace();
								datevalue = null;
							}
						}

						// cons_no passes through Globals.checkNullEmpty, and three arguments are
						// fixed empty strings. green_power is optional, while every other key is
						// required; a missing one throws JSONException into the handler below.
						helper.insertTitle(
								global.checkNullEmpty(jObj.getString("cons_no")),
								jObj.getString("cons_name"),
								jObj.getString("present_red"),
								jObj.getString("final_rdg"),
								jObj.getString("intial_rdg"),
								jObj.getString("diff"),
								jObj.getString("mtr_mf"),
								jObj.getString("mtr_rent_id"),
								jObj.getString("new_mtr_no"),
								jObj.getString("ract_present_red"),
								jObj.getString("ract_final_rdg"),
								jObj.getString("ract_intial_rdg"),
								jObj.getString("ract_diff"),
								jObj.getString("bill_dem"),
								jObj.getString("mtr_position_id"),
								jObj.getString("hhd_id"),
								jObj.getString("cstatus"), "", "",
								jObj.getString("reading"),
								jObj.getString("mf"),
								jObj.getString("avg"),
								jObj.getString("trf_code"),
								jObj.getString("fix_load"),
								jObj.getString("mtr_no"),
								jObj.getString("lock_month"),
								jObj.getString("reactive_reading"),
								jObj.getString("status"),
								jObj.getString("bill_duration"),
								jObj.getString("previous_date"),
								jObj.getString("effective_date"),
								jObj.getString("old_fuel_rate"),
								jObj.getString("litigation_arre"),
								jObj.getString("theft_arre"),
								jObj.getString("arre"),
								jObj.getString("prov_bill_amt"),
								jObj.getString("mtr_rent"),
								jObj.getString("duty_per"),
								jObj.getString("fuel_charge"),
								jObj.getString("fix_charge"),
								jObj.getString("sea_ind"),
								jObj.getString("ind_type"),
								jObj.getString("lock_days"),
								jObj.getString("no_of_days"),
								jObj.getString("bill_id"), "",
								jObj.getString("cyc_no"),
								jObj.getString("mtr_reader_no"),
								jObj.getString("book_no"),
								jObj.getString("rt_code"),
								jObj.getString("avg_actual_dem"),
								jObj.getString("tot_village_kwh"),
								jObj.getString("tot_village_amt"),
								jObj.getString("addr1"),
								jObj.getString("addr2"),
								jObj.getString("addr3"),
								jObj.getString("advc_int"),
								jObj.getString("advc_int_dt"),
								jObj.getString("advc_payt"),
								jObj.getString("billing_date"),
								jObj.getString("capacitor_rent"),
								jObj.getString("ed_exempt_date"),
								jObj.getString("feeder_cd"),
								jObj.getString("free_unit"),
								jObj.getString("fuse_misc_charge"),
								jObj.getString("last_bill_amt"),
								jObj.getString("last_units"),
								jObj.getString("late_bill_diff"),
								jObj.getString("old_no"),
								jObj.getString("total"),
								jObj.getString("total_payt"),
								jObj.getString("theft_indicator"),
								jObj.getString("security_deposit"),
								jObj.getString("trans_loc"),
								jObj.getString("dpc"),
								jObj.getString("adjustment"),
								jObj.getString("payt_upto_date"),
								jObj.getString("lmonth1"),
								jObj.getString("lmonth2"),
								jObj.getString("lmonth3"),
								jObj.getString("lcons1"),
								jObj.getString("lcons2"),
								jObj.getString("lcons3"),
								jObj.getString("lbillamt1"),
								jObj.getString("lbillamt2"),
								jObj.getString("lbillamt3"),
								jObj.getString("sdo_name"), datevalue,
								jObj.getString("user_name"),
								jObj.getString("time_switch_rent"),
								jObj.getString("solar_ind"),
								jObj.getString("net_meter_no"),
								jObj.getString("meter_type"),
								jObj.getString("meter_sequece"),
								jObj.getString("imp_past"),
								jObj.getString("exp_past"),
								jObj.getString("sub_meter_count"),
								jObj.getString("off_pick"),
								jObj.getString("night_reading"),
								jObj.getString("cmd")
								,
								jObj.getString("cmd_night"),
								jObj.getString("cmd_off_pick"),
								jObj.getString("kvah"),
								jObj.getString("temp_end_date"),
								jObj.getString("appc_rate"),
								jObj.getString("rent_code"),
								jObj.getString("master_nobill"),
								jObj.getString("b4_lockdown_dt"),
								jObj.getString("pick_reading"),
								jObj.getString("offpick_avg"),
								jObj.getString("pick_avg"),
								jObj.getString("night_avg"),
								jObj.getString("offpick_final"),
								jObj.getString("offpick_intial"),
								jObj.getString("pick_final"),
								jObj.getString("pick_intial"),
								jObj.getString("night_final"),
								jObj.getString("night_intial"),
								jObj.has("green_power") ? jObj.getString("green_power") : ""

								);
						helper.close();
						// The success dialog is raised once, after the last row. An empty consumer
						// array clears both tables and shows no dialog.
						if(i==jArray.length()-1)
						{
							Log.println(Log.ASSERT, "TAG--", "onPostExecute: "+jArray.length());
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									MasterSyncActivity_all.this);
							alertDialog
									.setMessage("" + MESSAGE)
									.setCancelable(false)
									.setPositiveButton(
											"ok",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
													finish();
												}
											});
							AlertDialog alert = alertDialog.create();
							alert.setTitle("LTBill App");
							alert.setIcon(R.drawable.ic_launcher);
							alert.show();
						}
					}

					// Runs only after every row was inserted. It reads ConsumerArray, the same
					// data as result, into Cons.
					ParseData();

				} catch (JSONException e) {
					e.printStackTrace();
					// The download stopped at a row it could not read: say so, and keep the
					// screen open to try again
					new AlertDialog.Builder(MasterSyncActivity_all.this)
							.setMessage("Download failed: " + e.getMessage())
							.setCancelable(false).setPositiveButton("ok", null).show();
				}
			}
			// Dismisses the shared progress dialog after either an error dialog or the database
			// writes.
			pDialog.dismiss();
		}
	}

	/**
	 * The body is decoded as UTF-8, then reread line by line with a newline appended to each, so
	 * CRLF line ends become LF and non-empty text ends with a newline. A failure while rereading
	 * is logged and returns an empty string, which the tasks' JSONObject parse rejects as Data
	 * Error.
	 */
	public String convertResponseToStringVP(HttpResponse response)
			throws IllegalStateException, IOException {
		String res = "";
		response.getEntity();
		String responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
		// The decoded text is turned back into UTF-8 bytes only so it can be read again by line.
		InputStream in = new ByteArrayInputStream(responseString.getBytes(StandardCharsets.UTF_8));

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in, StandardCharsets.UTF_8), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			in.close();
			res = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e);
		}
		return res;
	}

	/**
	 * Decodes the body as UTF-8, re-encodes it with the platform default charset and rebuilds a
	 * String from 512-byte reads of those bytes.
	 */
	public String convertResponseToString(HttpResponse response)
			throws IllegalStateException, IOException {
		StringBuffer buffer;
		String responseString = null;
		responseString = EntityUtils.toString(response.getEntity(), "UTF-8");
		InputStream in = new ByteArrayInputStream(responseString.getBytes());

		response.getEntity().getContentLength();
		buffer = new StringBuffer();
		int size = 512;

		if (responseString.getBytes().length < 0) {
			return "";
		}
		byte[] by = new byte[size];

		int read = 0;
		try {
			while ((read = in.read(by)) != -1) {
				buffer.append(new String(by, 0, read));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return buffer.toString();
	}

	/**
	 * Returns true only when an active network exists and reports itself connected. A server that
	 * can't be reached still surfaces later, as an IOException inside the tasks.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
	
	
	private void Notification(String title,String desc)
	{
	}

	
	public String findDeviceID() {
		TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		mngr.getPhoneType();
		return Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	
	
    /**
     * Builds a ConsumerData for each element of ConsumerArray and appends it to Cons. Each field
     * sits in its own try, so a missing key gives that field an empty string.
     */
    public void ParseData()
  {

	try {
           
        // ConsumerArray is non-null here: onPostExecute calls this only after a non-empty,
        // non-marker result, and that text comes from ConsumerArray.
        ConsumerData[] Data = new ConsumerData[ConsumerArray.length()];
        
        for(int i=0; i<ConsumerArray.length(); i++)
        {
       
		    Data[i]= new ConsumerData();
       
    	    JSONObject LD=ConsumerArray.getJSONObject(i);

                    try
                    {
                        Data[i].setConsumerNumber(LD.getString("cons_no"));
                    }
                    catch(Exception e2){

                        Data[i].setConsumerNumber("");
                    }
                    // This log line reads cons_no outside any inner try, so a row without cons_no
                    // throws into the outer handler; the loop ends with earlier rows already in
                    // Cons.
                    System.out.println("Consumer Number: "+LD.getString("cons_no")); //CONS_NO
                    try{
        			Data[i].setConsumerName(LD.getString("cons_name")); //CONSUMER_NAME
        		}catch(Exception e2){
        			Data[i].setConsumerName("");
        		}
        		try{
        			Data[i].set_present_red(LD.getString("present_red")); //PRESENT_RED
        		}catch(Exception e2){
        			Data[i].set_present_red("");
        		}
        		try{
        			Data[i].set_mtr_no(LD.getString("mtr_no")); //MTR_NO
        		}catch(Exception e2){
        			Data[i].set_mtr_no("");
        		}
        		try{
        			Data[i].set_final_rdg(LD.getString("final_rdg")); //FINAL_RDG
        		}catch(Exception e2){
        			Data[i].set_final_rdg("");
        		}
        		try{
        			Data[i].set_intial_rdg(LD.getString("intial_rdg")); //INTIAL_RDG
        		}catch(Exception e2){
        			Data[i].set_intial_rdg("");
        		}
        		try{
        			Data[i].set_diff(LD.getString("diff")); //DIFF
        		}catch(Exception e2){
        			Data[i].set_diff("");
        		}
        		try{
        			Data[i].set_mtr_mf(LD.getString("mtr_mf")); //MTR_MF
        		}catch(Exception e2){
        			Data[i].set_mtr_mf("");
        		}
        		try{
        			Data[i].set_mtr_rent_id(LD.getString("mtr_rent_id")); //MTR_RENT_ID
        		}catch(Exception e2){
        			Data[i].set_mtr_rent_id("");
        		}
        		try{
        			Data[i].set_new_mtr_no(LD.getString("new_mtr_no")); //NEW_MTR_NO
        		}catch(Exception e2){
        			Data[i].set_new_mtr_no("");
        		}
        		try{
        			Data[i].set_ract_present_red(LD.getString("ract_present_red")); //RACT_PRESENT_RED
        		}catch(Exception e2){
        			Data[i].set_ract_present_red("");
        		}
        		try{
        			Data[i].set_ract_final_rdg(LD.getString("ract_final_rdg")); //RACT_FINAL_RDG
        		}catch(Exception e2){
        			Data[i].set_ract_final_rdg("");
        		}
        		try{
        			Data[i].set_ract_intial_rdg(LD.getString("ract_intial_rdg")); //RACT_INTIAL_RDG
        		}catch(Exception e2){
        			Data[i].set_ract_intial_rdg("");
        		}
        		try{
        			Data[i].set_ract_diff(LD.getString("ract_diff")); //RACT_DIFF
        		}catch(Exception e2){
        			Data[i].set_ract_diff("");
        		}
        		try{
        			Data[i].set_bill_dem(LD.getString("bill_dem")); //BILL_DEM
        		}catch(Exception e2){
        			Data[i].set_bill_dem("");
        		}
        		try{
        			Data[i].set_mtr_position_id(LD.getString("mtr_position_id")); //MTR_POSITION_ID
        		}catch(Exception e2){
        			Data[i].set_mtr_position_id("");
        		}
        		try{
        			Data[i].set_hhd_id(LD.getString("hhd_id")); //HHD_ID
        		}catch(Exception e2){
        			Data[i].set_hhd_id("");
        		}
        		try{
        			// The local status field takes the server's cstatus key, not status.
        			Data[i].set_status(LD.getString("cstatus")); //CSTATUS
        		}catch(Exception e2){
        			Data[i].set_status("");
        		}
        		try{
        			Data[i].set_reading(LD.getString("reading")); //READING
        		}catch(Exception e2){
        			Data[i].set_reading("");
        		}
        		try{
        			Data[i].set_mf(LD.getString("mf")); //MF
        		}catch(Exception e2){
        			Data[i].set_mf("");
        		}
        		try{
        			Data[i].set_avg(LD.getString("avg")); //AVG
        		}catch(Exception e2){
        			Data[i].set_avg("");
        		}
        		try{
        			Data[i].set_trf_code(LD.getString("trf_code")); //TRF_CODE
        		}catch(Exception e2){
        			Data[i].set_trf_code("");
        		}
        		try{
        			Data[i].set_fix_load(LD.getString("fix_load")); //FIX_LOAD
        		}catch(Exception e2){
        			Data[i].set_fix_load("");
        		}
        		try{
        			Data[i].set_dpc(LD.getString("dpc")); //DPC
        		}catch(Exception e2){
        			Data[i].set_dpc("");
        		}
        		try{
        			Data[i].set_arre(LD.getString("arre")); //ARRE
        		}catch(Exception e2){
        			Data[i].set_arre("");
        		}
        		try{
        			Data[i].set_sea_ind(LD.getString("sea_ind")); //SEA_IND
        		}catch(Exception e2){
        			Data[i].set_sea_ind("");
        		}

        		// Coordinates always start empty here; nothing in the download supplies them.
        		Data[i].set_latitude("");
			  Data[i].set_longitude("");

        
			  // Appended whether or not some fields fell back to empty strings.
			  Cons.add(Data[i]);
              
		
           
        }
      } catch (JSONException e) {
          e.printStackTrace();
      }

  }
}
