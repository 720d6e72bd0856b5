/*
 * Downloads the consumer list and billing master tables for a chosen cycle, meter reader, book and
 * route range, and stores them in the local database. onCreate reads device identity from the
 * Globals application object, then checks for unsynced offline transactions and disables
 * downloading if any exist. The download button builds a query URL from the five inputs plus the
 * first setup row's values, and DownloadWebPageTask fetches and parses the JSON reply on a worker
 * thread into shared array fields. Back on the UI thread, onPostExecute rewrites the master tables
 * through Check_Other_transaction, clears the master and transaction sync tables, inserts each
 * consumer with insertTitle, and then fills Cons through ParseData.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both buttons register this activity as their listener, so every click is handled in onClick by
 * view id.
 */
public class MasterSyncActivity extends Activity implements View.OnClickListener {
	private EditText cycleNoET, meterNoET, bookNoET, rootCodeToET, rootCodeFromET;
	private Button downloadBtn, cancelBtn;
	private ProgressDialog pDialog;
	/**
	 * response holds either the consumer array as JSON text after a full parse, or one of the
	 * exact markers "No Internet" or "Data Error", which onPostExecute branches on. MESSAGE and
	 * DownloadURL come from the reply's message and URL keys. They keep their earlier values when
	 * a reply fails before reaching those keys.
	 */
	private String response, MESSAGE = new String(), DownloadURL = new String();
	private Cursor PenTrans;
	/**
	 * doInBackground writes these on the worker thread, and onPostExecute and
	 * Check_Other_transaction read them on the UI thread. AsyncTask orders the two phases, so the
	 * values set in the background are the ones seen afterwards.
	 */
	private JSONArray ConsumerArray, minimum_chargeArray, energy_chargeArray, green_powerArray, fix_chargeArray, cycle_masterArray, ed_masterArray,  tariff_tblArray,setupArray;   
	/**
	 * ParseData appends to this list and nothing shown clears it, so it holds the consumers of
	 * every successful download since onCreate.
	 */
	private ArrayList<ConsumerData> Cons = new ArrayList<ConsumerData>();
		/**
		 * Set in onCreate to the Application object cast to Globals. Supplies the base URL,
		 * identity values, the remote-server message and API failure reporting.
		 */
		Globals g ;
		/**
		 * The request appends "get_all_consumer.php?..." straight onto URL, so the base must
		 * already end with the path separator. DEVICE_ID and MAC_ID stay "" and PACK_VERSION stays
		 * "1.0" when their lookups fail. Those defaults are then sent in the query as they are.
		 */
		private String URL="" ,DEVICE_ID="",MAC_ID="", PACK_VERSION="1.0" ;
		 /**
		  * Setup rows read from the database at click time. Only the first row's MINC, ENE, FIX,
		  * CYC, ED and TR values are used, as query parameters.
		  */
		 private ArrayList<SetupData> SetupD;
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master_sync_layout);

		// The cast throws ClassCastException unless the manifest's application class is Globals.
		g = ((Globals) getApplication());
		URL=g.get_URL();
		// Each identity lookup has its own try, so a failure leaves only that value at its default
		// and the later lookups still run.
		try {
			DEVICE_ID = g.get_DEVICE_ID();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			MAC_ID = Globals.get_MAC_ID(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			PACK_VERSION = g.get_PACK_VERSION();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		cycleNoET = (EditText) findViewById(R.id.cycleNoET);
		// Despite its name, this field is bound to the meter-reading view, and its text is sent as
		// mtr_reader_no.
		meterNoET = (EditText) findViewById(R.id.meterReadingET);
		bookNoET = (EditText) findViewById(R.id.bookNoET);
		rootCodeToET = (EditText) findViewById(R.id.rootCodeToET);
		rootCodeFromET = (EditText) findViewById(R.id.rootCodeFromET);
		downloadBtn = (Button) findViewById(R.id.downloadBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);

		downloadBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// This one dialog is shared with the task: onPreExecute shows it and onPostExecute
		// dismisses it. Because it can't be cancelled, the user can't dismiss it while the
		// download is running.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Downloading Data");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");
		Cons = new ArrayList<ConsumerData>();
// The pending-sync check runs before any download. While offline bills wait for sync, the download,
// which replaces the transaction table, stays off.
TransactionCheck();
	}

	////////////////////////////WARN ABOUT OFFLINE TRANSACTIONS PENDING SYNC////////////////////////////////////
	public void TransactionCheck(){
		// Opens the database just long enough to count pending rows and closes it before any UI
		// work.
		UGVCLDataBaseHelper myDbHelper = new UGVCLDataBaseHelper(
				getApplicationContext());
		myDbHelper.openDataBase();
		int Count=myDbHelper.getPendingTransactionSync();
		myDbHelper.close();

		if(Count>0){
			// Nothing in this activity enables the button again. A pending count therefore blocks
			// downloading until the screen is reopened after syncing.
			downloadBtn.setEnabled(false);
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					MasterSyncActivity.this);
			dialog.setMessage( "Total "+Count+ " OFFLINE transaction pending for Sync. Sync data before downloading..... ")
					.setCancelable(false)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alert = dialog.create();
			alert.setTitle("LTBill App");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.downloadBtn:
			// The single & evaluates all five checks, and since none has side effects the result
			// equals &&. Only the exact empty string is rejected, so a field holding just a space
			// passes.
			if (!cycleNoET.getText().toString().equals("")
					& !meterNoET.getText().toString().equals("")
					& !bookNoET.getText().toString().equals("")
					& !rootCodeFromET.getText().toString().equals("")
					& !rootCodeToET.getText().toString().equals("")) {

				{
				// The setup table must have at least one row, because get(0) below throws on an
				// empty list.
				UGVCLDataBaseHelper dbhelper = new UGVCLDataBaseHelper(getApplicationContext());
				dbhelper.openDataBase();
				SetupD = dbhelper.getSetupValue();
				dbhelper.close();
				// Logs the same URL that is sent below. For example, cycle 3, reader 12, book 7
				// and route 1 to 5 give
				// "get_all_consumer.php?cyc_no=3&mtr_reader_no=12&book_no=7&rt_code_to=5&rt_code_from=1&IMEI=..."
				// appended to URL. Note that rt_code_to comes before rt_code_from.
				System.out.println("SETUP : "+ URL
						+ "get_all_consumer.php?cyc_no="
						+ cycleNoET.getText().toString()
						+ "&mtr_reader_no="
						+ meterNoET.getText().toString()
						+ "&book_no="
						+ bookNoET.getText().toString()
						+ "&rt_code_to="
						+ rootCodeToET.getText().toString()
						+ "&rt_code_from="
						+ rootCodeFromET.getText().toString()
						+ "&IMEI="+DEVICE_ID+"&MAC_ID="+MAC_ID+"&MINC="
						+ SetupD.get(0).get_MINC()
						+"&ENE="+ SetupD.get(0).get_ENE()
						+"&FIX="+ SetupD.get(0).get_FIX()
						+"&CYC="+ SetupD.get(0).get_CYC()
						+"&ED="+ SetupD.get(0).get_ED()
						+"&TR="+ SetupD.get(0).get_TR()
						+"&APP_VER="+ PACK_VERSION); 
				
				
				// This only tells whether a network is connected. An unreachable server surfaces
				// later as an IOException and is reported as "No Internet".
				if (isNetworkAvailable()) {
					new DownloadWebPageTask()
							.execute(URL
									+ "get_all_consumer.php?cyc_no="
									+ cycleNoET.getText().toString()
									+ "&mtr_reader_no="
									+ meterNoET.getText().toString()
									+ "&book_no="
									+ bookNoET.getText().toString()
									+ "&rt_code_to="
									+ rootCodeToET.getText().toString()
									+ "&rt_code_from="
									+ rootCodeFromET.getText().toString()
									+ "&IMEI="+DEVICE_ID+"&MAC_ID="+MAC_ID+"&MINC="
									+ SetupD.get(0).get_MINC()
									+"&ENE="+ SetupD.get(0).get_ENE()
									+"&FIX="+ SetupD.get(0).get_FIX()
									+"&CYC="+ SetupD.get(0).get_CYC()
									+"&ED="+ SetupD.get(0).get_ED()
									+"&TR="+ SetupD.get(0).get_TR()
									+"&APP_VER="+ PACK_VERSION);
				} else {
					Toast.makeText(getApplicationContext(),
							"Internet not available", Toast.LENGTH_SHORT)
							.show();
				}
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please enter all data", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.cancelBtn:
			// Cancel just closes the screen and leaves the database untouched.
			finish();
			break;

	}}

	/// This Class Download the JSON DATA /////
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urls[0]);
			try {
				System.out.println("URL: " + urls[0]);
				// Cleared before each fetch so that no array from an earlier reply survives a
				// failed one.
				ConsumerArray = null;
				minimum_chargeArray = null;
				energy_chargeArray = null;
				green_powerArray = null;
				fix_chargeArray = null;
				cycle_masterArray = null;
				ed_masterArray = null;
				tariff_tblArray = null;
				setupArray = null;

				// URL.openStream performs a plain HTTP GET, with every parameter carried in the
				// query string.
				InputStream is = new URL(urls[0]).openStream();
				try {
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(is, Charset.forName("UTF-8")));
					// The whole body is read into memory before parsing, because JSONObject needs
					// the complete text.
					String jsonText = readAll(rd);
					JSONObject json = new JSONObject(jsonText);

					System.out.println("Original Responce is: "
							+ json.toString());
					// MESSAGE and DownloadURL are read before the arrays. If a later key is
					// missing, getString throws, but the new message and link are already set for
					// the Data Error dialog. Every key here is required, and any missing one turns
					// the whole download into Data Error.
					MESSAGE = json.getString("message");
					DownloadURL = json.getString("URL");
					ConsumerArray = new JSONArray(json.getString("consumer"));
					minimum_chargeArray = new JSONArray(json.getString("minimum_charge"));
					energy_chargeArray = new JSONArray(json.getString("energy_charge"));
                    green_powerArray = new JSONArray(json.getString("green_power"));
					 fix_chargeArray = new JSONArray(json.getString("fix_charge"));
					 cycle_masterArray = new JSONArray(json.getString("cycle_master"));
					 ed_masterArray= new JSONArray(json.getString("ed_master"));
					 tariff_tblArray = new JSONArray(json.getString("tariff_tbl"));
					 setupArray = new JSONArray(json.getString("setup"));
					System.out.println("Original Responce is ED: "
							+ ed_masterArray.toString());
				} finally {
					// The finally block closes the stream on both success and parse failure.
					is.close();
				}
				// Reached only if every key parsed. onPostExecute parses this text again to insert
				// the consumers.
				response = ConsumerArray.toString();
				System.out.println("The Result is: " + response);

			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure lands here, whether from no network or an unreachable or failing
				// server, and all of them show the "No Internet" branch.
				response = "No Internet";
			} catch (JSONException e) {
                // Marks the reply as unusable and passes the script name and parser message to
                // g.checkApiFail.
                response = "Data Error";
                g.checkApiFail("get_all_consumer.php",e.getMessage());
				e.printStackTrace();
			}

			// The value goes to onPostExecute on the UI thread.
			return response;
		}
		
		/**
		 * Replaces each master table with the matching section of the reply. Each table is deleted
		 * only when its new array has at least one row, so an empty section keeps the old rows.
		 * Every array is dereferenced without a null check. This is safe only because
		 * onPostExecute calls this method solely after a full parse. A row that can't be read
		 * stops the download there.
		 */
		protected void Check_Other_transaction() throws JSONException
		{
			// Tables are handled in a fixed order: energy, fix, cycle, ED, tariff, minimum charge,
			// then setup. A failure in one leaves the tables before it already replaced and the
			// tables after it untouched.
			if(energy_chargeArray.length()> 0){

				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					// The delete runs in its own open and close before any insert. If row 4 of 10
					// lacks a key, getString throws, rows 0 to 3 stay stored and the rest are
					// lost.
					myHelper.deleteEnergy_charge();
					myHelper.close();

					for (int i = 0; i < (energy_chargeArray.length()); i++) {
						JSONObject jsonData = energy_chargeArray.getJSONObject(i);
						myHelper.openDataBase();
						myHelper.insertEnergy_charge(
								jsonData.getString("tariff_id"),
								jsonData.getString("trf_code"), 
								jsonData.getString("ind_type"), 
								jsonData.getString("type"), 
								jsonData.getString("measure_from"), 
								jsonData.getString("measure_to"), 
								jsonData.getString("measure_field"), 
								jsonData.getString("ps_per_unit"), 
								jsonData.getString("sea_off"), 
								jsonData.getString("effective_date"), 
								jsonData.getString("till_date"));
						myHelper.close();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
					// Dropped once its rows are stored.
					energy_chargeArray = null;
			} 
			
			
			// Same delete-then-insert pattern as the energy table, with twelve required keys per
			// row.
			if(fix_chargeArray.length()> 0){

				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					myHelper.deleteFix_charge();
					myHelper.close();

					for (int i = 0; i < (fix_chargeArray.length()); i++) {
						JSONObject jsonData = fix_chargeArray.getJSONObject(i);
						myHelper.openDataBase();
						myHelper.insertFix_charge(
								jsonData.getString("tariff_id"),
								jsonData.getString("trf_code"),
								jsonData.getString("ind_type"), 
								jsonData.getString("type"), 
								jsonData.getString("load_from"), 
								jsonData.getString("load_to"), 
								jsonData.getString("per"), 
								jsonData.getString("amt"), 
								jsonData.getString("multiply"), 
								jsonData.getString("excess_demand"), 
								jsonData.getString("effective_date"), 
								jsonData.getString("till_date"));
						myHelper.close();
                    
					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
				
				fix_chargeArray = null;
			} 
			
			// Each cycle row needs subdivision_code, cycle and multiplier. Any missing key ends
			// the download with earlier rows kept.
			if(cycle_masterArray.length()> 0){

				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					myHelper.deleteCycle_master();
					myHelper.close();

					for (int i = 0; i < (cycle_masterArray.length()); i++) {
						JSONObject jsonData = cycle_masterArray.getJSONObject(i);
						myHelper.openDataBase();
						myHelper.insertCycle_master(
								jsonData.getString("subdivision_code"),
								jsonData.getString("cycle"), 
								jsonData.getString("multiplier"));
						myHelper.close();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
				cycle_masterArray = null;
			} 
			
			
			// Each ED row needs tariff_id, ed_per and village_kwh.
			if(ed_masterArray.length()> 0){

				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					myHelper.deleteEd_master();
					myHelper.close();

					for (int i = 0; i < (ed_masterArray.length()); i++) {
						JSONObject jsonData = ed_masterArray.getJSONObject(i);
						myHelper.openDataBase();
						myHelper.insertEd_master(
								jsonData.getString("tariff_id"),
								jsonData.getString("ed_per"), 
								jsonData.getString("village_kwh"));
						myHelper.close();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
				ed_masterArray = null;
			} 
			
			
			// Each tariff row maps tariff_id to tariff_name.
			if(tariff_tblArray.length()> 0){

				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					myHelper.deleteTariff_tbl();
					myHelper.close();

					for (int i = 0; i < (tariff_tblArray.length()); i++) {
						JSONObject jsonData = tariff_tblArray.getJSONObject(i);
						myHelper.openDataBase();
						myHelper.insertTariff_tbl(
								jsonData.getString("tariff_id"),
								jsonData.getString("tariff_name"));
						myHelper.close();

					}
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
				
				tariff_tblArray = null;
			} 
			
			
			if(minimum_chargeArray.length()> 0){

				System.out.println("Original Responce is Min: "
						+ minimum_chargeArray.toString());				//----------Insert Data into DATABASE-----------//
				try {
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					myHelper.deleteMinimum_charge();
					myHelper.close();

					for (int i = 0; i < (minimum_chargeArray.length()); i++) {
						JSONObject jsonData = minimum_chargeArray.getJSONObject(i);
						myHelper.openDataBase();
						// Unlike the other tables, this one uses optString, which gives "" for a
						// missing key. A minimum-charge row with absent fields is therefore stored
						// with blanks instead of stopping the download.
						myHelper.insertMinimum_charge(
								jsonData.optString("tariff_id"), 
								jsonData.optString("trf_code"), 
								jsonData.optString("ind_type"), 
								jsonData.optString("type"), 
								jsonData.optString("load_from"), 
								jsonData.optString("load_to"), 
								jsonData.optString("per"), 
								jsonData.optString("rs_charge"), 
								jsonData.optString("multiply"));
						myHelper.close();

					}
				} 
				catch (JSONException e) {
					// Turns the stack trace into a string and prints it with a prefix before
					// rethrowing to onPostExecute.
					StringWriter errors = new StringWriter();
					e.printStackTrace(new PrintWriter(errors));
					String stError = errors.toString();
					System.out.println("Error Here " + stError);
					throw e;
				}
				minimum_chargeArray = null;
			} 
			
			// Only the first setup object is read, and the existing row is updated rather than
			// deleted. Its MINC, ENE, FIX, CYC, ED and TR values are what the next download sends
			// back in its query.
			if(setupArray.length()> 0){

				try{
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(MasterSyncActivity.this);
					JSONObject jsonData= setupArray.getJSONObject(0);
					myHelper.openDataBase();
					// sdo_selfie is the one optional setup key. It stays "0" when it is absent or
					// unreadable, while all other keys below are required.
					String Selfie="0";
					try{
						Selfie=jsonData.getString("sdo_selfie");
					}
					catch (Exception e)
					{

					}
					myHelper.updateSetupTable(jsonData.getString("MINC"),
							jsonData.getString("ENE"),
							jsonData.getString("FIX"),
							jsonData.getString("CYC"), 
							jsonData.getString("ED"), 
							jsonData.getString("TR"), 
							jsonData.getString("MTR_RENT"), 
							jsonData.getString("PG_URL"), 
							jsonData.getString("MG_URL"), 
							jsonData.getString("DG_URL"), 
							jsonData.getString("UG_URL"), 
							Selfie);
					myHelper.close();
				} catch (JSONException e) {
					e.printStackTrace();
					throw e;
				}
			}

		}
		
		
		@Override
		protected void onPostExecute(String jsonData) {
			// Dismissed first, so the result dialogs below are not hidden behind the progress
			// dialog.
			pDialog.dismiss();
			System.out.println("Result Data : "+jsonData + " URL"+DownloadURL);
			// Any string other than the two markers is the consumer array text built in
			// doInBackground.
			if (!jsonData.equals("No Internet") & !jsonData.equals("Data Error")) {
				
				
				try {
					// The master tables are rewritten before the consumer data. If this throws,
					// the consumer and transaction tables stay as they were.
					Check_Other_transaction();
					UGVCLDataBaseHelper myHelper = new UGVCLDataBaseHelper(
							MasterSyncActivity.this);
					myHelper.openDataBase();
					// From here on, both tables are empty. A consumer row with a missing key stops
					// the loop and leaves them holding only the rows stored before it.
					myHelper.deleteMasterSync();
					myHelper.deleteTransactionSync();
					myHelper.close();
					final JSONArray jArray = new JSONArray(jsonData);

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jsonArray = jArray.getJSONObject(i);
						myHelper.openDataBase();
						// Several positions receive "" instead of a reply value. Every argument is
						// a String, so the compiler won't catch a shifted position, and the order
						// must match insertTitle's parameters exactly.
						myHelper.insertTitle(jsonArray.getString("cons_no"),
								jsonArray.getString("cons_name"),
								jsonArray.getString("present_red"),
								jsonArray.getString("final_rdg"),
								jsonArray.getString("intial_rdg"),
								jsonArray.getString("diff"),
								jsonArray.getString("mtr_mf"),
								jsonArray.getString("mtr_rent_id"),
								jsonArray.getString("new_mtr_no"),
								jsonArray.getString("ract_present_red"),
								jsonArray.getString("ract_final_rdg"),
								jsonArray.getString("ract_intial_rdg"),
								jsonArray.getString("ract_diff"),
								jsonArray.getString("bill_dem"),
								jsonArray.getString("mtr_position_id"),
								jsonArray.getString("hhd_id"),
								jsonArray.getString("cstatus"), "",
								"", jsonArray.getString("reading"),
								jsonArray.getString("mf"),
								jsonArray.getString("avg"),
								jsonArray.getString("trf_code"),
								jsonArray.getString("fix_load"),
								jsonArray.getString("mtr_no"),
								jsonArray.getString("lock_month"),
								jsonArray.getString("reactive_reading"),
								jsonArray.getString("status"),
								jsonArray.getString("bill_duration"),
								jsonArray.getString("previous_date"),
								jsonArray.getString("effective_date"),
								jsonArray.getString("old_fuel_rate"),
								jsonArray.getString("litigation_arre"),
								jsonArray.getString("theft_arre"),
								jsonArray.getString("arre"),
								jsonArray.getString("prov_bill_amt"),
								jsonArray.getString("mtr_rent"),
								jsonArray.getString("duty_per"),
								jsonArray.getString("fuel_charge"),
								jsonArray.getString("fix_charge"),
								jsonArray.getString("sea_ind"),
								jsonArray.getString("ind_type"),
								jsonArray.getString("lock_days"),
								jsonArray.getString("no_of_days"),
								jsonArray.getString("bill_id"), "",
								jsonArray.getString("cyc_no"),jsonArray.getString("mtr_reader_no"),jsonArray.getString("book_no"),
								jsonArray.getString("rt_code"),
								jsonArray.getString("avg_actual_dem"),
								jsonArray.getString("tot_village_kwh"),
								jsonArray.getString("tot_village_amt"),
								jsonArray.getString("addr1"),
								jsonArray.getString("addr2"),
								jsonArray.getString("addr3"),
								jsonArray.getString("advc_int"),
								jsonArray.getString("advc_int_dt"),
								jsonArray.getString("advc_payt"),
								jsonArray.getString("billing_date"),
								jsonArray.getString("capacitor_rent"),
								jsonArray.getString("ed_exempt_date"),
								jsonArray.getString("feeder_cd"),
								jsonArray.getString("free_unit"),
								jsonArray.getString("fuse_misc_charge"),
								jsonArray.getString("last_bill_amt"),
								jsonArray.getString("last_units"),
								jsonArray.getString("late_bill_diff"),
								jsonArray.getString("old_no"),
								jsonArray.getString("total"),
								jsonArray.getString("total_payt"),
								jsonArray.getString("theft_indicator"),
								jsonArray.getString("security_deposit"),
								jsonArray.getString("trans_loc"),
								jsonArray.getString("dpc"),
								jsonArray.getString("adjustment"),
								jsonArray.getString("payt_upto_date"),
								jsonArray.getString("lmonth1"),
								jsonArray.getString("lmonth2"),
								jsonArray.getString("lmonth3"),
								jsonArray.getString("lcons1"),
								jsonArray.getString("lcons2"),
								jsonArray.getString("lcons3"),
								jsonArray.getString("lbillamt1"),
								jsonArray.getString("lbillamt2"),
								jsonArray.getString("lbillamt3"),
								jsonArray.getString("sdo_name"),
								jsonArray.getString("alloted_dt"),
								jsonArray.getString("user_name"),
								jsonArray.getString("time_switch_rent"),
								jsonArray.getString("solar_ind"),
								jsonArray.getString("net_meter_no"),
								jsonArray.getString("meter_type"),
								jsonArray.getString("meter_sequece"),
								jsonArray.getString("imp_past"),
								jsonArray.getString("exp_past"),
								jsonArray.getString("sub_meter_count"),
								jsonArray.getString("off_pick"),
								jsonArray.getString("night_reading"),
								jsonArray.getString("cmd"),
								jsonArray.getString("cmd_night"),
								jsonArray.getString("cmd_off_pick"),
								jsonArray.getString("kvah"),
								jsonArray.getString("temp_end_date"),
								jsonArray.getString("appc_rate"),
								jsonArray.getString("rent_code"),
								jsonArray.getString("master_nobill"),
								jsonArray.getString("b4_lockdown_dt"),
								jsonArray.getString("pick_reading"),
								jsonArray.getString("offpick_avg"),
								jsonArray.getString("pick_avg"),
								jsonArray.getString("night_avg"),
								jsonArray.getString("offpick_final"),
								jsonArray.getString("offpick_intial"),
								jsonArray.getString("pick_final"),
								jsonArray.getString("pick_intial"),
								jsonArray.getString("night_final"),
								jsonArray.getString("night_intial"),
								jsonArray.getString("green_power"));
						
						myHelper.close();
						// The confirmation showing the server message appears only after the last
						// row is stored, and its OK closes the activity. With an empty consumer
						// array the loop never runs, so the tables are cleared and no confirmation
						// is shown.
						if (i == jArray.length() - 1) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(
									MasterSyncActivity.this);
							dialog.setMessage("" + MESSAGE)
									.setCancelable(false)
									.setPositiveButton("ok",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
													finish();
												}
											});
							AlertDialog alert = dialog.create();
							alert.setTitle("LTBill App");
							alert.setIcon(R.drawable.ic_launcher);
							alert.show();
						}
					}
					// show() does not wait for the user, so ParseData runs at once, before OK is
					// tapped.
					ParseData();
				} catch (JSONException e) {
					e.printStackTrace();
					// The download stopped at a row it could not read: say so, and keep the
					// screen open to try again
					new AlertDialog.Builder(MasterSyncActivity.this)
							.setMessage("Download failed: " + e.getMessage())
							.setCancelable(false).setPositiveButton("ok", null).show();
				}
			} else if (jsonData.equals("No Internet")) {
				// In this case the reply's message is replaced by the remote-server message from
				// Globals.
				MESSAGE = g.get_RomoteServerMsg();
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MasterSyncActivity.this);
				dialog.setMessage("" + MESSAGE)
						.setCancelable(false)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});
				AlertDialog alert = dialog.create();
				alert.setTitle("LTBill App");
				alert.setIcon(R.drawable.ic_launcher);
				alert.show();
			} 
			else {
				// In the Data Error case, MESSAGE holds whatever the reply set before parsing
				// stopped, or the previous value. For example, a reply with message and URL but no
				// consumer key ends up here. Its OK then opens that URL in a browser, and an empty
				// DownloadURL opens nothing.
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MasterSyncActivity.this);
				dialog.setMessage("" + MESSAGE)
						.setCancelable(false)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										if (DownloadURL != null && DownloadURL.length()>0) {
											Intent browserIntent = new Intent(
													"android.intent.action.VIEW",
													Uri.parse(DownloadURL));
											startActivity(browserIntent);
										}
									}
								});
				AlertDialog alert = dialog.create();
				alert.setTitle("LTBill App");
				alert.setIcon(R.drawable.ic_launcher);
				alert.show();
			}
			System.out.println("2. : "+jsonData);
			System.out.println("The Message Is: " + MESSAGE);

		}
	}

	/// This Function Check for internet connection /////
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// unavailable.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/// This Generates the device ID (IMEI Number) //////
	public String findDeviceID() {
		String deviceID = "";
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.getPhoneType();

		// The call is chosen by API level: getImei from Android O (API 26) onward, getDeviceId
		// below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			deviceID = tm.getImei();
		} else {
			deviceID = tm.getDeviceId();
		}
		return deviceID;
	};

	/**
	 * Reads one char at a time until read returns -1. Each UTF-16 unit is appended as it is, so
	 * characters outside the basic plane keep their surrogate pairs.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}
	/**
	 * Builds one ConsumerData per element of ConsumerArray, filling a subset of fields, and
	 * appends it to Cons. It is called only after a full parse, so ConsumerArray is non-null. Each
	 * setter has its own try that stores "" if the key can't be read. The log line after each
	 * setter calls getString again outside that try, so a missing key still ends the loop at the
	 * outer catch, with earlier consumers already in Cons.
	 */
	public void ParseData() {
		try {

			System.out.println("The Total Data is: "+ConsumerArray.length());
            // The array is sized to the reply's consumer count, and slot i is filled before it is
            // added to Cons.
            ConsumerData[] CD = new ConsumerData[ConsumerArray.length()];
			for (int i = 0; i < (ConsumerArray.length()); i++) {
                CD[i]=new ConsumerData();
				JSONObject jsonArray = ConsumerArray.getJSONObject(i);
				

				System.out.println("=============== No."+(i+1)+" ===============");
					try {
						CD[i].setConsumerNumber(jsonArray.getString("cons_no"));
					} catch (Exception e) {
						CD[i].setConsumerNumber("");
					}
					System.out.println("Consumer Number: " + jsonArray.getString("cons_no"));

					try {
						CD[i].setConsumerName(jsonArray.getString("cons_name"));
					} catch (Exception e) {
						CD[i].setConsumerName("");
					}
					System.out.println("Consumer Name: " + jsonArray.getString("cons_name"));

					
					try {
						CD[i].set_present_red(jsonArray.getString("present_red"));
					} catch (Exception e) {
						CD[i].set_present_red("");
					}
					System.out.println("present_red: " + jsonArray.getString("present_red"));

					
					try {
						CD[i].set_mtr_no(jsonArray.getString("mtr_no"));
					} catch (Exception e) {
						CD[i].set_mtr_no("");
					}
					System.out.println("mtr No: " + jsonArray.getString("mtr_no"));

					
					try {
						CD[i].set_final_rdg(jsonArray.getString("final_rdg"));
					} catch (Exception e) {
						CD[i].set_final_rdg("");
					}
					System.out.println("final_rdg: " + jsonArray.getString("final_rdg"));

					
					try {
						CD[i].set_intial_rdg(jsonArray.getString("intial_rdg"));
					} catch (Exception e) {
						CD[i].set_intial_rdg("");
					}
					System.out.println("intial_rdg: " + jsonArray.getString("intial_rdg"));

					
					try {
						CD[i].set_diff(jsonArray.getString("diff"));
					} catch (Exception e) {
						CD[i].set_diff("");
					}
					System.out.println("diff: " + jsonArray.getString("diff"));

					
					try {
						CD[i].set_mtr_mf(jsonArray.getString("mtr_mf"));
					} catch (Exception e) {
						CD[i].set_mtr_mf("");
					}
					System.out.println("mtr_mf: " + jsonArray.getString("mtr_mf"));

					
					try {
						CD[i].set_mtr_rent_id(jsonArray.getString("mtr_rent_id"));
					} catch (Exception e) {
						CD[i].set_mtr_rent_id("");
					}
					System.out.println("mtr_rent_id: " + jsonArray.getString("mtr_rent_id"));

					
					try {
						CD[i].set_new_mtr_no(jsonArray.getString("new_mtr_no"));
					} catch (Exception e) {
						CD[i].set_new_mtr_no("");
					}
					System.out.println("new_mtr_no: " + jsonArray.getString("new_mtr_no"));

					
					try {
						CD[i].set_ract_present_red(jsonArray.getString("ract_present_red"));
					} catch (Exception e) {
						CD[i].set_ract_present_red("");
					}
					System.out.println("ract_present_red: " + jsonArray.getString("ract_present_red"));

					
					try {
						CD[i].set_ract_final_rdg(jsonArray.getString("ract_final_rdg"));
					} catch (Exception e) {
						CD[i].set_ract_final_rdg("");
					}
					System.out.println("ract_final_rdg: " + jsonArray.getString("ract_final_rdg"));

					
					try {
						CD[i].set_ract_intial_rdg(jsonArray.getString("ract_intial_rdg"));
					} catch (Exception e) {
						CD[i].set_ract_intial_rdg("");
					}
					
					System.out.println("ract_intial_rdg: " + jsonArray.getString("ract_intial_rdg"));
					
					try {
						CD[i].set_ract_diff(jsonArray.getString("ract_diff"));
					} catch (Exception e) {
						CD[i].set_ract_diff("");
					}
					System.out.println("ract_diff: " + jsonArray.getString("ract_diff"));


					
					try {
						CD[i].set_bill_dem(jsonArray.getString("bill_dem"));
					} catch (Exception e) {
						CD[i].set_bill_dem("");
					}
					
					System.out.println("bill_dem: " + jsonArray.getString("bill_dem"));
					
					
					try {
						CD[i].set_mtr_position_id(jsonArray.getString("mtr_position_id"));
					} catch (Exception e) {
						CD[i].set_mtr_position_id("");
					}
					
					System.out.println("mtr_position_id: " + jsonArray.getString("mtr_position_id"));
					
					
					try {
						CD[i].set_hhd_id(jsonArray.getString("hhd_id"));
					} catch (Exception e) {
						CD[i].set_hhd_id("");
					}
					
					System.out.println("hhd_id: " + jsonArray.getString("hhd_id"));
					
					
					try {
						// The reply key cstatus feeds set_status, matching what insertTitle stored
						// from the same key.
						CD[i].set_status(jsonArray.getString("cstatus"));
					} catch (Exception e) {
						CD[i].set_status("");
					}
					
					System.out.println("status: " + jsonArray.getString("cstatus"));
				
					try {
						CD[i].set_reading(jsonArray.getString("reading"));
					} catch (Exception e) {
						CD[i].set_reading("");
					}
					
					System.out.println("reading: " + jsonArray.getString("reading"));
					
				
					try {
						CD[i].set_mf(jsonArray.getString("mf"));
					} catch (Exception e) {
						CD[i].set_mf("");
					}
					
					System.out.println("mf: " + jsonArray.getString("mf"));
				
					try {
						CD[i].set_avg(jsonArray.getString("avg"));
					} catch (Exception e) {
						CD[i].set_avg("");
					}
					
					System.out.println("avg: " + jsonArray.getString("avg"));
				
					try {
						CD[i].set_trf_code(jsonArray.getString("trf_code"));
					} catch (Exception e) {
						CD[i].set_trf_code("");
					}
					
					System.out.println("trf_code: " + jsonArray.getString("trf_code"));
				
					try {
						CD[i].set_fix_load(jsonArray.getString("fix_load"));
					} catch (Exception e) {
						CD[i].set_fix_load("");
					}
					
					System.out.println("fix_load: " + jsonArray.getString("fix_load"));
				
					try {
						CD[i].set_dpc(jsonArray.getString("dpc"));
					} catch (Exception e) {
						CD[i].set_dpc("");
					}
					
					System.out.println("dpc: " + jsonArray.getString("dpc"));
				
					try {
						CD[i].set_arre(jsonArray.getString("arre"));
					} catch (Exception e) {
						CD[i].set_arre("");
					}
					
					System.out.println("Arre: " + jsonArray.getString("arre"));
				
					try {
						CD[i].set_sea_ind(jsonArray.getString("sea_ind"));
					} catch (Exception e) {
						CD[i].set_sea_ind("");
					}
					
					System.out.println("Sea_ind: " + jsonArray.getString("sea_ind"));
				
					
					// Location starts blank, since the reply carries no coordinates.
					CD[i].set_latitude("");
					CD[i].set_longitude("");

	
					
					System.out.println("==================================");
					// Added only after all of this consumer's fields are set, so a consumer that
					// fails partway is never in the list.
					Cons.add(CD[i]);
			}

		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void Notification(String title, String message)
	{
	}
}
