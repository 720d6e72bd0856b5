/*
 * Activity that sends billing data to a server endpoint as JSON, pulls consumer and TransMast data
 * back into the local database, and shows a sync report as an HTML file in a WebView. onCreate
 * reads the base URL and device identifiers from the Globals application object, prepares the
 * report file under the public Downloads directory, and closes the screen through a blocking alert
 * when no network is connected. The sync button fills FinalJson and starts RetrieveFeedTask, which
 * posts it and prints the reply. DownloadWebPageTask fetches a JSON reply, packs its two arrays
 * into one delimited string, and its onPostExecute writes an insert or update through
 * UGVCLDataBaseHelper. Process_Report and Process_data read that database back: the first into
 * reportFile as a table, the second into one JSON object per qualifying consumer appended to
 * SyncJSON.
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
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so a single onClick handles all three buttons by
 * switching on the view id. Several fields below are shared with the inner AsyncTask classes and
 * with Process_data, so which method writes them, and in what order, decides what each task sees.
 */
public class BillingSyncug_JSON_test extends Activity implements
		View.OnClickListener {
	/**
	 * All three buttons are wired to this activity's onClick in onCreate; the switch there decides
	 * what each one does.
	 */
	private Button syncgenerateBtn, backBtn, syncPenBtn;
	private WebView consumerBill;
	/**
	 * Process_data reads entry i of this list, so the list must be filled and i must be in range
	 * before that call, or the lookup throws.
	 */
	private ArrayList<ConsumerData> consumers;
	/**
	 * Base address taken from Globals. Endpoint names such as get_bill_off_generate_JSON.php are
	 * appended by plain string concatenation, so the stored base must already end with whatever
	 * separator the server path needs.
	 */
	private String URL = "";
	/**
	 * Loop cursor for Process_Report. It is reset to 0 at the start of each report and advanced
	 * once per row.
	 */
	private int position = 0;
	/**
	 * Filled from Globals in onCreate and sent trimmed under the "IMEI" key by Process_data. It
	 * stays "" if the lookup throws NameNotFoundException.
	 */
	public String DEVICE_ID = "";
	/**
	 * Target of the HTML report. onCreate creates it, and Process_Report overwrites it on every
	 * run.
	 */
	private File reportFile;
	/**
	 * Read through Globals.get_MAC_ID in onCreate. Process_data turns a null value into "" before
	 * calling trim on it.
	 */
	public String MAC_ID = "";
	/**
	 * Set from the server reply's "message" field in DownloadWebPageTask and shown in the "No
	 * Internet" alert. When the request itself fails, it keeps whatever value an earlier run left,
	 * or "".
	 */
	private String MESSAGE = "";
	/**
	 * Defaults to "1.0". The default is kept when the Globals lookup throws.
	 */
	private String PACK_VERSION = "1.0";
	/**
	 * Static, so the arrays parsed by the last download are visible to every instance.
	 * doInBackground clears both to null before each fetch. onPostExecute declares local variables
	 * with the same names, which hide these fields inside that method.
	 */
	public static JSONArray ConsumerArray,TransMast;
	/**
	 * Set per consumer by Process_data. Only its length, or 0 when it is null, goes into the JSON
	 * as "imagebyte".
	 */
	private String imageByteString = "";
	/**
	 * Built in onCreate as a non-cancelable dialog, so the back key cannot dismiss it.
	 * DownloadWebPageTask.onPostExecute dismisses it first, before any branching.
	 */
	private ProgressDialog pDialog;
	/**
	 * Set per consumer in Process_data. It is used both as a key for the transaction-row lookup
	 * and as the trimmed "hhd_id" value.
	 */
	private String HHD_ID = "";
	/**
	 * Holds the server's "success" field from the last download.
	 */
	private String ResponseRESULT = "";
	/**
	 * The two halves of DownloadWebPageTask's result, the consumer array text and the TransMast
	 * array text. Both are reset to "" at the start of each download.
	 */
	private String response = "", response2 = "";
	private String Imageresponse = "";
	private UGVCLDataBaseHelper db;
	/**
	 * Consumer number of the record that Process_data is currently handling. It is also printed by
	 * the first insert branch of onPostExecute.
	 */
	private String CONSUMER_NUM = "";
	/**
	 * Row for the current consumer from the transaction table, or null when there is none.
	 * Process_data opens it, reads it and closes it before returning.
	 */
	private Cursor TransactionCursor = null;

	/**
	 * Request body for RetrieveFeedTask. The task reads this field on its worker thread instead of
	 * taking the body as a parameter, so onClick must finish building it before calling execute,
	 * which it does.
	 */
	private JSONObject FinalJson;
	/**
	 * Collects one JSON object per consumer that Process_data accepts.
	 */
	private JSONArray SyncJSON;
	/**
	 * Consumer numbers already in the transaction table, loaded in onPostExecute just before the
	 * insert-or-update decision. A null value sends every record down the insert path.
	 */
	private ArrayList<String> transactionConsumers;
	private int NoOfProcess=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billingsync);
		syncgenerateBtn = (Button) findViewById(R.id.syncBtn);
		syncPenBtn=(Button)findViewById(R.id.syncPenBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		// The cast only works if Globals is the application class in the manifest; otherwise it
		// throws ClassCastException here.
		Globals globals = (Globals) getApplication();
		URL = globals.get_URL();
		// Each Globals lookup has its own try, so one failure only logs a stack trace and leaves
		// that field at its default. The lookups after it still run.
		try {
			DEVICE_ID = globals.get_DEVICE_ID();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			MAC_ID = Globals.get_MAC_ID(BillingSyncug_JSON_test.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			PACK_VERSION = globals.get_PACK_VERSION();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The dialog text is set here once. The dialog is dismissed at the start of
		// DownloadWebPageTask.onPostExecute.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Downloading Data");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");

		syncgenerateBtn.setOnClickListener(this);
		syncPenBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		consumerBill = (WebView) findViewById(R.id.webView1);
		// The report lives in a subfolder of the shared Downloads directory. mkdirs is called only
		// when the folder is absent, and its boolean result is not checked.
		String dirPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).toString();
		File projDir = new File(dirPath + "/UGVCL");
		if (!projDir.exists())
			projDir.mkdirs();
		reportFile = null;
		// File(parent, child) joins the two parts, so the leading slash in the child name still
		// places the file inside projDir.
		reportFile = new File(projDir.getAbsolutePath(), "/UGVCL_Sync.html");
		consumerBill.clearCache(true);
		consumerBill.getSettings().setAllowFileAccess(true);
		 // Connectivity is checked only once, when the screen is created. Toast duration 0 is
		 // LENGTH_SHORT. The dialog is not cancelable, so its OK button, which dismisses the
		 // dialog and finishes the activity, is the only way out.
		 if(!isNetworkAvailable())
		 {
			 Toast.makeText(getApplicationContext(), "Internet not available", 0).show();
			 AlertDialog.Builder builder = new AlertDialog.Builder(BillingSyncug_JSON_test .this);
				builder
				.setMessage(
						"Internet is not available......Please connect to the internet.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.dismiss();
								BillingSyncug_JSON_test.this
								.finish();
							}
						});

				AlertDialog alert = builder.create();

				alert.setTitle("LTBill App");
				alert.setIcon(R.drawable.ic_launcher);

				alert.show();
		 }
	}

	@Override
	public void onClick(View v) {
		Globals globals = (Globals) getApplication();
		// The counter is reset on every click, whichever button was pressed.
		NoOfProcess=0;
		switch (v.getId()) {

		// JSON
		case R.id.syncBtn:
			// The endpoint name is appended directly to the base URL.
			String URL2 = URL + "get_bill_off_generate_JSON.php";
			// FinalJson is a fresh object on every click, so repeated clicks never add to an
			// earlier body. Its single "Students" key holds a two-element array made from the
			// fixed records below.
			FinalJson = new JSONObject();
			JSONObject studentOne = new JSONObject();
			// Each record is built inside its own try, so a JSONException while filling one record
			// still lets the other be added to the array.
			try {
				studentOne.put("id", "3");
				studentOne.put("name", "NAME OF STUDENT");
				studentOne.put("year", "3rd"); 
				studentOne.put("curriculum", "Arts");
				studentOne.put("birthday", "5/5/1993");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject studentTwo = new JSONObject();
			try {
				studentTwo.put("id", "2");
				studentTwo.put("name", "NAME OF STUDENT2");
				studentTwo.put("year", "4rd");
				studentTwo.put("curriculum", "scicence");
				studentTwo.put("birthday", "5/5/1993");
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("JS" + e.getLocalizedMessage());

			}

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(studentOne);
			jsonArray.put(studentTwo);

			JSONObject Catchwrapper = new JSONObject();

			try {
				// After this put, FinalJson serializes to an object with one key, "Students",
				// whose value is the array of the two records.
				FinalJson.put("Students", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("JS" + e.getLocalizedMessage());
			}

			
			// Started only after FinalJson is complete, because doInBackground reads the field
			// directly on the worker thread.
			new RetrieveFeedTask().execute(URL2);
			break;
		case R.id.syncPenBtn:
			break;
		// Back only logs and finishes the activity; it starts no other screen.
		case R.id.backBtn:
			System.out.println("BACK");
			finish();
			break;
		}
	}

	/**
	 * All of this task's work runs in onPreExecute, which AsyncTask calls on the calling thread
	 * before doInBackground, and doInBackground returns null without doing anything. It builds the
	 * same two records as onClick, posts a single form-encoded field to the same endpoint, and
	 * prints the reply.
	 */
	public class LongOperation extends AsyncTask<String, Void, Void> {

		@Override
		 protected void onPreExecute() {
			  String result = "";
			      JSONObject studentOne = new JSONObject();
					try{
						studentOne.put("id", "3");
						studentOne.put("name", "NAME OF STUDENT");
						studentOne.put("year", "3rd"); 
						studentOne.put("curriculum", "Arts");
						studentOne.put("birthday", "5/5/1993");
						}
					catch ( JSONException e ) {
						e.printStackTrace();
					}

					
					JSONObject studentTwo = new JSONObject();
					try{
						studentTwo.put("id", "2");
						studentTwo.put("name", "NAME OF STUDENT2");
						studentTwo.put("year", "4rd");
						studentTwo.put("curriculum", "scicence");
						studentTwo.put("birthday", "5/5/1993");
						}
					catch ( JSONException e ) {
						e.printStackTrace();
						System.out.println("JS"+e.getLocalizedMessage());
					
					}
					 
					  JSONArray jsonArray = new JSONArray();
					jsonArray.put(studentOne);
					jsonArray.put(studentTwo);			   

					JSONObject Catchwrapper = new JSONObject();

					
					try {  
						Catchwrapper.put("Students", jsonArray);
					} catch ( JSONException e ) {
						e.printStackTrace();
						System.out.println("JS"+e.getLocalizedMessage());
						}
					// The body is one URL-encoded key=value pair in
					// application/x-www-form-urlencoded style. If the encoder throws, data stays
					// "" and an empty body is sent.
					String data = "";


					try {
					 data = URLEncoder.encode("name", "UTF-8") + "=" 
					    + URLEncoder.encode("Kiran", "UTF-8");
					} catch (UnsupportedEncodingException e) {
					 e.printStackTrace();
					} 

					BufferedReader reader = null;

					 try
					 {
						 // Same endpoint name as onClick, appended to the base URL.
						 String URL2 = URL + "get_bill_off_generate_JSON.php";
					 // Defined URL  where to send data
					 URL url = new URL(URL2);

					 // Send POST data request

					 URLConnection conn = url.openConnection(); 
					 // Turning on output makes an HTTP URLConnection send a body, which turns the
					 // request into a POST.
					 conn.setDoOutput(true); 
					 OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

					 wr.write( data );
					 // The flush pushes the body out. getInputStream on the next step then
					 // completes the request and waits for the reply.
					 wr.flush();

					 // Get the server response

					 reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					 // readLine strips line endings, so each appended line gets "\n" back, and
					 // result ends with a newline when the reply has any lines.
					 StringBuilder sb = new StringBuilder();
					 String line = null;

					 // Read Server Response
					 while((line = reader.readLine()) != null)
					 {
					       // Append server response in string
					       sb.append(line + "\n");
					 }

					 result = sb.toString();

					 } catch(Exception ex)
					 {
						 // Any failure while connecting or reading is only printed, and result
						 // stays "".
						 System.out.println("err"+ex.getLocalizedMessage());
					 }
					 finally {
					// If the connection failed before the reader was created, reader is null. The
					// empty catch then absorbs the exception that close() throws.
					try
					{

					   reader.close();
					}

					catch(Exception ex) {}
					 }

					System.out.println("END "+result);
			
		}

		@Override
		protected Void doInBackground(String... params) {

			return null;
		}

	}

	/**
	 * Posts FinalJson to the URL given as the first argument and prints the reply status and body.
	 * It always returns "", so nothing from the reply reaches the UI.
	 */
	public class RetrieveFeedTask extends AsyncTask<String, Void, String> {

		private Exception exception;

		protected String doInBackground(String... url) {

			String responseBody = null;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(url[0]);

			// passes the results to a string builder/entity
			StringEntity se = null;
			try {
				// The body is the JSON text of FinalJson as it stands when the worker thread
				// reaches this line.
				se = new StringEntity(FinalJson.toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// sets the post request as the resulting string
			se.setContentType("application/json; charset=UTF-8");
			// The entity carries the content-type header set on the line above.
			post.setEntity(se);
			HttpResponse response = null;
			try {
				// The request goes through the client returned by MyHttpClient.getNewHttpClient.
				// Any exception is printed and leaves response null.
				response = MyHttpClient.getNewHttpClient().execute(post);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				System.out.println("JS" + e.getLocalizedMessage());

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("JS" + e.getLocalizedMessage());

			}
			// If execute threw above, there is no response to read and the task ends here.
			if (response == null)
				return "";
			// The status code and body are only printed, not checked; a 500 reply follows the same
			// path as a 200.
			int statusCode = response.getStatusLine().getStatusCode();

			try {
				// EntityUtils.toString reads the whole entity into memory, decoding it with the
				// charset named in its Content-Type header or ISO-8859-1 when none is named. On
				// failure responseBody stays null and "null" is printed.
				responseBody = EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("Result " + responseBody);
			System.out.println("Status Code " + statusCode);
			return "";
		}

		protected void onPostExecute() {
		}
	}

	/**
	 * Returns true only when there is an active network and it reports itself connected.
	 * getActiveNetworkInfo returns null when there is no default network, which gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Joins all lines with their line endings removed, so "a\nb" becomes "ab". It uses the
	 * platform default charset and closes the stream it was given.
	 */
	private String convertInputStreamToString(InputStream inputStream)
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

	/**
	 * Downloads a JSON document from the URL given as the first argument and returns
	 * "consumerText|||||transText". onPostExecute splits that string apart and writes it to the
	 * database. Errors in the background step come back as "No Internet" or "Data Error" in the
	 * first half.
	 */
	public class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			System.out.println("BG: " + urls[0]);

			// The shared fields are cleared so that a failed run cannot return data left by an
			// earlier run.
			Imageresponse = "";
			response = "";
			response2 = "";

			try {System.out.println("URL Length: " + urls[0].length());
				System.out.println("URL: " + urls[0]);

				// The static arrays are nulled before the fetch, so after a failure they read as
				// null instead of holding the previous reply.
				ConsumerArray = null;
				TransMast=null;

				InputStream is = new URL(urls[0]).openStream();
				try {
					// The reply is decoded as UTF-8, whatever the server says its charset is.
					BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
					String jsonText = readAll(rd);
					// The whole reply must be one JSON object. getString throws JSONException when
					// "message", "success", "consumer" or "TransMast" is absent, and that ends the
					// parse as "Data Error".
					JSONObject json = new JSONObject(jsonText);
					System.out.println("Original Responce is: " + json.toString(2));
					MESSAGE = json.getString("message");
					ResponseRESULT = json.getString("success");
					// getString returns the value's JSON text. A length over 2 skips "[]", so an
					// empty array leaves response as "" and ConsumerArray as null.
					if (json.getString("consumer").toString().length() > 2) {
						ConsumerArray = new JSONArray(json.getString("consumer"));
						response = ConsumerArray.toString();
					}
					
					// Same rule for TransMast: "[]" or a shorter value leaves response2 as "" and
					// TransMast as null.
					if (json.getString("TransMast").toString().length() > 2) {
						TransMast = new JSONArray(json.getString("TransMast"));
						response2 = TransMast.toString();
					}
				} finally {
					// The stream is closed even when parsing throws, before the outer catch runs.
					is.close();
				}

			} catch (IOException e) {
				// An IOException, such as an unreachable host, becomes "No Internet". A
				// JSONException overwrites response with "Data Error", even if the consumer array
				// was already stored in it.
				e.printStackTrace();
				response = "No Internet";
				System.out.println("The Result is: " + e.getMessage().toString());
			} catch (JSONException e) {
				response = "Data Error";
				e.printStackTrace();
			}

			// Example: consumer text "[...]" and no TransMast gives "[...]|||||". The delimiter is
			// five characters long, and onPostExecute depends on that length.
			String ResponseFinal = response + "|||||" + response2;
			System.out.println("The Result is: " + ResponseFinal.toString());
			return ResponseFinal;
		}

		/**
		 * Reads one char at a time until read returns -1, so the reply is taken whole, line breaks
		 * included.
		 */
		private String readAll(Reader rd) throws IOException {
			StringBuilder sb = new StringBuilder();
			int cp;
			while ((cp = rd.read()) != -1) {
				sb.append((char) cp);
			}
			return sb.toString();
		}

		/**
		 * Reads the entity as UTF-8 text, turns it back into bytes with the platform default
		 * charset, and rebuilds the string from 512-byte chunks. The entity content length is read
		 * but not used in the result.
		 */
		public String convertResponseToString(HttpResponse response) throws IllegalStateException, IOException {
			String res = "";
			StringBuffer buffer = new StringBuffer();
			res = EntityUtils.toString(response.getEntity(), "UTF-8");
			InputStream inputStream = new ByteArrayInputStream(res.getBytes());
			long length = response.getEntity().getContentLength();
			byte[] buf = new byte[512];
			if (res.getBytes().length < 0) {
				return "";
			}

			try {
				int len;
				while (-1 != (len = inputStream.read(buf))) {
					buffer.append(new String(buf, 0, len));
				}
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

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before any branching, so it closes on every path, error
			// paths included.
			pDialog.dismiss();
			System.out.println("POST");
			// Splits at the first "|||||". Example: "AB|||||CD" has its delimiter at index 2, so
			// result1 is "AB", and result2 starts at 2+5=7 and is "CD".
			String result1=result.substring(0, result.indexOf("|||||"));
			String result2=result.substring(result.indexOf("|||||")+5);
			// The helper is opened and closed around each group of calls below, not held open for
			// the whole method.
			UGVCLDataBaseHelper mydb = new UGVCLDataBaseHelper(getApplicationContext());
			// The single | evaluates both comparisons; the outcome is the same as with ||. Only
			// the two error markers that doInBackground produces lead into this branch.
			if(result1.equals("No Internet") | result1.equals("Data Error"))
			{
				// Only "No Internet" shows a dialog. "Data Error" leaves this branch without any
				// message to the user.
				if(!result1.equals("No Internet") )
				{
					
				}else
				{
					 // The alert shows MESSAGE. After a network failure that field still holds the
					 // text from an earlier successful reply, or "" when there has been none.
					 new AlertDialog.Builder(BillingSyncug_JSON_test.this)
				        .setMessage(MESSAGE)
				        .setCancelable(false)
				        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				            }
				        }).show();
				}
				
			}
			else
			{
			
				// These locals hide the static fields and are parsed again from the result text,
				// so the static arrays are not read here.
				JSONArray ConsumerArray=null,TransMast = null;

				// An array counts as present only when its text is longer than 10 characters.
				// Example: "[]" gives "N", and so does the 9-character text [{"a":1}].
				String ConsumerArrayAvail=result1.length()>10?"Y":"N";
				String TransArrayAvail=result2.length()>10?"Y":"N";

			try {
				
				// The existing consumer numbers are loaded before any write, because they decide
				// below whether the record is updated or inserted.
				mydb.openDataBase();

				transactionConsumers= mydb.getAllConsumerNumberFromTransactionSync();
				mydb.close();
				if(ConsumerArrayAvail.equals("Y"))
				{
					ConsumerArray = new JSONArray(result1);
					System.out.println("The Total Data is: " + ConsumerArray.length());
				
				}
			// Before any consumer record is written, the first TransMast element's tr_id and
			// cons_no are passed to SetServer_update with "" as the third argument.
			if(TransArrayAvail.equals("Y"))
			{
				TransMast = new JSONArray(result2);
				System.out.println("The Total Data is: " + TransMast.length());
				// The array is serialized again and checked against 12 characters before element 0
				// is read.
				if(TransMast.toString().length()>12)
				{
				// Any exception here, such as a missing key or a non-object element, is printed
				// and does not stop the consumer processing below.
				try
				{
				String transactionID=TransMast.getJSONObject(0).getString("tr_id");
				String Consumerno =TransMast.getJSONObject(0).getString("cons_no");
				 mydb.openDataBase();
				 mydb.SetServer_update(transactionID, Consumerno, "");
				 mydb.close();
				}
				catch( Exception ex)
				{
					ex.printStackTrace();
				}
				 
				}
			}

				// The consumer array holds one single-key object per field at fixed positions: odd
				// indices 1 to 191 for the first group, then every index from 192 to 250. A
				// missing index or key throws JSONException, which skips the whole write and lands
				// in the catch at the end.
				if(ConsumerArrayAvail.equals("Y"))
				{
			System.out.println("billing_transaction_id: "
							+ ConsumerArray.getJSONObject(1).get("billing_transaction_id"));
			System.out.println("hhd_id: "+ ConsumerArray.getJSONObject(3).get("hhd_id"));
			System.out.println("sys_date: "+ ConsumerArray.getJSONObject(5).get("sys_date"));
			System.out.println("circle_code: "+ ConsumerArray.getJSONObject(7).get("circle_code"));
			System.out.println("division_code: "+ ConsumerArray.getJSONObject(9).get("division_code"));
			System.out.println("subdivision_code: "+ ConsumerArray.getJSONObject(11).get("subdivision_code"));
			System.out.println("month: "
							+ ConsumerArray.getJSONObject(13).get("month"));
			System.out.println("year: "
					+ ConsumerArray.getJSONObject(15).get("year"));
			System.out.println("mtrrd_id: "
							+ ConsumerArray.getJSONObject(17).get("mtrrd_id"));
			System.out.println("cons_no: "
					+ ConsumerArray.getJSONObject(19).get("cons_no"));
			System.out.println("mtr_no: "
					+ ConsumerArray.getJSONObject(21).get("mtr_no"));
			System.out.println("billing_date: "
					+ ConsumerArray.getJSONObject(23).get("billing_date"));
			System.out.println("root_code: "
					+ ConsumerArray.getJSONObject(25).get("root_code"));
			
			
			System.out.println("bill_no: "
							+ ConsumerArray.getJSONObject(27).get("bill_no"));
			
			
			System.out.println("cyc_no: "
					+ ConsumerArray.getJSONObject(29).get("cyc_no"));
			
			
			System.out.println("mtr_reader_no: "
					+ ConsumerArray.getJSONObject(31).get("mtr_reader_no"));
			System.out.println("book_no: "
					+ ConsumerArray.getJSONObject(33).get("book_no"));
			System.out.println("rt_code: "
					+ ConsumerArray.getJSONObject(35).get("rt_code"));
			
			
			System.out.println("cons_name: "
					+ ConsumerArray.getJSONObject(37).get("cons_name"));
			System.out.println("addr1: "
					+ ConsumerArray.getJSONObject(39).get("addr1"));
			System.out.println("addr2: "
					+ ConsumerArray.getJSONObject(41).get("addr2"));
			System.out.println("addr3: "
					+ ConsumerArray.getJSONObject(43).get("addr3"));
			System.out.println("last_date: "
					+ ConsumerArray.getJSONObject(45).get("last_date"));
			System.out.println("feeder_cd: "
					+ ConsumerArray.getJSONObject(47).get("feeder_cd"));
			System.out.println("trans_loc: "
					+ ConsumerArray.getJSONObject(49).get("trans_loc"));
			
			
			System.out.println("pole_no: "
					+ ConsumerArray.getJSONObject(51).get("pole_no"));
			System.out.println("trf_code: "
					+ ConsumerArray.getJSONObject(53).get("trf_code"));
			System.out.println("rent_code: "
					+ ConsumerArray.getJSONObject(55).get("rent_code"));
			System.out.println("sea_ind: "
					+ ConsumerArray.getJSONObject(57).get("sea_ind"));
			System.out.println("no_of_days: "
					+ ConsumerArray.getJSONObject(59).get("no_of_days"));
			System.out.println("security_deposit: "
					+ ConsumerArray.getJSONObject(61).get("security_deposit"));
			System.out.println("ind_type: "
					+ ConsumerArray.getJSONObject(63).get("ind_type"));
			System.out.println("fix_load: "
					+ ConsumerArray.getJSONObject(65).get("fix_load"));
			System.out.println("present_rdg: "
					+ ConsumerArray.getJSONObject(67).get("present_rdg"));
			System.out.println("reading: "
					+ ConsumerArray.getJSONObject(69).get("reading"));
			System.out.println("status: "
					+ ConsumerArray.getJSONObject(71).get("status"));
			System.out.println("final_rdg: "
					+ ConsumerArray.getJSONObject(73).get("final_rdg"));
			System.out.println("intial_rdg: "
					+ ConsumerArray.getJSONObject(75).get("intial_rdg"));
			System.out.println("minimum_chg: "
					+ ConsumerArray.getJSONObject(77).get("minimum_chg"));
			System.out.println("consumption: "
					+ ConsumerArray.getJSONObject(79).get("consumption"));

			System.out.println("reactive_chg: "
					+ ConsumerArray.getJSONObject(81).get("reactive_chg"));
			System.out.println("fuel_charge: "
					+ ConsumerArray.getJSONObject(83).get("fuel_charge"));
			System.out.println("fuel_per: "
					+ ConsumerArray.getJSONObject(85).get("fuel_per"));
			System.out.println("consume_units: "
					+ ConsumerArray.getJSONObject(87).get("consume_units"));

			System.out.println("fuel: "
					+ ConsumerArray.getJSONObject(89).get("fuel"));
			System.out.println("duty_per: "
					+ ConsumerArray.getJSONObject(91).get("duty_per"));
			System.out.println("fix: "
					+ ConsumerArray.getJSONObject(93).get("fix"));
			System.out.println("avg: "
					+ ConsumerArray.getJSONObject(95).get("avg"));

			System.out.println("energy_chg: "
					+ ConsumerArray.getJSONObject(97).get("energy_chg"));
			System.out.println("ed: "
					+ ConsumerArray.getJSONObject(99).get("ed"));
			System.out.println("mtr_rent: "
					+ ConsumerArray.getJSONObject(101).get("mtr_rent"));
			System.out.println("dpc: "
					+ ConsumerArray.getJSONObject(103).get("dpc"));
			System.out.println("mf: "
					+ ConsumerArray.getJSONObject(105).get("mf"));
			System.out.println("old_status: "
					+ ConsumerArray.getJSONObject(107).get("old_status"));
			System.out.println("tot_village_kwh: "
					+ ConsumerArray.getJSONObject(109).get("tot_village_kwh"));
			System.out.println("tot_village_amt: "
					+ ConsumerArray.getJSONObject(111).get("tot_village_amt"));
			
			
			System.out.println("prov_bill_amt: "
					+ ConsumerArray.getJSONObject(113).get("prov_bill_amt"));
			
			
			System.out.println("theft_indicator: "
					+ ConsumerArray.getJSONObject(115).get("theft_indicator"));
			
			
			System.out.println("total: "
					+ ConsumerArray.getJSONObject(117).get("total"));
			System.out.println("final_tot: "
					+ ConsumerArray.getJSONObject(119).get("final_tot"));
			System.out.println("avg_actual_dem: "
					+ ConsumerArray.getJSONObject(121).get("avg_actual_dem"));
			System.out.println("bill_duration: "
					+ ConsumerArray.getJSONObject(123).get("bill_duration"));
			
			
			System.out.println("payt_upto_date: "
					+ ConsumerArray.getJSONObject(125).get("payt_upto_date"));
			System.out.println("arre: "
					+ ConsumerArray.getJSONObject(127).get("arre"));
			System.out.println("last_units: "
					+ ConsumerArray.getJSONObject(129).get("last_units"));
			
			
			System.out.println("total_payt: "
					+ ConsumerArray.getJSONObject(131).get("total_payt"));
			System.out.println("grant_tot: "
					+ ConsumerArray.getJSONObject(133).get("grant_tot"));
			
			
			System.out.println("relief: "
					+ ConsumerArray.getJSONObject(135).get("relief"));
			System.out.println("with_relief: "
					+ ConsumerArray.getJSONObject(137).get("with_relief"));
			System.out.println("adjustment: "
					+ ConsumerArray.getJSONObject(139).get("adjustment"));
			System.out.println("date_last_mon: "
					+ ConsumerArray.getJSONObject(141).get("date_last_mon"));
			
			
			System.out.println("date_second_last_mon: "
					+ ConsumerArray.getJSONObject(143).get("date_second_last_mon"));
			
			
			System.out.println("date_third_last_mon: "
					+ ConsumerArray.getJSONObject(145).get("date_third_last_mon"));
			System.out.println("litigation_arre: "
					+ ConsumerArray.getJSONObject(147).get("litigation_arre"));
			System.out.println("last_bill_amt: "
					+ ConsumerArray.getJSONObject(149).get("last_bill_amt"));
			System.out.println("theft_arre: "
					+ ConsumerArray.getJSONObject(151).get("theft_arre"));
			System.out.println("flag: "
					+ ConsumerArray.getJSONObject(153).get("flag"));

			System.out.println("mtr_mf: "
					+ ConsumerArray.getJSONObject(155).get("mtr_mf"));
			System.out.println("mtr_rent_id: "
					+ ConsumerArray.getJSONObject(157).get("mtr_rent_id"));
			System.out.println("new_mtr_no: "
					+ ConsumerArray.getJSONObject(159).get("new_mtr_no"));
			System.out.println("ract_present_red: "
					+ ConsumerArray.getJSONObject(161).get("ract_present_red"));
			System.out.println("ract_final_rdg: "
					+ ConsumerArray.getJSONObject(163).get("ract_final_rdg"));
			System.out.println("ract_intial_rdg: "
					+ ConsumerArray.getJSONObject(165).get("ract_intial_rdg"));
			System.out.println("ract_diff: "
					+ ConsumerArray.getJSONObject(167).get("ract_diff"));
			System.out.println("bill_dem: "
					+ ConsumerArray.getJSONObject(169).get("bill_dem"));
			System.out.println("mtr_position_id: "
					+ ConsumerArray.getJSONObject(171).get("mtr_position_id"));
			System.out.println("reactive_reading: "
					+ ConsumerArray.getJSONObject(173).get("reactive_reading"));
			System.out.println("longitude: "
					+ ConsumerArray.getJSONObject(175).get("longitude"));
			System.out.println("latitude: "
					+ ConsumerArray.getJSONObject(177).get("latitude"));
			System.out.println("woff_final_tot: "
					+ ConsumerArray.getJSONObject(179).get("woff_final_tot"));
			System.out.println("woff_grant_tot: "
					+ ConsumerArray.getJSONObject(181).get("woff_grant_tot"));
			System.out.println("lock_month: "
					+ ConsumerArray.getJSONObject(183).get("lock_month"));
			System.out.println("lock_days: "
					+ ConsumerArray.getJSONObject(185).get("lock_days"));
			
			
			System.out.println("prov_bill_amt_mst: "
					+ ConsumerArray.getJSONObject(187).get("prov_bill_amt_mst"));
			System.out.println("zflag: "
					+ ConsumerArray.getJSONObject(189).get("zflag"));
			System.out.println("flag_o: "
					+ ConsumerArray.getJSONObject(191).get("flag_o"));

			// The "" + value form turns any JSON value, numbers included, into its text. A JSON
			// null gives "null", not an empty string.
			String TransacationID=""+ ConsumerArray.getJSONObject(1).get("billing_transaction_id");
			String hhd_id=""+ ConsumerArray.getJSONObject(3).get("hhd_id");
			String sys_date=""+ ConsumerArray.getJSONObject(5).get("sys_date");
			String circle_code=""+ ConsumerArray.getJSONObject(7).get("circle_code");
			String division_code=""+ ConsumerArray.getJSONObject(9).get("division_code");
			String subdivision_code=""+ ConsumerArray.getJSONObject(11).get("subdivision_code");
			
			String month=""+ ConsumerArray.getJSONObject(13).get("month");
			String year=""+ ConsumerArray.getJSONObject(15).get("year");
			String mtrrd_id=""+ ConsumerArray.getJSONObject(17).get("mtrrd_id");
			String cons_no=""+ ConsumerArray.getJSONObject(19).get("cons_no");
			String mtr_no=""+ ConsumerArray.getJSONObject(21).get("mtr_no");
			String billing_date=""+ ConsumerArray.getJSONObject(23).get("billing_date");
			String root_code=""+ ConsumerArray.getJSONObject(25).get("root_code");
		
			String bill_no=""+ ConsumerArray.getJSONObject(27).get("bill_no");
			String cyc_no=""+ ConsumerArray.getJSONObject(29).get("cyc_no");
			
			
			String mtr_reader_no=""+ ConsumerArray.getJSONObject(31).get("mtr_reader_no");
			String book_no=""+ ConsumerArray.getJSONObject(33).get("book_no");
			String rt_code=""+ ConsumerArray.getJSONObject(35).get("rt_code");
		
			
			String cons_name=""+ ConsumerArray.getJSONObject(37).get("cons_name");
			String addr1=""+ ConsumerArray.getJSONObject(39).get("addr1");
			String addr2=""+ ConsumerArray.getJSONObject(41).get("addr2");
			String addr3=""+ ConsumerArray.getJSONObject(43).get("addr3");
			String last_date=""+ ConsumerArray.getJSONObject(45).get("last_date");
			String feeder_cd=""+ ConsumerArray.getJSONObject(47).get("feeder_cd");
			String trans_loc=""+ ConsumerArray.getJSONObject(49).get("trans_loc");
			
			
			String pole_no=""+ ConsumerArray.getJSONObject(51).get("pole_no");
			String trf_code=""+ ConsumerArray.getJSONObject(53).get("trf_code");
			String rent_code=""+ ConsumerArray.getJSONObject(55).get("rent_code");
			String sea_ind=""+ ConsumerArray.getJSONObject(57).get("sea_ind");
			String no_of_days=""+ ConsumerArray.getJSONObject(59).get("no_of_days");
			String security_deposit=""+ ConsumerArray.getJSONObject(61).get("security_deposit");
			String ind_type=""+ ConsumerArray.getJSONObject(63).get("ind_type");
			String fix_load=""+ ConsumerArray.getJSONObject(65).get("fix_load");
			String present_rdg=""+ ConsumerArray.getJSONObject(67).get("present_rdg");
			
			
			
			String reading=""+ ConsumerArray.getJSONObject(69).get("reading");
			String status=""+ ConsumerArray.getJSONObject(71).get("status");
			String final_rdg=""+ ConsumerArray.getJSONObject(73).get("final_rdg");
			String intial_rdg=""+ ConsumerArray.getJSONObject(75).get("intial_rdg");
			
			
			
			String minimum_chg=""+ ConsumerArray.getJSONObject(77).get("minimum_chg");
			String consumption=""+ ConsumerArray.getJSONObject(79).get("consumption");
			String reactive_chg=""+ ConsumerArray.getJSONObject(81).get("reactive_chg");
			String fuel_charge=""+ ConsumerArray.getJSONObject(83).get("fuel_charge");
			
			
			
			String fuel_per=""+ ConsumerArray.getJSONObject(85).get("fuel_per");
			String consume_units=""+ ConsumerArray.getJSONObject(87).get("consume_units");
			String fuel=""+ ConsumerArray.getJSONObject(89).get("fuel");
			String duty_per=""+ ConsumerArray.getJSONObject(91).get("duty_per");
			
			
			
			String fix=""+ ConsumerArray.getJSONObject(93).get("fix");
			String avg=""+ ConsumerArray.getJSONObject(95).get("avg");
			String energy_chg=""+ ConsumerArray.getJSONObject(97).get("energy_chg");
			String ed=""+ ConsumerArray.getJSONObject(99).get("ed");
			
			
			
			String mtr_rent=""+ ConsumerArray.getJSONObject(101).get("mtr_rent");
			String dpc=""+ ConsumerArray.getJSONObject(103).get("dpc");
			String mf=""+ ConsumerArray.getJSONObject(105).get("mf");
			String old_status=""+ ConsumerArray.getJSONObject(107).get("old_status");
			
			
			
			String tot_village_kwh=""+ ConsumerArray.getJSONObject(109).get("tot_village_kwh");
			String tot_village_amt=""+ ConsumerArray.getJSONObject(111).get("tot_village_amt");
			String prov_bill_amt=""+ ConsumerArray.getJSONObject(113).get("prov_bill_amt");
			String theft_indicator=""+ ConsumerArray.getJSONObject(115).get("theft_indicator");
			
			String total=""+ ConsumerArray.getJSONObject(117).get("total");
			String final_tot=""+ ConsumerArray.getJSONObject(119).get("final_tot");
			String avg_actual_dem=""+ ConsumerArray.getJSONObject(121).get("avg_actual_dem");
			String bill_duration=""+ ConsumerArray.getJSONObject(123).get("bill_duration");
			
			
			
			String payt_upto_date=""+ ConsumerArray.getJSONObject(125).get("payt_upto_date");
			String arre=""+ ConsumerArray.getJSONObject(127).get("arre");
			String last_units=""+ ConsumerArray.getJSONObject(129).get("last_units");
			
			
			
			String total_payt=""+ ConsumerArray.getJSONObject(131).get("total_payt");
			String grant_tot=""+ ConsumerArray.getJSONObject(133).get("grant_tot");
			
			String relief=""+ ConsumerArray.getJSONObject(135).get("relief");
			String with_relief=""+ ConsumerArray.getJSONObject(137).get("with_relief");
			
			String adjustment=""+ ConsumerArray.getJSONObject(139).get("adjustment");
			String date_last_mon=""+ ConsumerArray.getJSONObject(141).get("date_last_mon");
			
			
			
			String date_second_last_mon=""+ ConsumerArray.getJSONObject(143).get("date_second_last_mon");
			
			
			
			String date_third_last_mon=""+ ConsumerArray.getJSONObject(145).get("date_third_last_mon");
			String litigation_arre=""+ ConsumerArray.getJSONObject(147).get("litigation_arre");
			String last_bill_amt=""+ ConsumerArray.getJSONObject(149).get("last_bill_amt");
			String theft_arre=""+ ConsumerArray.getJSONObject(151).get("theft_arre");
			String flag=""+ ConsumerArray.getJSONObject(153).get("flag");

			String mtr_mf=""+ ConsumerArray.getJSONObject(155).get("mtr_mf");
			String mtr_rent_id=""+ ConsumerArray.getJSONObject(157).get("mtr_rent_id");
			String new_mtr_no=""+ ConsumerArray.getJSONObject(159).get("new_mtr_no");
			String ract_present_red=""+ ConsumerArray.getJSONObject(161).get("ract_present_red");
			String ract_final_rdg=""+ ConsumerArray.getJSONObject(163).get("ract_final_rdg");
			String ract_intial_rdg=""+ ConsumerArray.getJSONObject(165).get("ract_intial_rdg");
			String ract_diff=""+ ConsumerArray.getJSONObject(167).get("ract_diff");
			String bill_dem=""+ ConsumerArray.getJSONObject(169).get("bill_dem");
			String mtr_position_id=""+ ConsumerArray.getJSONObject(171).get("mtr_position_id");
			String reactive_reading=""+ ConsumerArray.getJSONObject(173).get("reactive_reading");
			String longitude=""+ ConsumerArray.getJSONObject(175).get("longitude");
			String latitude=""+ ConsumerArray.getJSONObject(177).get("latitude");
			
			
			String woff_final_tot=""+ ConsumerArray.getJSONObject(179).get("woff_final_tot");
			String woff_grant_tot=""+ ConsumerArray.getJSONObject(181).get("woff_grant_tot");
			String lock_month=""+ ConsumerArray.getJSONObject(183).get("lock_month");
			String lock_days=""+ ConsumerArray.getJSONObject(185).get("lock_days");
			
			String prov_bill_amt_mst=""+ ConsumerArray.getJSONObject(187).get("prov_bill_amt_mst");
			String zflag=""+ ConsumerArray.getJSONObject(189).get("zflag");
			String flag_o=""+ ConsumerArray.getJSONObject(191).get("flag_o");

			
			
			
			// From index 192 on, the fields sit at consecutive indices instead of odd ones.
			String lmonth1=""+ ConsumerArray.getJSONObject(192).get("lmonth1");
			String lmonth2=""+ ConsumerArray.getJSONObject(193).get("lmonth2");
			String lmonth3=""+ ConsumerArray.getJSONObject(194).get("lmonth3");
			
			String lcons1=""+ ConsumerArray.getJSONObject(195).get("lcons1");
			
			String lcons2=""+ ConsumerArray.getJSONObject(196).get("lcons2");
			String lcons3=""+ ConsumerArray.getJSONObject(197).get("lcons3");
			
			String lbillamt1=""+ ConsumerArray.getJSONObject(198).get("lbillamt1");
			
			String lbillamt2=""+ ConsumerArray.getJSONObject(199).get("lbillamt2");
			String lbillamt3=""+ ConsumerArray.getJSONObject(200).get("lbillamt3");
			String user_name=""+ ConsumerArray.getJSONObject(201).get("user_name");
			
			
			
			String sdo_name=""+ ConsumerArray.getJSONObject(202).get("sdo_name");
			
			String fuse_misc_charge=""+ ConsumerArray.getJSONObject(203).get("fuse_misc_charge");
			
			String time_switch_rent=""+ ConsumerArray.getJSONObject(204).get("time_switch_rent");
			String old_no=""+ ConsumerArray.getJSONObject(205).get("old_no");
			
			
			
			
			
			
			String solar_ind=""+ ConsumerArray.getJSONObject(206).get("solar_ind");
			String net_meter_no=""+ ConsumerArray.getJSONObject(207).get("net_meter_no");
			
			
			String meter_type=""+ ConsumerArray.getJSONObject(208).get("meter_type");
			String meter_sequece=""+ ConsumerArray.getJSONObject(209).get("meter_sequece");
			
			
			String imp_past=""+ ConsumerArray.getJSONObject(210).get("imp_past");
			String exp_past=""+ ConsumerArray.getJSONObject(211).get("exp_past");
			
			
			String sub_meter_count=""+ ConsumerArray.getJSONObject(212).get("sub_meter_count");
			String kvah=""+ ConsumerArray.getJSONObject(213).get("kvah");
			
			
			
			String temp_end_date=""+ ConsumerArray.getJSONObject(214).get("temp_end_date");
			String appc_rate=""+ ConsumerArray.getJSONObject(215).get("appc_rate");
			
			
			
			String imp_present_rdg=""+ ConsumerArray.getJSONObject(216).get("imp_present_rdg");
			String imp_initial_rdg=""+ ConsumerArray.getJSONObject(217).get("imp_initial_rdg");
			
			String imp_final_rdg=""+ ConsumerArray.getJSONObject(218).get("imp_final_rdg");
			String exp_present_rdg=""+ ConsumerArray.getJSONObject(219).get("exp_present_rdg");
			
			
			
			
			String exp_initial_rdg=""+ ConsumerArray.getJSONObject(220).get("exp_initial_rdg");
			String exp_final_rdg=""+ ConsumerArray.getJSONObject(221).get("exp_final_rdg");
			
			String imp_diff=""+ ConsumerArray.getJSONObject(222).get("imp_diff");
			String exp_diff=""+ ConsumerArray.getJSONObject(223).get("exp_diff");
			
			
			
			
			String final_diff=""+ ConsumerArray.getJSONObject(224).get("final_diff");
			String solar_amt=""+ ConsumerArray.getJSONObject(225).get("solar_amt");
			
			
			
			String pay_amount=""+ ConsumerArray.getJSONObject(226).get("pay_amount");
			String pay_date=""+ ConsumerArray.getJSONObject(227).get("pay_date");
			
			
			
			String mtr_chg_id=""+ ConsumerArray.getJSONObject(228).get("mtr_chg_id");
			String govrelief=""+ ConsumerArray.getJSONObject(229).get("govrelief");
			
			String night_cur_reading=""+ ConsumerArray.getJSONObject(230).get("night_cur_reading");
			String pick_cur_reading=""+ ConsumerArray.getJSONObject(231).get("pick_cur_reading");
						
			String offpick_cur_reading=""+ ConsumerArray.getJSONObject(232).get("offpick_cur_reading");
			String night_diff=""+ ConsumerArray.getJSONObject(233).get("night_diff");			
			
			
			String pick_diff=""+ ConsumerArray.getJSONObject(234).get("pick_diff");
			String offpick_diff=""+ ConsumerArray.getJSONObject(235).get("offpick_diff");
			
			String night_cur_dem=""+ ConsumerArray.getJSONObject(236).get("night_cur_dem");
			String pick_cur_dem=""+ ConsumerArray.getJSONObject(237).get("pick_cur_dem");
			
			
			
			String offpick_cur_dem=""+ ConsumerArray.getJSONObject(238).get("offpick_cur_dem");
			String night_reading=""+ ConsumerArray.getJSONObject(239).get("night_reading");
			
			String pick_reading=""+ ConsumerArray.getJSONObject(240).get("pick_reading");
			String off_pick=""+ ConsumerArray.getJSONObject(241).get("off_pick");
			
			
			
			String offpick_avg=""+ ConsumerArray.getJSONObject(242).get("offpick_avg");
			String pick_avg=""+ ConsumerArray.getJSONObject(243).get("pick_avg");
			
			String night_avg=""+ ConsumerArray.getJSONObject(244).get("night_avg");
			String offpick_final=""+ ConsumerArray.getJSONObject(245).get("offpick_final");
			
			
			
			String offpick_intial=""+ ConsumerArray.getJSONObject(246).get("offpick_intial");
			String pick_final=""+ ConsumerArray.getJSONObject(247).get("pick_final");
			
			String pick_intial=""+ ConsumerArray.getJSONObject(248).get("pick_intial");
			String night_final=""+ ConsumerArray.getJSONObject(249).get("night_final");
			
			
			
			String night_intial=""+ ConsumerArray.getJSONObject(250).get("night_intial");
			// Not delivered by the server, sent empty
			String block_quantity="";
			String actual_standby_hrs="";
			String chargable_standby_hrs="";
			String slot_from_to="";
			String total_slot="";
			String hours="";
			// Three cases: with no list loaded the record is inserted; when the list holds the
			// cons_no at index 19 the existing row is updated; otherwise it is inserted. Both
			// insert calls pass the same arguments, including the literal "1" after flag_o and 0
			// after sdo_name, so both must change together if the helper's parameter order
			// changes.
			if(transactionConsumers==null)
			{
				System.out.println("CONSUMER: " + CONSUMER_NUM+"is Not available so data get inserted....");
				mydb.openDataBase();
				System.out.println("KIRAN INSERT");
				// The argument order must match insertTrasactionData's parameter list exactly.
				// Every value is a String except the literal 0.
				mydb.insertTrasactionData(TransacationID, hhd_id, sys_date, circle_code, division_code,
						subdivision_code, month, year, mtrrd_id, cons_no, mtr_no, billing_date, root_code, 
						bill_no, cyc_no, mtr_reader_no, book_no, rt_code, cons_name, addr1, addr2, addr3,
						last_date, feeder_cd, trans_loc, pole_no, trf_code, rent_code, sea_ind, no_of_days,
						security_deposit, ind_type, fix_load, present_rdg, reading, status, final_rdg, intial_rdg,
						minimum_chg, consumption, reactive_chg, fuel_charge, fuel_per, consume_units, fuel, duty_per,
						fix, avg, energy_chg, ed, mtr_rent, dpc, mf, old_status, tot_village_kwh, tot_village_amt, prov_bill_amt, 
						theft_indicator, total, final_tot, avg_actual_dem, bill_duration, payt_upto_date, arre, last_units, 
						total_payt, grant_tot, relief, with_relief, adjustment, date_last_mon, date_second_last_mon,
						date_third_last_mon, litigation_arre, last_bill_amt, theft_arre, flag, mtr_mf, mtr_rent_id, 
						new_mtr_no, ract_present_red, ract_final_rdg, ract_intial_rdg, ract_diff, bill_dem, mtr_position_id, 
						reactive_reading, longitude, latitude, woff_final_tot, woff_grant_tot, lock_month, lock_days,
						prov_bill_amt_mst, zflag, flag_o,"1", lmonth1, lmonth2, lmonth3, lcons1, lcons2, lcons3, lbillamt1, 
						lbillamt2, lbillamt3, user_name,sdo_name,0,
						fuse_misc_charge,time_switch_rent,old_no,
						solar_ind,net_meter_no,meter_type,meter_sequece,
						imp_past,exp_past,sub_meter_count,kvah,temp_end_date,appc_rate,imp_present_rdg,
						imp_initial_rdg,imp_final_rdg,exp_present_rdg,exp_initial_rdg,
						exp_final_rdg,imp_diff,exp_diff,final_diff,solar_amt,pay_amount,
						pay_date,mtr_chg_id,govrelief,night_cur_reading,pick_cur_reading, 
						offpick_cur_reading,night_diff,pick_diff,offpick_diff,night_cur_dem,
						pick_cur_dem,offpick_cur_dem,night_reading,pick_reading,off_pick ,offpick_avg,
						pick_avg,night_avg,offpick_final,offpick_intial,pick_final,pick_intial,
						night_final,night_intial,block_quantity,actual_standby_hrs,chargable_standby_hrs,
						slot_from_to,total_slot,hours);
				mydb.close();
			}
							
			
			else if(transactionConsumers.contains(ConsumerArray.getJSONObject(19).get("cons_no").toString()))
							{
							 // Membership is tested with the cons_no text from index 19, so a
							 // consumer number stored with different spacing or formatting counts
							 // as absent and leads to an insert.
							 String consumer=ConsumerArray.getJSONObject(19).get("cons_no").toString();

							System.out.println("CONSUMER: " + consumer+"is AVAILABLE SO data get updated....");
							System.out.println("KIRAN INSERT2");
							mydb.openDataBase();
							// The update list is not the insert list. It reads values from the
							// array again, leaves out indices 204, 205 and 226 to 228, and passes
							// neither the "1" nor the 0 literal, so each argument has to follow
							// updateTrasactionData's own parameter order.
							mydb.updateTrasactionData(
									 ConsumerArray.getJSONObject(1).get("billing_transaction_id").toString(),
									 ConsumerArray.getJSONObject(3).get("hhd_id").toString(),
									 ConsumerArray.getJSONObject(5).get("sys_date").toString(),
									 ConsumerArray.getJSONObject(7).get("circle_code").toString(),
									 ConsumerArray.getJSONObject(9).get("division_code").toString(),
									 ConsumerArray.getJSONObject(11).get("subdivision_code").toString(),
									 ConsumerArray.getJSONObject(13).get("month").toString(),
									 ConsumerArray.getJSONObject(15).get("year").toString(),
									 ConsumerArray.getJSONObject(17).get("mtrrd_id").toString(),
									 ConsumerArray.getJSONObject(19).get("cons_no").toString(),																			
									 ConsumerArray.getJSONObject(21).get("mtr_no").toString(),
									 ConsumerArray.getJSONObject(23).get("billing_date").toString(),
									 ConsumerArray.getJSONObject(25).get("root_code").toString(),
									 ConsumerArray.getJSONObject(27).get("bill_no").toString(),
									 ConsumerArray.getJSONObject(29).get("cyc_no").toString(),
									 ConsumerArray.getJSONObject(31).get("mtr_reader_no").toString(),
									 ConsumerArray.getJSONObject(33).get("book_no").toString(),
									 ConsumerArray.getJSONObject(35).get("rt_code").toString(),
									 ConsumerArray.getJSONObject(37).get("cons_name").toString(),
									 ConsumerArray.getJSONObject(39).get("addr1").toString(),
									 ConsumerArray.getJSONObject(41).get("addr2").toString(),
									 ConsumerArray.getJSONObject(43).get("addr3").toString(),
									 ConsumerArray.getJSONObject(45).get("last_date").toString(),
									 ConsumerArray.getJSONObject(47).get("feeder_cd").toString(),
									 ConsumerArray.getJSONObject(49).get("trans_loc").toString(),
									 ConsumerArray.getJSONObject(51).get("pole_no").toString(),
									 ConsumerArray.getJSONObject(53).get("trf_code").toString(),
									 ConsumerArray.getJSONObject(55).get("rent_code").toString(),
									 ConsumerArray.getJSONObject(57).get("sea_ind").toString(),
									 ConsumerArray.getJSONObject(59).get("no_of_days").toString(),
									 ConsumerArray.getJSONObject(61).get("security_deposit").toString(),
									 ConsumerArray.getJSONObject(63).get("ind_type").toString(),
									 ConsumerArray.getJSONObject(65).get("fix_load").toString(),
									 ConsumerArray.getJSONObject(67).get("present_rdg").toString(),
									 ConsumerArray.getJSONObject(69).get("reading").toString(),
									 ConsumerArray.getJSONObject(71).get("status").toString(),
									 ConsumerArray.getJSONObject(73).get("final_rdg").toString(),
									 ConsumerArray.getJSONObject(75).get("intial_rdg").toString(),
									 ConsumerArray.getJSONObject(77).get("minimum_chg").toString(),
									 ConsumerArray.getJSONObject(79).get("consumption").toString(),
									 ConsumerArray.getJSONObject(81).get("reactive_chg").toString(),
									 ConsumerArray.getJSONObject(83).get("fuel_charge").toString(),
									 ConsumerArray.getJSONObject(85).get("fuel_per").toString(),
									 ConsumerArray.getJSONObject(87).get("consume_units").toString(),
									 ConsumerArray.getJSONObject(89).get("fuel").toString(),
									 ConsumerArray.getJSONObject(91).get("duty_per").toString(),
									 ConsumerArray.getJSONObject(93).get("fix").toString(),
									 ConsumerArray.getJSONObject(95).get("avg").toString(),
									 ConsumerArray.getJSONObject(97).get("energy_chg").toString(),
									 ConsumerArray.getJSONObject(99).get("ed").toString(),
									 ConsumerArray.getJSONObject(101).get("mtr_rent").toString(),
									 ConsumerArray.getJSONObject(103).get("dpc").toString(),
									 ConsumerArray.getJSONObject(105).get("mf").toString(),
									 ConsumerArray.getJSONObject(107).get("old_status").toString(),
									 ConsumerArray.getJSONObject(109).get("tot_village_kwh").toString(),
									 ConsumerArray.getJSONObject(111).get("tot_village_amt").toString(),
									 ConsumerArray.getJSONObject(113).get("prov_bill_amt").toString(),
									 ConsumerArray.getJSONObject(115).get("theft_indicator").toString(),
									 ConsumerArray.getJSONObject(117).get("total").toString(),
									 ConsumerArray.getJSONObject(119).get("final_tot").toString(),
									 ConsumerArray.getJSONObject(121).get("avg_actual_dem").toString(),
									 ConsumerArray.getJSONObject(123).get("bill_duration").toString(),
									 ConsumerArray.getJSONObject(125).get("payt_upto_date").toString(),
									 ConsumerArray.getJSONObject(127).get("arre").toString(),
									 ConsumerArray.getJSONObject(129).get("last_units").toString(),
									 ConsumerArray.getJSONObject(131).get("total_payt").toString(),
									 ConsumerArray.getJSONObject(133).get("grant_tot").toString(),
									 ConsumerArray.getJSONObject(135).get("relief").toString(),
									 ConsumerArray.getJSONObject(137).get("with_relief").toString(),
									 ConsumerArray.getJSONObject(139).get("adjustment").toString(),
									 ConsumerArray.getJSONObject(141).get("date_last_mon").toString(),
									 ConsumerArray.getJSONObject(143).get("date_second_last_mon").toString(),
									 ConsumerArray.getJSONObject(145).get("date_third_last_mon").toString(),
									 ConsumerArray.getJSONObject(147).get("litigation_arre").toString(),
									 ConsumerArray.getJSONObject(149).get("last_bill_amt").toString(),
									 ConsumerArray.getJSONObject(151).get("theft_arre").toString(),
									 ConsumerArray.getJSONObject(153).get("flag").toString(),
									 ConsumerArray.getJSONObject(155).get("mtr_mf").toString(),
									 ConsumerArray.getJSONObject(157).get("mtr_rent_id").toString(),
									 ConsumerArray.getJSONObject(159).get("new_mtr_no").toString(),
									 ConsumerArray.getJSONObject(161).get("ract_present_red").toString(),
									 ConsumerArray.getJSONObject(163).get("ract_final_rdg").toString(),
									 ConsumerArray.getJSONObject(165).get("ract_intial_rdg").toString(),
									 ConsumerArray.getJSONObject(167).get("ract_diff").toString(),
									 ConsumerArray.getJSONObject(169).get("bill_dem").toString(),
									 ConsumerArray.getJSONObject(171).get("mtr_position_id").toString(),
									 ConsumerArray.getJSONObject(173).get("reactive_reading").toString(),
									 ConsumerArray.getJSONObject(175).get("longitude").toString(),
									 ConsumerArray.getJSONObject(177).get("latitude").toString(),
									 ConsumerArray.getJSONObject(179).get("woff_final_tot").toString(),
									 ConsumerArray.getJSONObject(181).get("woff_grant_tot").toString(),
									 ConsumerArray.getJSONObject(183).get("lock_month").toString(),
									 ConsumerArray.getJSONObject(185).get("lock_days").toString(),
									 ConsumerArray.getJSONObject(187).get("prov_bill_amt_mst").toString(),
									 ConsumerArray.getJSONObject(189).get("zflag").toString(),
									 ConsumerArray.getJSONObject(191).get("flag_o").toString(),
									 ConsumerArray.getJSONObject(192).get("lmonth1").toString(),
									 ConsumerArray.getJSONObject(193).get("lmonth2").toString(),
									 ConsumerArray.getJSONObject(194).get("lmonth3").toString(),
									 ConsumerArray.getJSONObject(195).get("lcons1").toString(),
									 ConsumerArray.getJSONObject(196).get("lcons2").toString(),
									 ConsumerArray.getJSONObject(197).get("lcons3").toString(),
									 ConsumerArray.getJSONObject(198).get("lbillamt1").toString(),
									 ConsumerArray.getJSONObject(199).get("lbillamt2").toString(),
									 ConsumerArray.getJSONObject(200).get("lbillamt3").toString(),
									 ConsumerArray.getJSONObject(201).get("user_name").toString(),
									 ConsumerArray.getJSONObject(202).get("sdo_name").toString(),
									 ConsumerArray.getJSONObject(203).get("fuse_misc_charge").toString(),
									 "" + ConsumerArray.getJSONObject(206).get("solar_ind"),
									 "" + ConsumerArray.getJSONObject(207).get("net_meter_no"),
									 "" + ConsumerArray.getJSONObject(208).get("meter_type"),
									 "" + ConsumerArray.getJSONObject(209).get("meter_sequece"),
									 "" + ConsumerArray.getJSONObject(210).get("imp_past"),
									 "" + ConsumerArray.getJSONObject(211).get("exp_past"),
									 "" + ConsumerArray.getJSONObject(212).get("sub_meter_count"),
									 "" + ConsumerArray.getJSONObject(213).get("kvah"),
									 "" + ConsumerArray.getJSONObject(214).get("temp_end_date"),
									 "" + ConsumerArray.getJSONObject(215).get("appc_rate"),
									 "" + ConsumerArray.getJSONObject(216).get("imp_present_rdg"),
									 "" + ConsumerArray.getJSONObject(217).get("imp_initial_rdg"),			
									 "" + ConsumerArray.getJSONObject(218).get("imp_final_rdg"),
									 "" + ConsumerArray.getJSONObject(219).get("exp_present_rdg"),
									 "" + ConsumerArray.getJSONObject(220).get("exp_initial_rdg"),
									 "" + ConsumerArray.getJSONObject(221).get("exp_final_rdg"),
									 "" + ConsumerArray.getJSONObject(222).get("imp_diff"),
									 "" + ConsumerArray.getJSONObject(223).get("exp_diff"),
									 "" + ConsumerArray.getJSONObject(224).get("final_diff"),
									 "" + ConsumerArray.getJSONObject(225).get("solar_amt"),
									 "" + ConsumerArray.getJSONObject(229).get("govrelief"),
									 "" + ConsumerArray.getJSONObject(230).get("night_cur_reading"),
    								 "" + ConsumerArray.getJSONObject(231).get("pick_cur_reading"),
								 	"" + ConsumerArray.getJSONObject(232).get("offpick_cur_reading"),
    								"" + ConsumerArray.getJSONObject(233).get("night_diff"),	
									 	
						 				 "" + ConsumerArray.getJSONObject(234).get("pick_diff"),
						 				"" + ConsumerArray.getJSONObject(235).get("offpick_diff"),
						 				 "" + ConsumerArray.getJSONObject(236).get("night_cur_dem"),
										 "" + ConsumerArray.getJSONObject(237).get("pick_cur_dem"),	
						 				"" + ConsumerArray.getJSONObject(238).get("offpick_cur_dem"),
						 				 "" + ConsumerArray.getJSONObject(239).get("night_reading"),
						 				 "" + ConsumerArray.getJSONObject(240).get("pick_reading"),
										 
						 				 "" + ConsumerArray.getJSONObject(241).get("off_pick"),
						 				 "" + ConsumerArray.getJSONObject(242).get("offpick_avg"),
						 				"" + ConsumerArray.getJSONObject(243).get("pick_avg"),
						 				 "" + ConsumerArray.getJSONObject(244).get("night_avg"),
						 				 "" + ConsumerArray.getJSONObject(245).get("offpick_final"),
						 				"" + ConsumerArray.getJSONObject(246).get("offpick_intial"),
						 				"" + ConsumerArray.getJSONObject(247).get("pick_final"),
						 				 "" + ConsumerArray.getJSONObject(248).get("pick_intial"),
						 				 "" + ConsumerArray.getJSONObject(249).get("night_final"),
						 				 "" + ConsumerArray.getJSONObject(250).get("night_intial"),
									 block_quantity,
									 actual_standby_hrs,
									 chargable_standby_hrs,
									 slot_from_to,
									 total_slot,
									 hours
							);
							mydb.close();

							} else {
								// This path is reached when the list is loaded but does not
								// contain the number. It makes the same insert call as the
								// null-list case.
								System.out.println("CONSUMER: " + ConsumerArray.getJSONObject(19).get("cons_no").toString()+"is NOT available SO data get inserted....");
								mydb.openDataBase();
								System.out.println("KIRAN INSERT3 ");

							
								
								// Same argument list as the first insert call; any change to the
								// helper signature has to be made in both places.
								mydb.insertTrasactionData(TransacationID, hhd_id, sys_date, circle_code, division_code,
										subdivision_code, month, year, mtrrd_id, cons_no, mtr_no, billing_date, root_code, 
										bill_no, cyc_no, mtr_reader_no, book_no, rt_code, cons_name, addr1, addr2, addr3,
										last_date, feeder_cd, trans_loc, pole_no, trf_code, rent_code, sea_ind, no_of_days,
										security_deposit, ind_type, fix_load, present_rdg, reading, status, final_rdg, intial_rdg,
										minimum_chg, consumption, reactive_chg, fuel_charge, fuel_per, consume_units, fuel, duty_per,
										fix, avg, energy_chg, ed, mtr_rent, dpc, mf, old_status, tot_village_kwh, tot_village_amt, prov_bill_amt, 
										theft_indicator, total, final_tot, avg_actual_dem, bill_duration, payt_upto_date, arre, last_units, 
										total_payt, grant_tot, relief, with_relief, adjustment, date_last_mon, date_second_last_mon,
										date_third_last_mon, litigation_arre, last_bill_amt, theft_arre, flag, mtr_mf, mtr_rent_id, 
										new_mtr_no, ract_present_red, ract_final_rdg, ract_intial_rdg, ract_diff, bill_dem, mtr_position_id, 
										reactive_reading, longitude, latitude, woff_final_tot, woff_grant_tot, lock_month, lock_days,
										prov_bill_amt_mst, zflag, flag_o,"1", lmonth1, lmonth2, lmonth3, lcons1, lcons2, lcons3, lbillamt1, 
										lbillamt2, lbillamt3, user_name,sdo_name,0,
										fuse_misc_charge,time_switch_rent,old_no,
										solar_ind,net_meter_no,meter_type,meter_sequece,
										imp_past,exp_past,sub_meter_count,kvah,temp_end_date,appc_rate,imp_present_rdg,
										imp_initial_rdg,imp_final_rdg,exp_present_rdg,exp_initial_rdg,
										exp_final_rdg,imp_diff,exp_diff,final_diff,solar_amt,pay_amount,
										pay_date,mtr_chg_id,govrelief,night_cur_reading,pick_cur_reading, 
										offpick_cur_reading,night_diff,pick_diff,offpick_diff,night_cur_dem,
										pick_cur_dem,offpick_cur_dem,night_reading,pick_reading,off_pick ,offpick_avg,
										pick_avg,night_avg,offpick_final,offpick_intial,pick_final,pick_intial,
										night_final,night_intial,block_quantity,actual_standby_hrs,chargable_standby_hrs,
										slot_from_to,total_slot, hours);

								mydb.close();

							}

			} }catch (JSONException e) {
				// A JSONException from any index or key ends processing here. A SetServer_update
				// call made earlier in this method has already gone through, so the database can
				// hold that update without the consumer row.
				e.printStackTrace();
								
			}
			
			
		}
		
			// result1 is printed on both the error path and the success path.
			System.out.println("RESPONCE: " + result1);
			
		}
	}

	/**
	 * Builds one HTML table row per consumer that getReportConsumers returns, writes the page to
	 * reportFile, and loads it into the WebView. It calls no network, so the report reflects only
	 * local data.
	 */
	public void Process_Report() {
		Globals globals = (Globals) getApplication();
		URL = globals.get_URL();
		String html = "";
		ArrayList<ConsumerData> alreadyGeneratedconsumers = new ArrayList<ConsumerData>();
		String Consumerno = "";
		UGVCLDataBaseHelper mydb = new UGVCLDataBaseHelper(
				getApplicationContext());
		mydb.openDataBase();
		// The list is read in one call and the database is closed before the loop, so the loop
		// works only on the list held in memory.
		alreadyGeneratedconsumers = mydb.getReportConsumers();
		mydb.close();
		int srno = 0;
		position = 0;
		// The first row is a legend, and the second holds the column headings; each data row adds
		// five cells.
		html = "<html xmlns='http://www.w3.org/1999/xhtml'><body><table width='100%' border='1'>"
				+ "<tr><td colspan='4'>AOFF=Generated Offline   AOL=Generated Online </td></tr>"
				+ "<tr><td>SrNo</td><td>Consumer No</td><td>Description</td><td>Type</td><td>Updated on Server</td></tr>";
		// srno counts rows from 1 while position indexes the list from 0, so row n shows item n-1.
		while (position < alreadyGeneratedconsumers.size()) {
			srno++;
			System.out.println("Position " + position + " Size:"
					+ alreadyGeneratedconsumers.size());
			// An empty status string leads to the Generated or Ready for Process branches. Any
			// other value marks the row as Not generated.
			String status = globals.check_single_record(position,
					alreadyGeneratedconsumers);
			// VPS defaults to "Y" and TYPE to "". A getter that throws, for example by calling
			// trim on a null value, leaves the default in place.
			String VPS = "Y", TYPE = "";
			try {
				Consumerno = ((ConsumerData) alreadyGeneratedconsumers
						.get(position)).get_bill_id().trim();

			} catch (Exception ex) {
			}
			
			try {
				VPS = ((ConsumerData) alreadyGeneratedconsumers.get(position))
						.get_vps().trim();

			} catch (Exception ex) {
			}
			try {
				TYPE = ((ConsumerData) alreadyGeneratedconsumers.get(position))
						.get_flag().trim();

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Example: VPS "1" with TYPE "" gives Yes. VPS "0" with TYPE "AOFF" gives No, because
			// "AOFF" does not contain "AOL".
			String update = VPS.contains("1") || TYPE.contains("AOL") ? "Yes"
					: "No";
			if (status.length() == 0) {
				// A non-null bill id marks the record as Generated. Without one it is Ready for
				// Process, and an empty TYPE is shown as "AOL/AOFF".
				if (((ConsumerData) alreadyGeneratedconsumers.get(position))
						.get_bill_id() != null) {

					html = html
							+ "<tr><td>"
							+ srno
							+ "</td><td>"
							+ ((ConsumerData) alreadyGeneratedconsumers
									.get(position)).getConsumerNumber()
							+ "</td><td>" + "Generated" + "</td><td>" + TYPE
							+ "</td><td>" + update + "</td></tr>";

				} else {

					html = html
							+ "<tr><td>"
							+ srno
							+ "</td><td>"
							+ ((ConsumerData) alreadyGeneratedconsumers
									.get(position)).getConsumerNumber()
							+ "</td><td>" + "Ready for Process" + "</td><td>"
							+ (TYPE.equals("") ? "AOL/AOFF" : TYPE) + "</td><td>"
							+ update + "</td></tr>";

				}
			} else {

				html = html
						+ "<tr><td>"
						+ srno
						+ "</td><td>"
						+ ((ConsumerData) alreadyGeneratedconsumers
								.get(position)).getConsumerNumber()
						+ "</td><td>" + "Not generated" + "</td><td>" + TYPE
						+ "</td><td>" + update + "</td></tr>";

			}
			// The counter is advanced after every branch, so each list entry becomes exactly one
			// row.
			position++;
		}

		html = html + " </table></body></html>";
		// Scanner splits the page on line breaks and each piece is written without a newline, so
		// the file holds the page on one line. HTML rendering does not depend on those breaks.
		Scanner sca = new Scanner(html);
		try (FileWriter filewriter = new FileWriter(reportFile)) {
			// The BufferedWriter is closed explicitly so its buffer is flushed before the file is
			// loaded. try-with-resources then closes the FileWriter.
			BufferedWriter bufferedwriter = new BufferedWriter(filewriter);
			while (sca.hasNextLine())
				bufferedwriter.write(sca.nextLine() + "");
			bufferedwriter.close();
			consumerBill.clearCache(true);
			// The WebView cache is cleared just before loading, so the newly written file is read
			// again instead of an earlier copy.
			consumerBill.loadUrl("file://" + reportFile.getAbsolutePath());
		} catch (Exception w) {
			w.printStackTrace();
		}
	}

	/**
	 * Returns true exactly when the list is non-null and has at least one element. A null or empty
	 * list gives false.
	 */
	public boolean Check_for_data_avaibility(ArrayList<ConsumerData> consumers) {
		String msg = "";
		boolean p = false;
		try {
			if (consumers != null) {
				if (consumers.size() > 0) {
					p = true;
					msg = "there are some data";
				}
			}
		} catch (Exception ex) {
			p = false;
		}
		p = msg.equals("no data") ? false : p;
		return p;
	}

	/**
	 * Converts consumer i into a JSON object for SyncJSON when its VPS value resolves to "Y" and a
	 * transaction row exists for the consumer number and HHD id. Requires consumers to be filled
	 * and i to be a valid index.
	 */
	public void Process_data(int i) {

		CONSUMER_NUM = consumers.get(i).getConsumerNumber();
		
			
			String VPS = consumers.get(i).get_vps();
			// A null VPS becomes "", which later maps to "N" because it contains no "1".
			VPS = VPS == null ? "" : VPS;
			String present_rdg = consumers.get(i).get_present_red();
			String final_rdg = consumers.get(i).get_final_rdg();
			String intial_rdg = consumers.get(i).get_intial_rdg();
			String difference_rdg = consumers.get(i).get_diff();
			String mtr_mf = consumers.get(i).get_mtr_mf();
			String mtr_rent_id = consumers.get(i).get_mtr_rent_id();
			String new_mtr_no = consumers.get(i).get_new_mtr_no();
			// A stored text value of "null" is turned into an empty meter number.
			new_mtr_no = new_mtr_no.equals("null") ? "" : consumers.get(i).get_new_mtr_no();
			imageByteString = consumers.get(i).get_Image();
			String ract_present_red = consumers.get(i).get_ract_present_red();
			String ract_final_rdg = consumers.get(i).get_ract_final_rdg();
			String ract_intial_rdg = consumers.get(i).get_ract_intial_rdg();
			String ract_diff = consumers.get(i).get_ract_diff();
			String bill_dem = consumers.get(i).get_bill_dem();
			String mtr_position_id = consumers.get(i).get_mtr_position_id();
			HHD_ID = consumers.get(i).get_hhd_id();
			String cstatus = consumers.get(i).get_cstatus();
			String latitude = consumers.get(i).get_latitude();
			String longitude = consumers.get(i).get_longitude();

			UGVCLDataBaseHelper localdb = new UGVCLDataBaseHelper(
					getApplicationContext());
			localdb.openDataBase();
			
			// The lookup key is the pair of consumer number and HHD id. A null cursor means there
			// is no matching transaction row and sends the method down the first branch below.
			TransactionCursor=localdb.getConsumer_flagFromTransactionSync(CONSUMER_NUM, HHD_ID);
			localdb.close();

			
			if(TransactionCursor==null)
			{
				// With no transaction row, VPS is reduced to "Y" or "N" by whether it contains
				// "1". The send condition below still requires a cursor, so this consumer is not
				// added.
				if (VPS.contains("1")) {
					VPS = "Y";
				} else {
					VPS = "N";
				}
			}else
			{
				// Only the first row is read. Each column read has its own try, so a missing
				// column or a read failure leaves that value as "".
				TransactionCursor.moveToFirst();
				String servrupdate="";
				try {
					servrupdate = TransactionCursor.getString(TransactionCursor
							.getColumnIndex("server_updt"));
				} catch (Exception ex) {
				}
				servrupdate = servrupdate == null ? "" : servrupdate;
				String flag = "";
				try {
					flag = TransactionCursor.getString(TransactionCursor
							.getColumnIndex("flag"));
				} catch (Exception ex) {
				}
				
				flag = flag == null ? "" : flag;
				flag.contains("AOFF");
				// A row flagged AOFF and already marked with "1" in server_updt is only logged; it
				// still goes through the VPS check and can be sent again.
				if (flag.contains("AOFF") &&(servrupdate.contains("1"))) {

					// Data is already Available in Server - 1
					System.out
							.println("Transaction already found in Transaction table "
									+ CONSUMER_NUM);
					
				}
			
				
			System.out.println("VPS "+VPS+" No"+CONSUMER_NUM);
				// VPS is reduced to "Y" or "N" here too, so after both branches it holds exactly
				// one of those two literals.
				if (!VPS.contains("1")) {
					VPS = "N";
				} else {
					VPS = "Y";
				}

			}
			int imgsize = imageByteString != null ? imageByteString.length()
					: 0;
			// Only records whose VPS resolved to "Y" and that have a transaction row are sent.
			if (VPS == "Y" && TransactionCursor != null) {
				// The meter position is cut to two characters and then trimmed. Example: "12A"
				// becomes "12", and " 5x" becomes " 5" and then "5".
				if (mtr_position_id.length() > 2)
					mtr_position_id = mtr_position_id.substring(0, 2).trim();
				if (MAC_ID == null) {
					MAC_ID = "";
				}
				// Reading values come from the consumer object and billing values from the cursor.
				// "final_rdg" is put twice, and JSONObject.put replaces the value, so the cursor's
				// final_rdg is the one sent.
				JSONObject obj = new JSONObject();
				try {
					obj.put("consumerNumber", CONSUMER_NUM);
					obj.put("present_rdg", present_rdg);
					obj.put("final_rdg", final_rdg);
					obj.put("intial_rdg", intial_rdg);
					obj.put("differenceReading", difference_rdg);
					obj.put("mtr_mf", mtr_mf);
					obj.put("mtr_rent_id", mtr_rent_id);
					obj.put("new_mtr_no", new_mtr_no);
					obj.put("ract_present_red", ract_present_red);
					obj.put("ract_final_rdg", ract_final_rdg);
					obj.put("ract_intial_rdg", ract_intial_rdg);
					obj.put("ract_diff", ract_diff.trim());
					obj.put("hhd_id", HHD_ID.trim());
					obj.put("status", cstatus.trim());
					obj.put("latitude", latitude.trim());
					obj.put("longitude", longitude.trim());
					obj.put("IMEI", DEVICE_ID.trim());
					obj.put("MAC_ID", MAC_ID.trim());
					obj.put("meterPosition", mtr_position_id.trim());
					// "meter_image" is always the fixed text "1". The image itself is not
					// included; only its length goes out as "imagebyte".
					obj.put("meter_image", "1");
					obj.put("sys_date", TransactionCursor.getString(TransactionCursor.getColumnIndex("sys_date")).trim());
					obj.put("bill_no", TransactionCursor.getString(TransactionCursor.getColumnIndex("bill_no")).trim());
					obj.put("book_no", TransactionCursor.getString(TransactionCursor.getColumnIndex("book_no")).trim());
					obj.put("root_code", TransactionCursor.getString(TransactionCursor.getColumnIndex("root_code")).trim());
					obj.put("last_date", TransactionCursor.getString(TransactionCursor.getColumnIndex("last_date")).trim());
					obj.put("feeder_cd", TransactionCursor.getString(TransactionCursor.getColumnIndex("feeder_cd")).trim());
					obj.put("final_rdg", TransactionCursor.getString(TransactionCursor.getColumnIndex("final_rdg")).trim());
					obj.put("minimum_chg", TransactionCursor.getString(TransactionCursor.getColumnIndex("minimum_chg")).trim());
					obj.put("reactive_chg", TransactionCursor.getString(TransactionCursor.getColumnIndex("reactive_chg")).trim());
					obj.put("fuel_charge", TransactionCursor.getString(TransactionCursor.getColumnIndex("fuel_charge")).trim());
					obj.put("fuel", TransactionCursor.getString(TransactionCursor.getColumnIndex("fuel")).trim());
					obj.put("duty_per", TransactionCursor.getString(TransactionCursor.getColumnIndex("duty_per")).trim());
					obj.put("fix", TransactionCursor.getString(TransactionCursor.getColumnIndex("fix")).trim());
					obj.put("energy_chg", TransactionCursor.getString(TransactionCursor.getColumnIndex("energy_chg")).trim());
					obj.put("ed", TransactionCursor.getString(TransactionCursor.getColumnIndex("ed")).trim());
					obj.put("mtr_rent", TransactionCursor.getString(TransactionCursor.getColumnIndex("mtr_rent")).trim());
					obj.put("dpc", TransactionCursor.getString(TransactionCursor.getColumnIndex("dpc")).trim());
					obj.put("prov_bill_amt", TransactionCursor.getString(TransactionCursor.getColumnIndex("prov_bill_amt")).trim());
					obj.put("total", TransactionCursor.getString(TransactionCursor.getColumnIndex("total")).trim());
					obj.put("final_tot", TransactionCursor.getString(TransactionCursor.getColumnIndex("final_tot")).trim());
					obj.put("arre", TransactionCursor.getString(TransactionCursor.getColumnIndex("arre")).trim());
					obj.put("grant_tot", TransactionCursor.getString(TransactionCursor.getColumnIndex("grant_tot")).trim());
					obj.put("litigation_arre", TransactionCursor.getString(TransactionCursor.getColumnIndex("litigation_arre")).trim());
					obj.put("theft_arre", TransactionCursor.getString(TransactionCursor.getColumnIndex("theft_arre")).trim());
					obj.put("old_status", TransactionCursor.getString(TransactionCursor.getColumnIndex("old_status")).trim());
					obj.put("with_relief", TransactionCursor.getString(TransactionCursor.getColumnIndex("with_relief")).trim());
					obj.put("flag", TransactionCursor.getString(TransactionCursor.getColumnIndex("flag")).trim());
					obj.put("imagebyte", imgsize);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The object is appended only after every put has run; a JSONException part way
				// leaves a partly filled object that is still appended.
				SyncJSON.put(obj);
			}
			// The cursor is closed here whether or not it was used, so it never outlives this
			// call.
			if (TransactionCursor != null)
				TransactionCursor.close();
			 
		
	}

	
}
