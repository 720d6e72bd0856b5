/*
 * Downloads master and consumer data from the server and replaces the local tables with it.
 * onCreate reads the server URL and device identifiers from the Globals application object, and
 * disables the download button when offline transactions are still pending. Pressing download
 * builds a query from the stored setup values and starts DownloadWebPageTask. Its background step
 * fills the shared JSONArray fields, MESSAGE and DownloadURL from the reply. Then, on the UI
 * thread, onPostExecute calls Check_Other_transaction to rewrite the master tables, reloads the
 * consumer rows, and calls ParseData to fill the in-memory Cons list.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterSyncActivity_all_copy extends Activity  implements View.OnClickListener{
	private EditText cycleNoET, bookNoET, meterNoET, rootCodeFromET, rootCodeToET;
	private Button downloadBtn, cancelBtn;	
	
	private ProgressDialog pDialog;
	/**
	 * response is the task's result: either the consumer array's JSON text, or one of the markers
	 * "No Internet" and "Data Error" that onPostExecute compares against. MESSAGE and DownloadURL
	 * are filled from the reply's "message" and "URL" keys.
	 */
	private String response, MESSAGE = new String(), DownloadURL = new String();
	/**
	 * There is one array per top-level reply key. doInBackground nulls them all before each
	 * request. Check_Other_transaction nulls most of them again once their rows are written.
	 */
	private JSONArray ConsumerArray, minimum_chargeArray, energy_chargeArray, fix_chargeArray, cycle_masterArray, ed_masterArray,
			tariff_tblArray, setupArray, userArray,payamountArray;
	/**
	 * ParseData appends to this list. It is reset only here and in onCreate, so each download
	 * within one activity instance adds to what is already there.
	 */
	private ArrayList<ConsumerData> Cons = new ArrayList<ConsumerData>();
	
	/**
	 * These defaults remain in place when the matching Globals lookup in onCreate throws.
	 */
	private String URL = "", DEVICE_ID = "", MAC_ID="", PACK_VERSION = "1.0";
		
	private Cursor PenTrans;
	Globals g;
	/**
	 * Reloaded on every download press; only element 0 is read.
	 */
	private ArrayList<SetupData>  SetupD;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master_sync_layout_all);
		
		// The application object is cast to Globals, which supplies the server base URL and the
		// identifiers sent with the request.
		g= (Globals)getApplication();
		URL = g.get_URL();
		
		// Each lookup has its own try, so one failure does not skip the others; the failed field
		// keeps its default.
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
		
		downloadBtn = (Button) findViewById(R.id.downloadBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		
		downloadBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	
		// One dialog is reused for every download. It is not cancelable, so it stays up until
		// onPostExecute dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Downloading Data");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");		
		
		Cons = new ArrayList<ConsumerData>();
		
		// Download stays disabled while offline transactions are pending, because a successful
		// download calls deleteTransactionSync. TransactionCheck has already shown its own alert
		// by this point.
		if (TransactionCheck() == 1) {
			downloadBtn.setEnabled(false);
		}
	}
	
	/**
	 * Returns 1 after showing an alert when the pending-sync count is above zero, else 0. For
	 * example, a count of 3 shows "Total 3 OFFLINE transaction pending..." and returns 1.
	 */
	public int TransactionCheck() {
		UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(
				getApplicationContext());
		db_helper.openDataBase();
		int total = db_helper.getPendingTransactionSync();
		db_helper.close();

		System.out.println("Check :" + total);
		if (total > 0) {
			AlertDialog alert = null;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Total "
							+ total
							+ " OFFLINE transaction pending for Sync. Sync data before downloading..... ")
					.setCancelable(false)
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			alert = builder.create();
			alert.setTitle("LTBill App");
			alert.setIcon(R.drawable.ic_launcher);
			alert.show();

			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloadBtn:
			UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(
					getApplicationContext());
			db_helper.openDataBase();
			// Setup values are read fresh on each press. At least one setup row is expected, since
			// get(0) throws on an empty list.
			SetupD  = db_helper.getSetupValue();
			db_helper.close();
			
			// The URL carries DEVICE_ID as IMEI, MAC_ID, the six stored setup values and
			// PACK_VERSION. The same string is passed to the task below.
			System.out.println("SETUP : "+URL+"get_data_download.php?IMEI="+DEVICE_ID+"&MAC_ID="+MAC_ID+"&MINC="+SetupD.get(0).get_MINC()+"&ENE="+SetupD.get(0).get_ENE()+"&FIX="+SetupD.get(0).get_FIX()+"&CYC="+SetupD.get(0).get_CYC()+"&ED="+SetupD.get(0).get_ED()+"&TR="+SetupD.get(0).get_TR()+"&APP_VER="+PACK_VERSION);
				
			if (isNetworkAvailable() == true) {
	// A new task is created on every press, because an AsyncTask instance can be executed only
	// once.
	new DownloadWebPageTask().execute(new String[]{URL+"get_data_download.php?IMEI="+DEVICE_ID+"&MAC_ID="+MAC_ID+"&MINC="+SetupD.get(0).get_MINC()+"&ENE="+SetupD.get(0).get_ENE()+"&FIX="+SetupD.get(0).get_FIX()+"&CYC="+SetupD.get(0).get_CYC()+"&ED="+SetupD.get(0).get_ED()+"&TR="+SetupD.get(0).get_TR()+"&APP_VER="+PACK_VERSION});
				
			} else {				
				Toast.makeText(getApplicationContext(), "Internet not available",Toast.LENGTH_SHORT).show();				
			}
			break;
		case R.id.cancelBtn:
			finish();
			break;	
		}
	}
	
	/**
	 * Returns true only when there is an active network and it reports connected. No active
	 * network gives null, which returns false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Network I/O and JSON parsing run in doInBackground, off the UI thread. onPreExecute and
	 * onPostExecute run on the UI thread, which is where every database write happens.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();			
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// Clearing every array first means that a request which fails before parsing
				// leaves no data from an earlier run in these fields.
				ConsumerArray = null;
				minimum_chargeArray = null;
				energy_chargeArray = null;
				fix_chargeArray = null;
				cycle_masterArray = null;
				ed_masterArray = null;
				tariff_tblArray = null;
				setupArray = null;
				userArray = null;
				payamountArray = null;
				
				// openStream issues the request. The finally block closes the stream even when
				// parsing throws.
				InputStream is = new URL(urls[0]).openStream();
				try {
					BufferedReader rd = new BufferedReader(
							new InputStreamReader(is, Charset.forName("UTF-8")));
					// The whole body is read into one string before parsing, so a truncated reply
					// fails in the JSONObject constructor with "Data Error".
					String jsonText = readAll(rd);
					JSONObject json = new JSONObject(jsonText);
					
					// message and URL are read before any array. If the reply has those two keys
					// but lacks a later one, they survive into the "Data Error" branch of
					// onPostExecute.
					MESSAGE = json.getString("message");
					DownloadURL = json.getString("URL");
					// getString turns an array value into its JSON text, and that text is parsed
					// again here. This works whether the server sends each value as a real array
					// or as a string holding array text. A missing key throws JSONException.
					ConsumerArray = new JSONArray(json.getString("consumer"));
					minimum_chargeArray = new JSONArray(json.getString("minimum_charge"));
					energy_chargeArray = new JSONArray(json.getString("energy_charge"));
					fix_chargeArray = new JSONArray(json.getString("fix_charge"));
					cycle_masterArray = new JSONArray(json.getString("cycle_master"));
					ed_masterArray = new JSONArray(json.getString("ed_master"));
					tariff_tblArray = new JSONArray(json.getString("tariff_tbl"));
					setupArray = new JSONArray(json.getString("setup"));
					userArray = new JSONArray(json.getString("user"));
					payamountArray = new JSONArray(json.getString("payment"));
					

				} finally {
					is.close();
				}
				// The consumer array travels to onPostExecute as text and is parsed again there.
				response = ConsumerArray.toString();

			} catch (IOException e) {
				e.printStackTrace();
				// Any I/O failure, including an unreachable host, is reported with this marker.
				response = "No Internet";
			} catch (JSONException e) {
				// The parse failure is passed to checkApiFail together with the endpoint name
				// before the marker is returned.
				response = "Data Error";
				g.checkApiFail("get_data_download.php", e.getMessage());
				e.printStackTrace();
			}

			return response;
		}	
		
		
		
		/**
		 * Each master array with at least one element empties its table and then inserts every
		 * element, opening and closing the helper around each row. An empty array leaves its table
		 * untouched. A JSONException partway through ends only that table's loop; the table was
		 * already emptied, and the rows before the bad element stay inserted.
		 */
		protected void Check_Other_transaction() {
					
					// Unposted payments replace the payment table when the reply has any.
					if(payamountArray.length()>0){
						try{
						UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
						db_helper.openDataBase();
						db_helper.deletePaymentSync();
						db_helper.close();
						for (int i = 0; i < payamountArray.length(); i++) {
							JSONObject object = payamountArray.getJSONObject(i);
							db_helper.openDataBase();
							db_helper.insertPayment(
									object.getString("cons_no"),
									object.getString("cyc_no"),
									object.getString("pay_amount"),
									object.getString("pay_date"));
							
							db_helper.close();
						}
						
						}
						catch(JSONException e){
						e.printStackTrace();
						}
						payamountArray = null;
					}
					
					// Energy charge rows need all eleven keys. Any missing key throws and ends
					// this table's loop.
					if(energy_chargeArray.length()>0){
							try{
							UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
							db_helper.openDataBase();
							db_helper.deleteEnergy_charge();
							db_helper.close();
							for (int i = 0; i < energy_chargeArray.length(); i++) {
								JSONObject object = energy_chargeArray.getJSONObject(i);
								db_helper.openDataBase();
								db_helper.insertEnergy_charge(
										object.getString("tariff_id"),
										object.getString("trf_code"),
										object.getString("ind_type"),
										object.getString("type"),
										object.getString("measure_from"),
										object.getString("measure_to"),
										object.getString("measure_field"),
										object.getString("ps_per_unit"),
										object.getString("sea_off"),
										object.getString("effective_date"),
										object.getString("till_date"));
								
								db_helper.close();
							}
							
							}
							catch(JSONException e){
							e.printStackTrace();
							}
							energy_chargeArray = null;
						}
					
					
						// Fix charge rows follow the same delete-then-insert pattern with twelve
						// required keys.
						if(fix_chargeArray.length()>0){
						try{
								UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
								db_helper.openDataBase();
								db_helper.deleteFix_charge();
								db_helper.close();
								for (int i = 0; i < fix_chargeArray.length(); i++) {
									JSONObject object = fix_chargeArray.getJSONObject(i);
									db_helper.openDataBase();
									db_helper.insertFix_charge(
											object.getString("tariff_id"),
											object.getString("trf_code"),
											object.getString("ind_type"),
											object.getString("type"),
											object.getString("load_from"),
											object.getString("load_to"),
											object.getString("per"),
											object.getString("amt"),
											object.getString("multiply"),
											object.getString("excess_demand"),											
											object.getString("effective_date"),
											object.getString("till_date"));
									
									db_helper.close();
								}							
							}
							catch(JSONException e){
							e.printStackTrace();
							}
							fix_chargeArray = null;
						}
						

						// Cycle master rows carry three required keys.
						if(cycle_masterArray.length()>0){
							try{
									UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
									db_helper.openDataBase();
									db_helper.deleteCycle_master();
									db_helper.close();
									for (int i = 0; i < cycle_masterArray.length(); i++) {
										JSONObject object = cycle_masterArray.getJSONObject(i);
										db_helper.openDataBase();
										db_helper.insertCycle_master(
												object.getString("subdivision_code"),
												object.getString("cycle"),
												object.getString("multiplier"));
										
										db_helper.close();
									}
									
								}
								catch(JSONException e){
								e.printStackTrace();
								}
								cycle_masterArray = null;
							}
							
						// ED master rows carry three required keys.
						if(ed_masterArray.length()>0){
								try{
									UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
									db_helper.openDataBase();
									db_helper.deleteEd_master();
									db_helper.close();
									for (int i = 0; i < ed_masterArray.length(); i++) {
										JSONObject object = ed_masterArray.getJSONObject(i);
										db_helper.openDataBase();
										db_helper.insertEd_master(
												object.getString("tariff_id"),
												object.getString("ed_per"),
												object.getString("village_kwh"));
										
										db_helper.close();
									}
									
								}
								catch(JSONException e){
								e.printStackTrace();
								}
								ed_masterArray = null;
							}
							
						// Tariff rows carry two required keys.
						if(tariff_tblArray.length()>0){
							try{
								UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
								db_helper.openDataBase();
								db_helper.deleteTariff_tbl();
								db_helper.close();
								for (int i = 0; i < tariff_tblArray.length(); i++) {
									JSONObject object = tariff_tblArray.getJSONObject(i);
									db_helper.openDataBase();
									db_helper.insertTariff_tbl(
											object.getString("tariff_id"),
											object.getString("tariff_name"));
									
									db_helper.close();
								}
								
							}
							catch(JSONException e){
							e.printStackTrace();
							}
							tariff_tblArray = null;
						}

							// Unlike the other tables, minimum charge rows use optString. A
							// missing key therefore becomes an empty string instead of ending the
							// loop.
							if(minimum_chargeArray.length()>0){
						 
								try{
									UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
									db_helper.openDataBase();
									db_helper.deleteMinimum_charge();
									db_helper.close();
									for (int i = 0; i < minimum_chargeArray.length(); i++) {
										JSONObject object = minimum_chargeArray.getJSONObject(i);
										db_helper.openDataBase();
										db_helper.insertMinimum_charge(
												object.optString("tariff_id"),
												object.optString("trf_code"),
												object.optString("ind_type"),
												object.optString("type"),
												object.optString("load_from"),
												object.optString("load_to"),
												object.optString("per"),
												object.optString("rs_charge"),
												object.optString("multiply"));
											
										db_helper.close();
									}
									
								}
								catch(JSONException e){
									// Here the stack trace is written to standard output as one
									// string, instead of using printStackTrace's default stream.
									StringWriter sw = new StringWriter();
									e.printStackTrace(new PrintWriter(sw));
									String exceptionAsString = sw.toString();
									System.out.println("Error Here "+exceptionAsString);
								}
								minimum_chargeArray = null;
								
							}
							
							// Only the first setup element is used. It updates the existing setup
							// row in place rather than deleting and inserting, and the final
							// argument is always "0". These are the values sent with the next
							// download request.
							if(setupArray.length()>0){
								try{
									UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
									JSONObject object = setupArray.getJSONObject(0);
									
									db_helper.openDataBase();
									
									db_helper.updateSetupTable(object.getString("MINC"),object.getString("ENE"),object.getString("FIX"),object.getString("CYC"),object.getString("ED"),object.getString("TR"),object.getString("MTR_RENT"),object.getString("PG_URL"),object.getString("MG_URL"),object.getString("DG_URL"),object.getString("UG_URL"),"0");
									
									db_helper.close();	
								}
								catch(JSONException e){
								e.printStackTrace();
								}
							}
							
							// Only the first user element is used, and it writes the user columns
							// of the setup table.
							if(userArray.length()>0){
								try{
									UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(MasterSyncActivity_all_copy.this);
									JSONObject object = userArray.getJSONObject(0);
									
									db_helper.openDataBase();
									
									db_helper.updateSetupTable_user(object.getString("sdo"),object.getString("user_name"),object.getString("mtr_name"),object.getString("PrintVer"),object.getString("agency_admin"),object.getString("NIGHT_TARIFF"),object.getString("TOU_CHARGE"),object.getString("banking_charge"));
									
									db_helper.close();	
								}
								catch(JSONException e){
								e.printStackTrace();
								}
						 
							}

			}

		/**
		 * Chooses one of three dialogs based on the result marker. Every branch ends by dismissing
		 * the progress dialog.
		 */
		@Override
		protected void onPostExecute(String result) {
			
			System.out.println("Result Data : " + result + " URL"+DownloadURL);
			
			// Any result other than the two markers is the consumer JSON text. Both comparisons
			// are always evaluated here, because & does not short-circuit.
			if (!result.equals("No Internet") & !result.equals("Data Error")) {
				// Master tables and setup values are rewritten before the consumer data is
				// replaced.
				Check_Other_transaction();
				try {
					UGVCLDataBaseHelper db_helper = new UGVCLDataBaseHelper(
							MasterSyncActivity_all_copy.this);	
					db_helper.openDataBase();
					// Consumer and pending-transaction tables are cleared even when the consumer
					// array is empty. In that case the loop never runs, no message dialog appears
					// and the screen stays open.
					db_helper.deleteMasterSync();
					db_helper.deleteTransactionSync();
					db_helper.close();
					
					JSONArray array = new JSONArray(result);					
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						db_helper.openDataBase();
						// Arguments are positional and must follow insertTitle's parameter order.
						// The empty strings fill positions that have no reply key. Any missing key
						// throws and jumps to the failure dialog, leaving the rows inserted so far
						// in place.
						db_helper.insertTitle(
								object.getString("cons_no"),
								object.getString("cons_name"),
								object.getString("present_red"),
								object.getString("final_rdg"),
								object.getString("intial_rdg"),
								object.getString("diff"),
								object.getString("mtr_mf"),
								object.getString("mtr_rent_id"),
								object.getString("new_mtr_no"),
								object.getString("ract_present_red"),
								object.getString("ract_final_rdg"),
								object.getString("ract_intial_rdg"),
								object.getString("ract_diff"),
								object.getString("bill_dem"),
								object.getString("mtr_position_id"),
								object.getString("hhd_id"),
								object.getString("cstatus"),
								"",
								"",
								object.getString("reading"),
								object.getString("mf"),
								object.getString("avg"),
								object.getString("trf_code"),
								object.getString("fix_load"),
								object.getString("mtr_no"),
								object.getString("lock_month"),
								object.getString("reactive_reading"),
								object.getString("status"),
								object.getString("bill_duration"),
								
								object.getString("previous_date"),
								object.getString("effective_date"),
								object.getString("old_fuel_rate"),
								object.getString("litigation_arre"),
								object.getString("theft_arre"),
								object.getString("arre"),
								object.getString("prov_bill_amt"),
								object.getString("mtr_rent"),
								object.getString("duty_per"),
								object.getString("fuel_charge"),
								object.getString("fix_charge"),
								object.getString("sea_ind"),
								object.getString("ind_type"),
								object.getString("lock_days"),
								object.getString("no_of_days"),
								object.getString("bill_id"),
								"",
								
								object.getString("cyc_no"),
								object.getString("mtr_reader_no"),
								object.getString("book_no"),
								object.getString("rt_code"),
								object.getString("avg_actual_dem"),
								object.getString("tot_village_kwh"),
								
								object.getString("tot_village_amt"),
								object.getString("addr1"),
								object.getString("addr2"),
								object.getString("addr3"),
								object.getString("advc_int"),	
								
								object.getString("advc_int_dt"),
								object.getString("advc_payt"),
								object.getString("billing_date"),
								object.getString("capacitor_rent"),
								object.getString("ed_exempt_date"),
								
								object.getString("feeder_cd"),
								object.getString("free_unit"),
								object.getString("fuse_misc_charge"),
								object.getString("last_bill_amt"),
								object.getString("last_units"),
								
								object.getString("late_bill_diff"),
								
								object.getString("old_no"),
								object.getString("total"),
								object.getString("total_payt"),
								object.getString("theft_indicator"),
								object.getString("security_deposit"),

								object.getString("trans_loc"),
								object.getString("dpc"),
								object.getString("adjustment"),
								object.getString("payt_upto_date"),
								object.getString("lmonth1"),
								
								object.getString("lmonth2"),
								object.getString("lmonth3"),
								object.getString("lcons1"),
								object.getString("lcons2"),
								object.getString("lcons3"),
								
								object.getString("lbillamt1"),
								object.getString("lbillamt2"),
								object.getString("lbillamt3"),
								object.getString("sdo_name"),
								object.getString("alloted_dt"),

								object.getString("user_name"),
								object.getString("time_switch_rent"),
								object.getString("solar_ind"),
								object.getString("net_meter_no"),
								object.getString("meter_type"),
								
								object.getString("meter_sequece"),
								object.getString("imp_past"),
								object.getString("exp_past"),
								object.getString("sub_meter_count"),
								object.getString("off_pick"),
								
								object.getString("night_reading"),
								object.getString("cmd"),
								object.getString("cmd_night"),
								object.getString("cmd_off_pick"),
								object.getString("kvah"),
								
								object.getString("temp_end_date"),
								object.getString("appc_rate"),
								object.getString("rent_code"),
								object.getString("master_nobill"),
								object.getString("b4_lockdown_dt"),
								
								object.getString("pick_reading"),
								object.getString("offpick_avg"),
								object.getString("pick_avg"),
								object.getString("night_avg"),
								object.getString("offpick_final"),
								
								object.getString("offpick_intial"),
								object.getString("pick_final"),
								object.getString("pick_intial"),
								object.getString("night_final"),
								object.getString("night_intial"),
								
								object.getString("green_power")
								
								);
						db_helper.close();
						// After the last consumer is stored, show the server message and close on "ok"
						if(i==array.length()-1)
						{
							AlertDialog alert = null;
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MasterSyncActivity_all_copy.this);
							builder.setMessage(""+MESSAGE)
									.setCancelable(false)
									.setPositiveButton("ok",
											
											new DialogInterface.OnClickListener() {
												
												
												public void onClick(DialogInterface dialog,int id)
												{
													dialog.dismiss();
													// Closing the screen happens only after the user
													// acknowledges the server message.
													finish();
												}
											});

							alert = builder.create();
							alert.setTitle("LTBill App");
							alert.setIcon(R.drawable.ic_launcher);
							alert.show();
						}
					}
		
					
					// This runs only after every consumer row has been stored without error. It
					// builds the in-memory list from the same ConsumerArray.
					ParseData();		
				} catch (JSONException e) {					
					e.printStackTrace();
					// The download stopped at a row it could not read: say so, and keep the
					// screen open to try again
					new AlertDialog.Builder(MasterSyncActivity_all_copy.this)
							.setMessage("Download failed: " + e.getMessage())
							.setCancelable(false).setPositiveButton("ok", null).show();
				}
				// The progress dialog is dismissed on this path whether the inserts succeeded or
				// failed.
				pDialog.dismiss();
			} else if (result.equals("No Internet")) {

				// For I/O failures the shown text comes from Globals, not from the reply, because
				// no reply was read.
				Globals g = (Globals) getApplication();
				MESSAGE = g.get_RomoteServerMsg();

				AlertDialog alert = null;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MasterSyncActivity_all_copy.this);
				builder.setMessage(""+MESSAGE)
						.setCancelable(false)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								});

				alert = builder.create();
				alert.setTitle("LTBill App");
				alert.setIcon(R.drawable.ic_launcher);
				alert.show();
			} else {
				// In the "Data Error" case, MESSAGE holds the reply's message if that key was
				// parsed before the failure. Otherwise it keeps the value left from earlier.
				AlertDialog alert = null;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MasterSyncActivity_all_copy.this);
				builder.setMessage(""+MESSAGE)
						.setCancelable(false)
						.setPositiveButton("ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										
										// A link is opened only when the reply gave a non-empty
										// URL. ACTION_VIEW lets the system choose an app,
										// typically a browser.
										if (DownloadURL != null) {
											if (DownloadURL.length() > 0) {
												Intent intent = new Intent(
														Intent.ACTION_VIEW, Uri
																.parse(DownloadURL));
												startActivity(intent);
											}
										}
									}
								});

				alert = builder.create();
				alert.setTitle("LTBill App");
				alert.setIcon(R.drawable.ic_launcher);
				alert.show();				
			}			
			
			System.out.println("2. : " + result);
			System.out.println("The Message Is: " + MESSAGE);
			
			pDialog.dismiss();
			
		}
	}

	/**
	 * Returns the telephony device ID. Both phone-type branches make the same call.
	 */
	public String findDeviceID() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
			return telephonyManager.getDeviceId();
		} else {
			return telephonyManager.getDeviceId();
		}
	}

	/**
	 * Reads one char at a time until the reader returns -1, and returns the whole body as one
	 * string.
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
	 * Copies selected fields of each consumer into a ConsumerData object and appends it to Cons.
	 * Each field has its own try, so a missing key blanks only that field.
	 */
	public void ParseData() {
		ConsumerData[] CD;
		JSONObject json_data;
		JSONArray jArray = ConsumerArray;
		try {			
			// The array is sized to the reply. For example, three consumers give CD of length 3,
			// with indices 0 to 2.
			CD = new ConsumerData[jArray.length()];

			for (int i = 0; i < jArray.length(); i++) {
				CD[i] = new ConsumerData();
				json_data = jArray.getJSONObject(i);
				
				try {
					CD[i].setConsumerNumber(json_data.getString("cons_no"));
				} catch (Exception e) {
					CD[i].setConsumerNumber("");
				}
				
				// This print reads cons_no outside any inner try. A consumer without that key
				// throws to the outer catch, which ends the loop; consumers already appended stay
				// in Cons.
				System.out.println("Consumer Number: "+json_data.getString("cons_no"));
				
				try {
					CD[i].setConsumerName(json_data.getString("cons_name"));
				} catch (Exception e) {
					CD[i].setConsumerName("");
				}
				
				try {
					CD[i].set_present_red(json_data.getString("present_red"));
				} catch (Exception e) {
					CD[i].set_present_red("");
				}
				
				try {
					CD[i].set_mtr_no(json_data.getString("mtr_no"));
				} catch (Exception e) {
					CD[i].set_mtr_no("");
				}
				
				try {
					CD[i].set_final_rdg(json_data.getString("final_rdg"));
				} catch (Exception e) {
					CD[i].set_final_rdg("");
				}
				
				try {
					CD[i].set_intial_rdg(json_data.getString("intial_rdg"));
				} catch (Exception e) {
					CD[i].set_intial_rdg("");
				}
				
				try {
					CD[i].set_diff(json_data.getString("diff"));
				} catch (Exception e) {
					CD[i].set_diff("");
				}
				
				try {
					CD[i].set_mtr_mf(json_data.getString("mtr_mf"));
				} catch (Exception e) {
					CD[i].set_mtr_mf("");
				}
				
				try {
					CD[i].set_mtr_rent_id(json_data.getString("mtr_rent_id"));
				} catch (Exception e) {
					CD[i].set_mtr_rent_id("");
				}
				
				try {
					CD[i].set_new_mtr_no(json_data.getString("new_mtr_no"));
				} catch (Exception e) {
					CD[i].set_new_mtr_no("");
				}
				
				
				try {
					CD[i].set_ract_present_red(json_data.getString("ract_present_red"));
				} catch (Exception e) {
					CD[i].set_ract_present_red("");
				}
								
				try {
					CD[i].set_ract_final_rdg(json_data.getString("ract_final_rdg"));
				} catch (Exception e) {
					CD[i].set_ract_final_rdg("");
				}
				
				try {
					CD[i].set_ract_intial_rdg(json_data.getString("ract_intial_rdg"));
				} catch (Exception e) {
					CD[i].set_ract_intial_rdg("");
				}
				try {
					CD[i].set_ract_diff(json_data.getString("ract_diff"));
				} catch (Exception e) {
					CD[i].set_ract_diff("");
				}
				try {
					CD[i].set_bill_dem(json_data.getString("bill_dem"));
				} catch (Exception e) {
					CD[i].set_bill_dem("");
				}
				try {
					CD[i].set_mtr_position_id(json_data.getString("mtr_position_id"));
				} catch (Exception e) {
					CD[i].set_mtr_position_id("");
				}
				
				try {
					CD[i].set_hhd_id(json_data.getString("hhd_id"));
				} catch (Exception e) {
					CD[i].set_hhd_id("");
				}
				
				try {
					// The cstatus key is stored through set_status.
					CD[i].set_status(json_data.getString("cstatus"));
				} catch (Exception e) {
					CD[i].set_status("");
				}
				
				try {
					CD[i].set_reading(json_data.getString("reading"));
				} catch (Exception e) {
					CD[i].set_reading("");
				}
				
				try {
					CD[i].set_mf(json_data.getString("mf"));
				} catch (Exception e) {
					CD[i].set_mf("");
				}
				
				try {
					CD[i].set_avg(json_data.getString("avg"));
				} catch (Exception e) {
					CD[i].set_avg("");
				}
				
				try {
					CD[i].set_trf_code(json_data.getString("trf_code"));
				} catch (Exception e) {
					CD[i].set_trf_code("");
				}
				
				try {
					CD[i].set_fix_load(json_data.getString("fix_load"));
				} catch (Exception e) {
					CD[i].set_fix_load("");
				}
				
				try {
					CD[i].set_dpc(json_data.getString("dpc"));
				} catch (Exception e) {
					CD[i].set_dpc("");
				}
				
				try{
					CD[i].set_arre(json_data.getString("arre"));
				}
				catch(Exception e){
					CD[i].set_arre("");
				}				
				
				try {
					CD[i].set_sea_ind(json_data.getString("sea_ind"));
				} catch (Exception e) {
					CD[i].set_sea_ind("");
				}
				
				// No coordinates are read from the reply, so both are set blank for every
				// consumer.
				CD[i].set_latitude("");
				CD[i].set_longitude("");
				
				Cons.add(CD[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	private void Notification(String contentTitle, String contentText) {		
		
	}
}
