/*
 * Uploads locally recorded meter readings and bills to a remote server, one consumer per
 * background task, and stores the bill rows the server returns in the local database. A button
 * click loads pending consumers from the local database. For each one, Process_data picks an
 * online or offline bill request from that consumer's TransactionSync row and starts
 * DownloadWebPageTask, which uploads the meter image, fetches the bill and writes the reply
 * locally. Process_Report then renders every report consumer into an HTML file shown in the
 * WebView. The loop index, current consumer, image and last replies live in shared activity fields
 * that each call overwrites.
 */
package com.project.ugvcl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync screen that also acts as the click listener for its own three buttons, so onClick
 * dispatches on the clicked view's id instead of each button having a separate listener.
 */
public class BillingSyncug  extends Activity implements View.OnClickListener 
{
	/**
	 * Generate-sync, pending-sync and back buttons. All three are routed to onClick, which tells
	 * them apart by view id.
	 */
	private Button syncgenerateBtn,syncPenBtn,backBtn;
	/**
	 * Base server address read from Globals. Endpoint names such as get_bill_generate.php,
	 * get_bill_off_generate.php and file.php are appended to it directly, so the stored value has
	 * to end where a file name can follow, for example with a slash.
	 */
	private String URL ="";
	/**
	 * Consumers loaded by the most recent sync click. Process_data reads its entries by index, so
	 * the list must stay unchanged while a click loop is walking it.
	 */
	private ArrayList<ConsumerData> consumers;
	/**
	 * Loop index shared by onClick and Process_Report. Process_Report resets it to 0. That is
	 * harmless only because Process_Report runs from a dialog callback after the click loop has
	 * already finished with it.
	 */
	private int position=0;
	/**
	 * Device identifier from Globals, sent as the IMEI parameter both in the bill URL and in the
	 * image upload form. It stays empty when the lookup throws in onCreate.
	 */
	public String DEVICE_ID="";	
	/**
	 * Hardware address from Globals, sent as MAC_ID. Process_data turns a null value into empty
	 * text before building any URL, because the offline URL calls trim on it.
	 */
	public String MAC_ID="";	
	private UGVCLDataBaseHelper db;
    /**
     * Message text from the last bill reply's "message" key. After a network failure,
     * onPostExecute replaces it with the remote server message from Globals.
     */
    private String MESSAGE = "";
    /**
     * Package version from Globals. If the package lookup fails, it keeps "1.0".
     */
    private String PACK_VERSION = "1.0" ;
    /**
     * Meter image text of the consumer Process_data is currently handling. Its length is sent as
     * imagebyte in the bill URL, and the text itself is passed to the task for upload.
     */
    private String imageByteString = "";
    /**
     * hhd_id of the consumer being processed. It is used both as part of the TransactionSync
     * lookup key and as a request parameter for the bill and the image upload.
     */
    private String HHD_ID="";
    /**
     * Value of the "success" key in the most recent bill reply.
     */
    private String ResponseRESULT="";
    /**
     * Consumer and TransMast arrays parsed from the most recent bill reply. They are static, so
     * every task and every instance of this screen writes the same two values. Each task nulls
     * both before sending its request.
     */
    public static JSONArray ConsumerArray;
    public static JSONArray TransMast;
    /**
     * Consumer numbers already present in TransactionSync. onPostExecute reads them once per reply
     * to choose between inserting and updating the returned bill row.
     */
    private ArrayList<String> transactionConsumers;
    /**
     * Text of the consumer array and of the TransMast array from the last bill reply.
     * doInBackground joins them with "|||||" as its result. On failure, response becomes "No
     * Internet" or "Data Error" instead.
     */
    private String response="",response2="";
     /**
      * Pretty-printed JSON reply of the last image upload. It is empty when the upload failed or
      * was skipped because the consumer had no image text.
      */
     private String Imageresponse="";
    /**
     * Dialog built in onCreate. Each finished task dismisses this field in onPostExecute, not the
     * separate local dialog that the pending-sync branch creates and shows.
     */
    private ProgressDialog pDialog;

    /**
     * WebView that shows the generated sync report loaded from reportFile.
     */
    private WebView consumerBill;
    /**
     * Report HTML file in a fixed subfolder of the public Downloads directory. Process_Report
     * overwrites it on every call.
     */
    private File reportFile;
    /**
     * Consumer number of the record Process_data is working on. onPostExecute only logs it, so by
     * the time a task finishes it may already name a later consumer from the same loop.
     */
    private String CONSUMER_NUM="";
    /**
     * TransactionSync row for the current consumer, or null when the lookup finds none. The
     * offline URL reads many of its columns, so it must stay open until Process_data has built
     * that URL.
     */
    private Cursor TransactionCursor=null;
    /**
     * Count of bill requests started by the current click. It is reset at the start of onClick and
     * raised by Process_data only when a background task is actually started, which is what caps
     * each click.
     */
    private int NoOfProcess=0;

	/**
	 * Sets up the screen: reads the server address and device identifiers from Globals, wires the
	 * buttons, prepares the report file location, and shows a dialog that closes the screen when
	 * no network is up.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.billingsync);
		
		syncgenerateBtn = (Button) findViewById(R.id.syncBtn);
		syncPenBtn = (Button) findViewById(R.id.syncPenBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		
		// Each Globals lookup sits in its own try block. One failing lookup then leaves only its
		// own field at the default, and the remaining identifiers still load.
		Globals global=(Globals)getApplication();		
		URL=global.get_URL();
		try {
			DEVICE_ID=global.get_DEVICE_ID();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}			
		try {
			MAC_ID=Globals.get_MAC_ID(this);
		} catch (Exception e1) {			
			e1.printStackTrace();
		}
		
		try {
			PACK_VERSION=global.get_PACK_VERSION();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
			
		// Non-cancelable progress dialog. It is dismissed by every task's onPostExecute.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Downloading Data");
		pDialog.setCancelable(false);
		pDialog.setMessage("Please wait...");
	
		syncgenerateBtn.setOnClickListener(this);
		syncPenBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		consumerBill=(WebView)findViewById(R.id.webView1);
        consumerBill.getSettings().setAllowFileAccess(true);
        String filename="UGVCL_Sync.html";
        // Report folder: the public Downloads directory plus a fixed subfolder, created with all
        // missing parents on first use.
        String FilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File UGVCLDirectory = new File( FilePath + "/UGVCL" );
        if(!UGVCLDirectory.exists())
        {
        	UGVCLDirectory.mkdirs();
        }
        File dir = UGVCLDirectory;
        reportFile=null;
        // Only the path is fixed here. The file is written later by Process_Report, which replaces
        // its contents each time.
        reportFile = new File(dir.getAbsolutePath(), "/"+filename);
        // Clears cached pages so that a later load of the report file shows what was just written
        // rather than an earlier copy.
        consumerBill.clearCache(true);
        // Checked only once at startup. The buttons are already wired at this point, so
        // Process_data checks the network again before every single request.
        if(!isNetworkAvailable()){
    		  Toast.makeText(getApplicationContext(), "Internet not available", Toast.LENGTH_SHORT).show();
    			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
    			builder.setMessage("Internet is not available......Please connect to the internet.") 
    			                     .setCancelable(false) 
    			                     .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
    			                          public void onClick(DialogInterface dialog, int id) {
    			                        	  dialog.dismiss();
    			                        	  // Because the dialog cannot be canceled, pressing
    			                        	  // OK, which also closes the screen, is the only way
    			                        	  // out of it.
    			                        	  finish();    
   			                               } 
    			                       });  
    			                AlertDialog alert = builder.create();  
    			                alert.setTitle("LTBill App"); 
    			                alert.setIcon(R.drawable.ic_launcher);
    			                alert.show();
    	  }
	}	
	
	/**
	 * Back closes the screen. Each sync button loads its own list of consumers, pushes eligible
	 * ones through Process_data until a cap of started requests is reached, then shows a dialog
	 * whose OK button builds the report.
	 */
	public void onClick(View view) 
	{
		Globals global=(Globals)getApplication();
		 // Reset on every click, so the loop caps below count only the requests started by this
		 // particular click.
		 NoOfProcess=0;
		switch (view.getId())
		{		
		case R.id.backBtn:
			System.out.println("BACK");
			this.finish();
			break;	
		case R.id.syncBtn:
			
			// Selects consumers that have no TransactionSync row, or whose every TransactionSync
			// row is flagged AOFF. The fragment is passed to the helper as a query condition, with
			// AOFF quoted inside it.
			consumers = new ArrayList<ConsumerData>();
			 db = new UGVCLDataBaseHelper(getApplicationContext());					
				db.openDataBase();
				consumers = db.getPendingBillConsumersWITHOFF(" consumer_num NOT IN (SELECT cons_no FROM TransactionSync WHERE flag != \"AOFF\" ) ");
				db.close();	
			
	          Toast.makeText(getApplicationContext(), "Processing 5 Record per click " , Toast.LENGTH_SHORT).show();
	          NoOfProcess=0;
	          System.out.println("WHERE  consumer_num NOT IN (SELECT cons_no FROM TransactionSync WHERE flag != \"AOFF\" ) ");
	        // Check_for_data_avaibility returns false for a null or empty list. In that case the
	        // screen shows a toast and closes.
	        if(Check_for_data_avaibility(consumers) == true && consumers != null)
			{
				
				position = 0;		
				// NoOfProcess grows only when Process_data starts a task, so the loop stops after
				// 12 started requests: the counter passes at 0 to 11 and fails at 12. Consumers
				// skipped because they fail the check, or because their vps lacks "1", do not
				// count, so the loop can walk well past 12 rows.
				while(position < consumers.size() && NoOfProcess<=11){
			     System.out.println("VISHNU "+NoOfProcess);
					System.out.println("Start "+position+" NO"+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
					
					// check_single_record returns text describing what is wrong with the record.
					// Only records with no reported problem are processed; the rest are just
					// logged and skipped.
					if(global.check_single_record(position,consumers)=="" )
					{
						System.out.println("Start Before Process: "+position+" NO"+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
						// Starts at most one background task for this consumer. That task finishes
						// after this loop has moved on, so its result is stored while later
						// consumers are still being sent.
						Process_data(position);
						
					}
					else{
						System.out.println("Error "+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
					}
				
					position++;
					new AlertDialog.Builder(this).setMessage(position+"  Sync Process Completed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); Process_Report();  } });
					
					 try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		 }
				
				
				// Appears as soon as the loop ends, while the started tasks may still be running.
				// The report built on OK shows whatever the local database holds at that moment.
				AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	            builder.setMessage("Sync Process Completed") 
	                                     .setCancelable(false) 
	                                     .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	                                          public void onClick(DialogInterface dialog, int id) {
	                                        	  dialog.dismiss();
   			                            	  	Process_Report();
	                                       } 
	                               }); 
                AlertDialog alert = builder.create();
               alert.show();
				
			}
			else{
				// Nothing eligible to sync, so the screen shows a toast and closes itself.
				Toast.makeText(getApplicationContext(), "No data available to show", Toast.LENGTH_SHORT).show();
				finish();
			}
		
			
			break;
   // Same flow as the generate button, with three differences: the list is consumers not yet
   // marked server_updt='1' in TransactionSync, the cap is 4 started requests, and AOFF-flagged
   // consumers are processed even when check_single_record reports a problem.
   case R.id.syncPenBtn:
			
			consumers = new ArrayList<ConsumerData>();
			 db = new UGVCLDataBaseHelper(getApplicationContext());					
				db.openDataBase();
				consumers = db.getPendingBillConsumersWITHOFF(" consumer_num NOT IN (SELECT cons_no FROM TransactionSync WHERE server_updt='1' ) ");
				db.close();	
	        
	        if(Check_for_data_avaibility(consumers) == true && consumers != null)
			{
				
	        	// Local dialog that shadows the field of the same name. It is shown and dismissed
	        	// within this same call, so it is only up while the loop runs on the main thread.
	        	ProgressDialog pDialog = new ProgressDialog(this);
	    		pDialog.setTitle("Sync");
	    		pDialog.setCancelable(false);
	    		pDialog.setMessage("Please wait...");
				
				position = 0;
				pDialog.show();
				 Toast.makeText(getApplicationContext(), "Processing 5 Record per click " , Toast.LENGTH_SHORT).show();
				
				// Stops after 4 started requests: the counter passes at 0 to 3 and fails once it
				// reaches 4.
				while(position < consumers.size() && NoOfProcess<=3){
			     System.out.println("VISHNU "+NoOfProcess);
					System.out.println("Start "+position+" NO"+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
					
					// An AOFF flag lets the record through whatever text the check returns. This
					// is how offline-generated bills still get sent.
					if(global.check_single_record(position,consumers)=="" || consumers.get(position).get_flag().equals("AOFF"))
					{
						System.out.println("Start BEfore Process: "+position+" NO"+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
						Process_data(position);
					}
					else{
						System.out.println("Error "+consumers.get(position).getConsumerNumber()+" :"+global.check_single_record(position,consumers));
					}
					
					position++;
					new AlertDialog.Builder(this).setMessage(position+"  Sync Process Completed").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); Process_Report(); } });
					 try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
			  }
				// Dismissed right after the loop; the tasks it started are not waited for.
				pDialog.dismiss();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	            builder.setMessage("Sync Process Completed") 
	                                     .setCancelable(false) 
	                                     .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	                                          public void onClick(DialogInterface dialog, int id) {
	                                        	  dialog.dismiss();
   			                            	  Process_Report();
	                                       } 
	                               }); 
                AlertDialog alert = builder.create();
               alert.show();
                
			}
			else{
				Toast.makeText(getApplicationContext(), "No data available to show", Toast.LENGTH_SHORT).show();
				finish();
			}
		
			
			break;
		
		}
		
	}
	/**
	 * Rebuilds the status report with one HTML table row per consumer from getReportConsumers.
	 * Each row shows a description, the flag, and whether the record reached the server. The page
	 * is written to reportFile and loaded in the WebView.
	 */
	public void Process_Report(){
		Globals global=(Globals)getApplication();		
		URL=global.get_URL();
		String table="<html xmlns='http://www.w3.org/1999/xhtml'><body>";
		int sr_no=0;
		String consumers="",vps="",flag="";
		// Report rows come from their own query, separate from the lists either sync button uses,
		// so the report can include consumers that were not part of the last click.
		ArrayList<ConsumerData> Repoertconsumers = new ArrayList<ConsumerData>();
		 db = new UGVCLDataBaseHelper(getApplicationContext());					
			db.openDataBase();
			Repoertconsumers = db.getReportConsumers();			    	
										
			 db.close();			     				     
			  
			   // Reuses the shared position field as the row index. This runs only from dialog
			   // callbacks, after a click loop has finished with the field.
			   position=0;
		   // The header legend explains the two flag values shown in the Type column: AOFF means
		   // generated offline and AOL means generated online.
		   table+="<table width='100%' border='1'><tr><td colspan='4'>AOFF=Generated Offline   AOL=Generated Online </td></tr><tr><td>SrNo</td><td>Consumer No</td><td>Description</td><td>Type</td><td>Updated on Server</td></tr>";			
		while(position < Repoertconsumers.size()){
		  sr_no++;  
		  System.out.println("Position "+position+" Size:"+ Repoertconsumers.size());
		// Empty text from the check means the record passed. Any other text marks it Not generated
		// below.
		String noError= global.check_single_record(position,Repoertconsumers);
		consumers=Repoertconsumers.get(position).get_bill_id();
		try{
			 consumers=consumers.trim();
		}
		catch(Exception ex){
			
		}
		
		// A null vps or flag makes trim throw, and the catch turns it into empty text, so the
		// contains checks below never see null.
		try{
		 vps=Repoertconsumers.get(position).get_vps();
		 vps=vps.trim();
		}
		catch(Exception ex){
			vps="";
		}
		
		try{
		flag=Repoertconsumers.get(position).get_flag();
		flag=flag.trim();
		}
		catch(Exception ex){
			flag="";
		}
		
		// Yes when vps contains "1" or the flag contains "AOL". For example, vps "0" with flag
		// "AOFF" gives No, because "AOFF" does not contain "AOL".
		String NetworkStatus = "No";
		if(vps.contains("1") || flag.contains("AOL") ){
			NetworkStatus = "Yes";
		}
		
		
		// A record that passed the check reads Generated when it has a bill id. Without a bill id
		// it reads Ready for Process, and a blank flag is shown as AOL/AOFF. A record that failed
		// the check reads Not generated.
		if(noError.length()==0){

			if(Repoertconsumers.get(position).get_bill_id()!=null){
			table+="<tr><td>"+sr_no+"</td><td>"+Repoertconsumers.get(position).getConsumerNumber()+"</td><td>Generated</td><td>"+flag+"</td><td>"+NetworkStatus+"</td></tr>";
			}
			else{
				if(flag.equals(""))
				flag = "AOL/AOFF";
				table+="<tr><td>"+sr_no+"</td><td>"+Repoertconsumers.get(position).getConsumerNumber()+"</td><td>Ready for Process</td><td>"+flag+"</td><td>"+NetworkStatus+"</td></tr>";
			}
			
		}
		else{
			table+="<tr><td>"+sr_no+"</td><td>"+Repoertconsumers.get(position).getConsumerNumber()+"</td><td>Not generated</td><td>"+flag+"</td><td>"+NetworkStatus+"</td></tr>";
		}
		
		
		 position++; 
		}
		  table+=" </table></body></html>";
		String s = " </table></body></html>";
		s=table+s;
		       // The Scanner splits the page into lines, which are written back without line
		       // breaks. The page is built without any line breaks, so its content is written
		       // unchanged.
		       Scanner scan = new Scanner(s);
		    	try {
		    		
			        // The FileWriter is opened without append, so each call replaces the previous
			        // report entirely.
			        FileWriter fstream = new FileWriter(reportFile);
			    	BufferedWriter out = new BufferedWriter(fstream);
			        while(scan.hasNextLine())
			           out.write(scan.nextLine());
			        
			        out.close();
			        
			        // Cache is cleared again right before loading, so the WebView reads the file
			        // just written rather than the page it showed before.
			        consumerBill.clearCache(true);
			        consumerBill.loadUrl("file://"+ reportFile.getAbsolutePath());
			        
		    
		    }
		    catch (Exception e) 
		    { 
		    // Any write or load error is only logged, which leaves the WebView showing its earlier
		    // page.
		    e.printStackTrace();
			}
		    
	}

	/**
	 * Builds and starts the bill request for consumers.get(i). It reads the consumer's reading
	 * fields, looks up its TransactionSync row to choose the online or offline endpoint, and
	 * starts DownloadWebPageTask only when vps contains "1" and the network is up.
	 */
	public void Process_data(int i){
		CONSUMER_NUM=consumers.get(i).getConsumerNumber();
		
		// These defaults are all replaced by the getter calls below; they only declare which
		// values the request carries.
		String present_rdg="0", final_rdg="0", intial_rdg="0", diff="0", mf="1", mtr_rent_id="1", new_mtr_no="null",ract_present_red="0",ract_final_rdg="0",ract_intial_rdg="0",ract_diff="0",bill_dem="0.00",mtr_position_id="0",lat="0",lon="0";
		String cstatus="0400", vps="";
		String FileSent="";
		// A null vps becomes empty text. A consumer without vps therefore never gets FileSent Y
		// and is never sent.
		vps=consumers.get(i).get_vps();
		if(vps==null){
			vps="";
		}
	    present_rdg=consumers.get(i).get_present_red();
		final_rdg=consumers.get(i).get_final_rdg();
		intial_rdg=consumers.get(i).get_intial_rdg();
		diff=consumers.get(i).get_diff();
		mf=consumers.get(i).get_mtr_mf();
		mtr_rent_id=consumers.get(i).get_mtr_rent_id();
		new_mtr_no=consumers.get(i).get_new_mtr_no();
		// The literal text "null" is sent as an empty meter number instead of the four letters.
		if(new_mtr_no.equals("null"))
		{
			new_mtr_no="";
		}
		else
		{
			new_mtr_no=consumers.get(i).get_new_mtr_no();
		}
		// Kept in the shared field and also passed to the task. Its length becomes the imagebyte
		// parameter.
		imageByteString=consumers.get(i).get_Image();
		ract_present_red=consumers.get(i).get_ract_present_red();
		ract_final_rdg=consumers.get(i).get_ract_final_rdg();
		ract_intial_rdg=consumers.get(i).get_ract_intial_rdg();
		ract_diff=consumers.get(i).get_ract_diff();
		bill_dem=consumers.get(i).get_bill_dem();
		mtr_position_id=consumers.get(i).get_mtr_position_id();
		HHD_ID=consumers.get(i).get_hhd_id();
		cstatus=consumers.get(i).get_cstatus();
		lat=consumers.get(i).get_latitude();
		lon=consumers.get(i).get_longitude();
		// The TransactionSync row is looked up by consumer number and hhd_id together.
		db = new UGVCLDataBaseHelper(getApplicationContext());					
		db.openDataBase();
		
		TransactionCursor = db.getConsumer_flagFromTransactionSync(CONSUMER_NUM,HHD_ID);
			
		db.close();			     				     
		
		// ON selects get_bill_generate.php, which sends readings only. OFF selects
		// get_bill_off_generate.php, which also sends the stored bill amounts.
		String bill_gen="OFF";
		
		// No TransactionSync row means the online endpoint in both branches. FileSent becomes Y
		// only when vps contains "1".
		if(TransactionCursor == null){
			if(vps.contains("1")){
				FileSent="Y";
				bill_gen="ON";
				}else{
				bill_gen="ON";	
				FileSent="N";
				}
		}else{
			// Moves the cursor to the row that the later column reads depend on. The offline URL
			// reads from this same position.
			TransactionCursor.moveToFirst();	
			String server_updt="";
			try
			{
			// A missing column or failed read becomes empty text, and so does a null value just
			// below. The flag checks that follow therefore never see null.
			int getAllConsumerName = TransactionCursor.getColumnIndex("server_updt");
			server_updt = TransactionCursor.getString(getAllConsumerName);
			}catch(Exception e){
				server_updt="";
			}
			if(server_updt==null){
				server_updt="";
			}
			
			
			String flag="";
			try
			{
			int getAllConsumerFlag = TransactionCursor.getColumnIndex("flag");
			 flag = TransactionCursor.getString(getAllConsumerFlag);
			}catch(Exception e){
				flag="";
			}
			if(flag==null){
				flag="";
			}
			
			// A flag containing AOFF, shown as Generated Offline in the report legend, sends the
			// stored bill values to the offline endpoint. Any other flag, including an empty one,
			// uses the online endpoint.
			if(flag.contains("AOFF")){
				bill_gen="OFF";
			}else{
				bill_gen="ON";
			}
			
			// server_updt is only logged. A row already flagged AOFF with server_updt "1" is still
			// sent again if its vps allows it.
			if(flag.contains("AOFF") && server_updt.contains("1")){
				System.out.println("Transaction already found in Transaction table "+CONSUMER_NUM);
			}
			
			System.out.println("VPS "+vps+" No"+CONSUMER_NUM);
			
			// Same vps rule as when there is no row. For example, vps "1" gives Y, while vps "" or
			// "0" gives N and no request.
			if(vps.contains("1")){
				FileSent="Y";
				}else{
				FileSent="N";
				}
		}
		
		// The image length stays 0 when the consumer has no image text, and 0 is what the bill URL
		// then reports.
		int byteLength=0;
		
		if(imageByteString!=null)
		{
			byteLength=imageByteString.length();
		}
		// Only Y leads to a request. Otherwise the method just closes the cursor and returns
		// without changing NoOfProcess.
		if(FileSent=="Y")
		{
		String URLstring="";
		
		// Only the first two characters are sent, trimmed. For example, a five-character position
		// keeps just its first two characters.
		if(mtr_position_id.length()>2){
			mtr_position_id=mtr_position_id.substring(0,2).trim();
		}
		
		// A null MAC_ID would otherwise be appended as the text "null" in the online URL, and
		// would make trim throw in the offline one.
		if(MAC_ID==null){
			MAC_ID="";
		}
		// Rechecked for every consumer because the network can drop in the middle of a click loop.
		if(isNetworkAvailable()){
		
		  // Online request: readings, reactive readings, demand, identifiers and location only.
		  // meter_image=1 and imagebyte carry the image flag and the image text length.
		  if(bill_gen.contains("ON")){
			 URLstring= URL+"get_bill_generate.php?consumerNumber="+CONSUMER_NUM+"&presentReading="+present_rdg+"&final_rdg="+final_rdg+"&intial_rdg="+intial_rdg+"&differenceReading="+diff
					 +"&mtr_mf="+mf+"&mtr_rent_id="+mtr_rent_id+"&new_mtr_no="+new_mtr_no+"&ract_present_red="+ract_present_red+"&ract_final_rdg="+ract_final_rdg+"&ract_intial_rdg="+ract_intial_rdg+
					 "&ract_diff="+ract_diff+"&bill_dem="+bill_dem+"&hhd_id="+HHD_ID+"&status="+cstatus+"&latitude="+lat+"&longitude="+lon+"&IMEI="+DEVICE_ID+"&MAC_ID="+MAC_ID+"&meterPosition="+mtr_position_id+"&meter_image=1&imagebyte="+byteLength+"";
			 System.out.println("ON THE URL IS: "+URLstring);
		  }else{
			  // Offline request: the same readings plus the bill values stored in the
			  // TransactionSync row, each read from the cursor and trimmed. The cursor must still
			  // be open and on its first row here, which is why it is closed only at the end of
			  // the method.
			  URLstring= URL+"get_bill_off_generate.php?consumerNumber="+CONSUMER_NUM+"&present_rdg="+present_rdg+"&final_rdg="+final_rdg+"&intial_rdg="+intial_rdg+"&differenceReading="+diff
					 +"&mtr_mf="+mf+"&mtr_rent_id="+mtr_rent_id+"&new_mtr_no="+new_mtr_no+"&ract_present_red="+ract_present_red+"&ract_final_rdg="+ract_final_rdg+"&ract_intial_rdg="+ract_intial_rdg+
					 "&ract_diff="+ract_diff.trim()+"&bill_dem="+bill_dem.trim()+"&hhd_id="+HHD_ID.trim()+"&status="+cstatus.trim()+"&latitude="+lat.trim()+"&longitude="+lon.trim()+"&IMEI="+DEVICE_ID.trim()+"&MAC_ID="+MAC_ID.trim()+"&meterPosition="+mtr_position_id.trim()+"&meter_image=1"+
					 "&sys_date="+TransactionCursor.getString(TransactionCursor.getColumnIndex("sys_date")).trim()+"&bill_no="+TransactionCursor.getString(TransactionCursor.getColumnIndex("bill_no")).trim()+"&book_no="+TransactionCursor.getString(TransactionCursor.getColumnIndex("book_no")).trim()+
					 "&root_code="+TransactionCursor.getString(TransactionCursor.getColumnIndex("root_code")).trim()+"&last_date="+TransactionCursor.getString(TransactionCursor.getColumnIndex("last_date")).trim()+"&feeder_cd="+TransactionCursor.getString(TransactionCursor.getColumnIndex("feeder_cd")).trim()+
					 "&final_rdg="+TransactionCursor.getString(TransactionCursor.getColumnIndex("final_rdg")).trim()+"&minimum_chg="+TransactionCursor.getString(TransactionCursor.getColumnIndex("minimum_chg")).trim()+"&reactive_chg="+TransactionCursor.getString(TransactionCursor.getColumnIndex("reactive_chg")).trim()+
					 "&fuel_charge="+TransactionCursor.getString(TransactionCursor.getColumnIndex("fuel_charge")).trim()+"&consume_units="+TransactionCursor.getString(TransactionCursor.getColumnIndex("consume_units")).trim()+"&fuel="+TransactionCursor.getString(TransactionCursor.getColumnIndex("fuel")).trim()+
					 "&duty_per="+TransactionCursor.getString(TransactionCursor.getColumnIndex("duty_per")).trim()+"&fix="+TransactionCursor.getString(TransactionCursor.getColumnIndex("fix")).trim()+"&energy_chg="+TransactionCursor.getString(TransactionCursor.getColumnIndex("energy_chg")).trim()+
					 "&ed="+TransactionCursor.getString(TransactionCursor.getColumnIndex("ed")).trim()+"&mtr_rent="+TransactionCursor.getString(TransactionCursor.getColumnIndex("mtr_rent")).trim()+"&dpc="+TransactionCursor.getString(TransactionCursor.getColumnIndex("dpc")).trim()+
					 "&prov_bill_amt="+TransactionCursor.getString(TransactionCursor.getColumnIndex("prov_bill_amt")).trim()+"&total="+TransactionCursor.getString(TransactionCursor.getColumnIndex("total")).trim()+"&final_tot="+TransactionCursor.getString(TransactionCursor.getColumnIndex("final_tot")).trim()+
					 "&arre="+TransactionCursor.getString(TransactionCursor.getColumnIndex("arre")).trim()+"&grant_tot="+TransactionCursor.getString(TransactionCursor.getColumnIndex("grant_tot")).trim()+"&litigation_arre="+TransactionCursor.getString(TransactionCursor.getColumnIndex("litigation_arre")).trim()+
					 "&theft_arre="+TransactionCursor.getString(TransactionCursor.getColumnIndex("theft_arre")).trim()+"&old_status="+TransactionCursor.getString(TransactionCursor.getColumnIndex("old_status")).trim()+"&with_relief="+TransactionCursor.getString(TransactionCursor.getColumnIndex("with_relief")).trim()+
					 "&flag="+TransactionCursor.getString(TransactionCursor.getColumnIndex("flag")).trim()+"&imagebyte="+byteLength;
			 
			 System.out.println("OFF THE URL IS: "+URLstring);
		  }	 
		 // Counted before execute, so the caller's loop cap already includes this request when it
		 // checks again.
		 NoOfProcess++;
		  System.out.println("consumerNumber = "+CONSUMER_NUM+" "+bill_gen); 
		  DownloadWebPageTask task = new DownloadWebPageTask();
		      // Task parameters by position: bill URL, image upload URL built from the same base,
		      // image text, and hhd_id.
		      task.execute(new String[] { URLstring, URL+"file.php" ,imageByteString,HHD_ID});	   
		
		}
		else
		{
			   // No network: a dismiss-only dialog is shown. This consumer is not counted, so the
			   // caller's loop moves on and may show the dialog again for later consumers.
			   Toast.makeText(getApplicationContext(), "Internet not available", Toast.LENGTH_SHORT).show();
			   
			   AlertDialog.Builder builder = new AlertDialog.Builder(this); 
	            builder.setMessage("Please connect to the internet.") 
	                                     .setCancelable(false) 
	                                     .setPositiveButton("OK", new DialogInterface.OnClickListener() { 
	                                          public void onClick(DialogInterface dialog, int id) {
	                                        	  dialog.dismiss();
   			                                 } 
	                               }); 
                AlertDialog alert = builder.create();  
                alert.setTitle("LTBill App"); 
                alert.setIcon(R.drawable.ic_launcher);
               alert.show();
		}
		
		}
		// Closed on every path through the method, after any offline URL that needed its columns
		// has been built.
		if(TransactionCursor != null)
			TransactionCursor.close();
	}
	
	/**
	 * Background request for one consumer. doInBackground uploads the image and then fetches the
	 * bill, returning the consumer and TransMast texts joined by "|||||". onPostExecute then
	 * stores the result on the main thread.
	 */
	public class DownloadWebPageTask extends AsyncTask<String, Void, String> {
	 
        /**
         * No setup beyond the base class behaviour.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
        /**
         * Runs off the main thread and writes the activity's shared fields Imageresponse,
         * response, response2, MESSAGE, ResponseRESULT, ConsumerArray and TransMast, which any
         * other running task also writes.
         */
        @Override
		protected String doInBackground(String... urls) 
			{

        	System.out.println("TESTING: "+urls[0]);
        	// Cleared first, so a skipped or failed upload leaves it empty rather than holding an
        	// older reply.
        	Imageresponse="";
    	    // No image text means no upload. The bill request below is made in either case.
    	    if(urls[2]!=null){
        	
        	// Form fields of the upload POST: the image text, the device identifier, the hhd_id
        	// passed as the fourth parameter, and the hardware address.
        	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		    nameValuePairs.add(new BasicNameValuePair("image", urls[2]));
		    nameValuePairs.add(new BasicNameValuePair("IMEI", DEVICE_ID));
			  nameValuePairs.add(new BasicNameValuePair("hhd_id",urls[3]));
			  nameValuePairs.add(new BasicNameValuePair("MAC_ID",MAC_ID));

            try 
            {
            	int bytelength=0;
            	bytelength=urls[2].length();
            	// The image length also goes in the query string. For example, a 2048-character
            	// image gives "?imagebyte=2048".
            	String url=urls[1]+"?imagebyte="+bytelength;   	  
            	
            	System.out.println("IMAGE "+url+" IMAGE:"+urls[2]);
            	
            	new DefaultHttpClient();
            	  HttpPost httppost = new HttpPost(url);
            	  // The form body is sent as URL-encoded name and value pairs in UTF-8.
            	  httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            	  
            	  HttpResponse response = MyHttpClient.getNewHttpClient().execute(httppost);
            	   String consumerJSONData=EntityUtils.toString(response.getEntity());

                JSONObject json;

  				// The upload reply must be a single JSON object. Anything else throws and is only
  				// logged in the catch below.
  				json = new JSONObject(consumerJSONData);	
  			  
  			  Imageresponse=json.toString(2);			           
                 System.out.println("Upload Response"+json.toString(2));
                 
            }
            catch (Exception e) 
            {
            	
           	     // Upload failures of any kind are logged and do not stop the bill request that
           	     // follows.
           	     System.out.println("Error in http connection "+e.toString());
           	     
            }
    	    } 
    	  			// Reset for each task, so an empty array in this reply cannot carry over text
    	  			// left by an earlier task.
    	  			response="";
    	  			response2="";
				try
				{
					
					System.out.println("URL Length: "+urls[0].length());
					System.out.println("URL: "+urls[0]);
					
					// Nulled before the request, so a failed or partial parse cannot leave arrays
					// from an earlier consumer in place.
					ConsumerArray=null;
					TransMast=null;
					JSONObject json;
					
					// Plain GET of the full bill URL, with every value already in its query
					// string.
					java.net.URL url = new URL(urls[0]);
		            InputStream is = url.openStream();
					try {
					    // Reply read as UTF-8 and parsed as one JSON object.
					    BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
					    String jsonText = readAll(rd);
					    json = new JSONObject(jsonText);	
		
						System.out.println("Original Responce is: "+json.toString(2));
						// message, success, consumer and TransMast must all be present. getString
						// throws for a missing key, which lands in the JSONException branch and
						// yields "Data Error".
						MESSAGE=json.getString("message");
						ResponseRESULT=json.getString("success");
						// The array text "[]" has length 2, so an empty consumer array is skipped
						// and response stays empty.
						if(json.getString("consumer").toString().length()>2)
						{
						ConsumerArray = new JSONArray(json.getString("consumer"));
						response=ConsumerArray.toString();
						}
						
						// Same length rule: an empty TransMast array leaves response2 empty.
						if(json.getString("TransMast").toString().length()>2)
						{
					    TransMast = new JSONArray(json.getString("TransMast"));	
					    response2=TransMast.toString();
						}
					  } finally {
					    is.close();
					  }
					
					}
					catch(IOException e)
					{
						// Network or read failure: response becomes "No Internet", which
						// onPostExecute recognises and answers with a dialog.
						e.printStackTrace();
						response = "No Internet";
						 System.out.println("The Result is: "+e.getMessage().toString());
						
						
					} catch (JSONException e) {
						// Malformed or incomplete JSON: response becomes "Data Error", for which
						// onPostExecute writes nothing.
						response = "Data Error";
						e.printStackTrace();
						
					}

				 // Every normal return contains the delimiter, for example "No Internet|||||"
				 // after a network failure, so onPostExecute can always split on it.
				 String responseWithBillNo=response+"|||||"+response2;
				  System.out.println("The Result is: "+responseWithBillNo.toString());			  
					return responseWithBillNo;
				}
		 /**
		  * Collects the whole reply by reading one character at a time until the reader reports
		  * end of stream with -1.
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
		  * Reads the entity as UTF-8 text, then copies its bytes back into a string in 512-byte
		  * chunks using the platform default charset, returning the collected text.
		  */
		 public String convertResponseToString(HttpResponse response) throws IllegalStateException, IOException {
	        	
	    		String res = "";
	    		StringBuffer buffer = new StringBuffer();
	    		String entityText = EntityUtils.toString(response.getEntity(),"UTF-8");
	              InputStream inputStream = new ByteArrayInputStream(entityText.getBytes());
	    		response.getEntity().getContentLength();
	    		if(entityText.getBytes().length<0)
	    			res = "";
	    		else{    
	    			byte[] bytes = new byte[512];
	    			
	                int readBytes = 0;
	    			try {
	    				while ((readBytes = inputStream.read(bytes)) != -1) {
	    					
	                buffer.append(new String(bytes, 0, readBytes));
	    				}
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			} 
	     		finally {
	     			try {
	    				inputStream.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	     		}
	     		res = buffer.toString();
	     	 }
	    	return res;
	    	}
		 
		    /**
		     * Runs on the main thread with the joined result from doInBackground and writes the
		     * returned rows into the local database.
		     */
		    @Override
		    protected void onPostExecute(String result) 
		    {
		    	
		    	// Dismisses the activity's shared dialog field once per finished task.
		    	pDialog.dismiss();
		    	
		    	// consumer data and TransMast data are joined by "|||||"
		    	String TransMastData=result.substring(result.indexOf("|||||")+5);
		    	// Splits at the first delimiter, which is 5 characters long. For example,
		    	// "[...]|||||[]" gives the consumer part "[...]" and the TransMast part "[]".
		    	result=result.substring(0,result.indexOf("|||||"));
		    	
		    	// One helper serves all reads and writes below; each use opens and then closes it.
		    	UGVCLDataBaseHelper ugvclDataBaseHelper=new UGVCLDataBaseHelper(getApplicationContext());
		    	// Either failure text skips all database writes.
		    	if(!result.equals("No Internet") && !result.equals("Data Error"))
		    	{
		    	    String Transaction_syncupload,BillGenerate;
		    	    
		    	    // Text longer than 10 characters counts as real data, so "[]" or empty text
		    	    // gives N.
		    	    if(TransMastData.length()>10)
		    	    {
		    	    	Transaction_syncupload="Y";
		    	    }
		    	    else
		    	    {
		    	    	Transaction_syncupload="N";
		    	    }
		    	    
		    	    // Same rule for the consumer array: empty text or a short array gives N and
		    	    // nothing is written.
		    	    if(result.length()>10)
		    	    {
		    	    	BillGenerate="Y";
		    	    }
		    	    else
		    	    {
		    	    	BillGenerate="N";
		    	    }
	    			try {
		    		
				ugvclDataBaseHelper.openDataBase();
				// Read before any insert below, so it reflects TransactionSync as it stood before
				// this reply.
				transactionConsumers =  ugvclDataBaseHelper.getAllConsumerNumberFromTransactionSync();	
				ugvclDataBaseHelper.close();
		    					
		    					JSONArray jsnarray = null;
		    					if(BillGenerate.equals("Y"))
		    			    	{
		    					jsnarray = new JSONArray(result);
		    						System.out.println("The Total Data is: "+jsnarray.length());
		    			    	}
		    					
		    						 if(Transaction_syncupload.equals("Y"))//FOR TRANSACTION DETAILS(ONLY IN CASE OF TMAST)
		    				    	 {
		    				    		 // Only the first TransMast entry is used. Its tr_id and
		    				    		 // cons_no go to SetServer_update with an empty third
		    				    		 // argument; later entries are ignored.
		    				    		 JSONArray jsnarrayTrasc = new JSONArray(TransMastData);
		    				    		 System.out.println("The Total Data is: "+jsnarrayTrasc.length());
		    						 if (jsnarrayTrasc.toString().length()>12) {
		    				    		 try {
		    				    		 String trID=jsnarrayTrasc.getJSONObject(0).getString("tr_id");
		    				    		 String consNo=jsnarrayTrasc.getJSONObject(0).getString("cons_no");
		    				    		 ugvclDataBaseHelper.openDataBase();
		    				    		 ugvclDataBaseHelper.SetServer_update(trID,consNo,"");
		    				    		 ugvclDataBaseHelper.close();
		    				    		 } catch (Exception e1) {
		    				    			 // a failed server update mark is ignored
		    				    		 }
		    						 }
		    				    	 } // end Transaction syncupload IF condition
		    			    	
		    					if(BillGenerate.equals("Y"))//FOR CONSUMER DETAILS
		    			    	{
		    			    			// The consumer array is positional. Each value is a
		    			    			// single-key object at a fixed index: odd indexes 1 to 191
		    			    			// first, then every index from 192 to 250; even indexes
		    			    			// below 192 are not read. These logged reads throw on any
		    			    			// missing key before the database is opened, so a shifted
		    			    			// array writes nothing.
		    			    			System.out.println("billing_transaction_id: "+jsnarray.getJSONObject(1).get("billing_transaction_id"));
		    			    			System.out.println("hhd_id: "+jsnarray.getJSONObject(3).get("hhd_id"));
		    			    			System.out.println("sys_date: "+jsnarray.getJSONObject(5).get("sys_date"));
		    			    			System.out.println("circle_code: "+jsnarray.getJSONObject(7).get("circle_code"));
		    			    			System.out.println("division_code: "+jsnarray.getJSONObject(9).get("division_code"));
		    			    			System.out.println("subdivision_code: "+jsnarray.getJSONObject(11).get("subdivision_code"));
		    			    			System.out.println("month: "+jsnarray.getJSONObject(13).get("month"));
		    			    			System.out.println("year: "+jsnarray.getJSONObject(15).get("year"));
		    			    			System.out.println("mtrrd_id: "+jsnarray.getJSONObject(17).get("mtrrd_id"));
		    			    			System.out.println("cons_no: "+jsnarray.getJSONObject(19).get("cons_no"));
		    			    			System.out.println("mtr_no: "+jsnarray.getJSONObject(21).get("mtr_no"));
		    			    			System.out.println("billing_date: "+jsnarray.getJSONObject(23).get("billing_date"));
		    			    			System.out.println("root_code: "+jsnarray.getJSONObject(25).get("root_code"));
		    			    			System.out.println("bill_no: "+jsnarray.getJSONObject(27).get("bill_no"));
		    			    			System.out.println("cyc_no: "+jsnarray.getJSONObject(29).get("cyc_no"));
		    			    			System.out.println("mtr_reader_no: "+jsnarray.getJSONObject(31).get("mtr_reader_no"));
		    			    			System.out.println("book_no: "+jsnarray.getJSONObject(33).get("book_no"));
		    			    			System.out.println("rt_code: "+jsnarray.getJSONObject(35).get("rt_code"));
		    			    			System.out.println("cons_name: "+jsnarray.getJSONObject(37).get("cons_name"));
		    			    			System.out.println("addr1: "+jsnarray.getJSONObject(39).get("addr1"));
		    			    			System.out.println("addr2: "+jsnarray.getJSONObject(41).get("addr2"));
		    			    			System.out.println("addr3: "+jsnarray.getJSONObject(43).get("addr3"));
		    			    			System.out.println("last_date: "+jsnarray.getJSONObject(45).get("last_date"));
		    			    			System.out.println("feeder_cd: "+jsnarray.getJSONObject(47).get("feeder_cd"));
		    			    			System.out.println("trans_loc: "+jsnarray.getJSONObject(49).get("trans_loc"));
		    			    			System.out.println("pole_no: "+jsnarray.getJSONObject(51).get("pole_no"));
		    			    			System.out.println("trf_code: "+jsnarray.getJSONObject(53).get("trf_code"));
		    			    			System.out.println("rent_code: "+jsnarray.getJSONObject(55).get("rent_code"));
		    			    			System.out.println("sea_ind: "+jsnarray.getJSONObject(57).get("sea_ind"));
		    			    			System.out.println("no_of_days: "+jsnarray.getJSONObject(59).get("no_of_days"));
		    			    			System.out.println("security_deposit: "+jsnarray.getJSONObject(61).get("security_deposit"));
		    			    			System.out.println("ind_type: "+jsnarray.getJSONObject(63).get("ind_type"));
		    			    			System.out.println("fix_load: "+jsnarray.getJSONObject(65).get("fix_load"));
		    			    			System.out.println("present_rdg: "+jsnarray.getJSONObject(67).get("present_rdg"));
		    			    			System.out.println("reading: "+jsnarray.getJSONObject(69).get("reading"));
		    			    			System.out.println("status: "+jsnarray.getJSONObject(71).get("status"));
		    			    			System.out.println("final_rdg: "+jsnarray.getJSONObject(73).get("final_rdg"));
		    			    			System.out.println("intial_rdg: "+jsnarray.getJSONObject(75).get("intial_rdg"));
		    			    			System.out.println("minimum_chg: "+jsnarray.getJSONObject(77).get("minimum_chg"));
		    			    			System.out.println("consumption: "+jsnarray.getJSONObject(79).get("consumption"));
		    			    			System.out.println("reactive_chg: "+jsnarray.getJSONObject(81).get("reactive_chg"));
		    			    			System.out.println("fuel_charge: "+jsnarray.getJSONObject(83).get("fuel_charge"));
		    			    			System.out.println("fuel_per: "+jsnarray.getJSONObject(85).get("fuel_per"));
		    			    			System.out.println("consume_units: "+jsnarray.getJSONObject(87).get("consume_units"));
		    			    			System.out.println("fuel: "+jsnarray.getJSONObject(89).get("fuel"));
		    			    			System.out.println("duty_per: "+jsnarray.getJSONObject(91).get("duty_per"));
		    			    			System.out.println("fix: "+jsnarray.getJSONObject(93).get("fix"));
		    			    			System.out.println("avg: "+jsnarray.getJSONObject(95).get("avg"));
		    			    			System.out.println("energy_chg: "+jsnarray.getJSONObject(97).get("energy_chg"));
		    			    			System.out.println("ed: "+jsnarray.getJSONObject(99).get("ed"));
		    			    			System.out.println("mtr_rent: "+jsnarray.getJSONObject(101).get("mtr_rent"));
		    			    			System.out.println("dpc: "+jsnarray.getJSONObject(103).get("dpc"));
		    			    			System.out.println("mf: "+jsnarray.getJSONObject(105).get("mf"));
		    			    			System.out.println("old_status: "+jsnarray.getJSONObject(107).get("old_status"));
		    			    			System.out.println("tot_village_kwh: "+jsnarray.getJSONObject(109).get("tot_village_kwh"));
		    			    			System.out.println("tot_village_amt: "+jsnarray.getJSONObject(111).get("tot_village_amt"));
		    			    			System.out.println("prov_bill_amt: "+jsnarray.getJSONObject(113).get("prov_bill_amt"));
		    			    			System.out.println("theft_indicator: "+jsnarray.getJSONObject(115).get("theft_indicator"));
		    			    			System.out.println("total: "+jsnarray.getJSONObject(117).get("total"));
		    			    			System.out.println("final_tot: "+jsnarray.getJSONObject(119).get("final_tot"));
		    			    			System.out.println("avg_actual_dem: "+jsnarray.getJSONObject(121).get("avg_actual_dem"));
		    			    			System.out.println("bill_duration: "+jsnarray.getJSONObject(123).get("bill_duration"));
		    			    			System.out.println("payt_upto_date: "+jsnarray.getJSONObject(125).get("payt_upto_date"));
		    			    			System.out.println("arre: "+jsnarray.getJSONObject(127).get("arre"));
		    			    			System.out.println("last_units: "+jsnarray.getJSONObject(129).get("last_units"));
		    			    			System.out.println("total_payt: "+jsnarray.getJSONObject(131).get("total_payt"));
		    			    			System.out.println("grant_tot: "+jsnarray.getJSONObject(133).get("grant_tot"));
		    			    			System.out.println("relief: "+jsnarray.getJSONObject(135).get("relief"));
		    			    			System.out.println("with_relief: "+jsnarray.getJSONObject(137).get("with_relief"));
		    			    			System.out.println("adjustment: "+jsnarray.getJSONObject(139).get("adjustment"));
		    			    			System.out.println("date_last_mon: "+jsnarray.getJSONObject(141).get("date_last_mon"));
		    			    			System.out.println("date_second_last_mon: "+jsnarray.getJSONObject(143).get("date_second_last_mon"));
		    			    			System.out.println("date_third_last_mon: "+jsnarray.getJSONObject(145).get("date_third_last_mon"));
		    			    			System.out.println("litigation_arre: "+jsnarray.getJSONObject(147).get("litigation_arre"));
		    			    			System.out.println("last_bill_amt: "+jsnarray.getJSONObject(149).get("last_bill_amt"));
		    			    			System.out.println("theft_arre: "+jsnarray.getJSONObject(151).get("theft_arre"));
		    			    			System.out.println("flag: "+jsnarray.getJSONObject(153).get("flag"));
		    			    			System.out.println("mtr_mf: "+jsnarray.getJSONObject(155).get("mtr_mf"));
		    			    			System.out.println("mtr_rent_id: "+jsnarray.getJSONObject(157).get("mtr_rent_id"));
		    			    			System.out.println("new_mtr_no: "+jsnarray.getJSONObject(159).get("new_mtr_no"));
		    			    			System.out.println("ract_present_red: "+jsnarray.getJSONObject(161).get("ract_present_red"));
		    			    			System.out.println("ract_final_rdg: "+jsnarray.getJSONObject(163).get("ract_final_rdg"));
		    			    			System.out.println("ract_intial_rdg: "+jsnarray.getJSONObject(165).get("ract_intial_rdg"));
		    			    			System.out.println("ract_diff: "+jsnarray.getJSONObject(167).get("ract_diff"));
		    			    			System.out.println("bill_dem: "+jsnarray.getJSONObject(169).get("bill_dem"));
		    			    			System.out.println("mtr_position_id: "+jsnarray.getJSONObject(171).get("mtr_position_id"));
		    			    			System.out.println("reactive_reading: "+jsnarray.getJSONObject(173).get("reactive_reading"));
		    			    			System.out.println("longitude: "+jsnarray.getJSONObject(175).get("longitude"));
		    			    			System.out.println("latitude: "+jsnarray.getJSONObject(177).get("latitude"));
		    			    			System.out.println("woff_final_tot: "+jsnarray.getJSONObject(179).get("woff_final_tot"));
		    			    			System.out.println("woff_grant_tot: "+jsnarray.getJSONObject(181).get("woff_grant_tot"));
		    			    			System.out.println("lock_month: "+jsnarray.getJSONObject(183).get("lock_month"));
		    			    			System.out.println("lock_days: "+jsnarray.getJSONObject(185).get("lock_days"));
		    			    			System.out.println("prov_bill_amt_mst: "+jsnarray.getJSONObject(187).get("prov_bill_amt_mst"));
		    			    			System.out.println("zflag: "+jsnarray.getJSONObject(189).get("zflag"));
		    			    			System.out.println("flag_o: "+jsnarray.getJSONObject(191).get("flag_o"));
		    			    		
		    			    		// No TransactionSync list at all, so the returned row is
		    			    		// inserted.
		    			    		if(transactionConsumers == null) {
		    			    			
		    			    			System.out.println("CONSUMER: "+CONSUMER_NUM+"is Not available so data get inserted....");
		    			    			ugvclDataBaseHelper.openDataBase();
		    			    			
		    			    			System.out.println("VISHNU INSERT");
		                 				// Every value is turned into text by appending an empty
		                 				// string, so a JSON null is stored as "null". A literal
		                 				// "1" follows flag_o, an integer 0 follows sdo_name, and
		                 				// six empty strings end the call.
		                 				ugvclDataBaseHelper.insertTrasactionData(jsnarray.getJSONObject(1).get("billing_transaction_id")+"",
		                 						jsnarray.getJSONObject(3).get("hhd_id")+"",
		                 						jsnarray.getJSONObject(5).get("sys_date")+"",
		                 						jsnarray.getJSONObject(7).get("circle_code")+"",
		                 						jsnarray.getJSONObject(9).get("division_code")+"",
		                 						jsnarray.getJSONObject(11).get("subdivision_code")+"",
		                 						jsnarray.getJSONObject(13).get("month")+"",
		                 						jsnarray.getJSONObject(15).get("year")+"",
		                 						jsnarray.getJSONObject(17).get("mtrrd_id")+"",
		                 						jsnarray.getJSONObject(19).get("cons_no")+"",
		                 						jsnarray.getJSONObject(21).get("mtr_no")+"",
		                 						jsnarray.getJSONObject(23).get("billing_date")+"",
		                 						jsnarray.getJSONObject(25).get("root_code")+"",
		                 						jsnarray.getJSONObject(27).get("bill_no")+"",
		                 						jsnarray.getJSONObject(29).get("cyc_no")+"",
		                 						jsnarray.getJSONObject(31).get("mtr_reader_no")+"",
		                 						jsnarray.getJSONObject(33).get("book_no")+"",
		                 						jsnarray.getJSONObject(35).get("rt_code")+"",
		                 						jsnarray.getJSONObject(37).get("cons_name")+"",
		                 						jsnarray.getJSONObject(39).get("addr1")+"",
		                 						jsnarray.getJSONObject(41).get("addr2")+"",
		                 						jsnarray.getJSONObject(43).get("addr3")+"",
		                 						jsnarray.getJSONObject(45).get("last_date")+"",
		                 						jsnarray.getJSONObject(47).get("feeder_cd")+"",
		                 						jsnarray.getJSONObject(49).get("trans_loc")+"",
		                 						jsnarray.getJSONObject(51).get("pole_no")+"",
		                 						jsnarray.getJSONObject(53).get("trf_code")+"",
		                 						jsnarray.getJSONObject(55).get("rent_code")+"",
		                 						jsnarray.getJSONObject(57).get("sea_ind")+"",
		                 						jsnarray.getJSONObject(59).get("no_of_days")+"",
		                 						jsnarray.getJSONObject(61).get("security_deposit")+"",
		                 						jsnarray.getJSONObject(63).get("ind_type")+"",
		                 						jsnarray.getJSONObject(65).get("fix_load")+"",
		                 						jsnarray.getJSONObject(67).get("present_rdg")+"",
		                 						jsnarray.getJSONObject(69).get("reading")+"",
		                 						jsnarray.getJSONObject(71).get("status")+"",
		                 						jsnarray.getJSONObject(73).get("final_rdg")+"",
		                 						jsnarray.getJSONObject(75).get("intial_rdg")+"",
		                 						jsnarray.getJSONObject(77).get("minimum_chg")+"",
		                 						jsnarray.getJSONObject(79).get("consumption")+"",
		                 						jsnarray.getJSONObject(81).get("reactive_chg")+"",
		                 						jsnarray.getJSONObject(83).get("fuel_charge")+"",
		                 						jsnarray.getJSONObject(85).get("fuel_per")+"",
		                 						jsnarray.getJSONObject(87).get("consume_units")+"",
		                 						jsnarray.getJSONObject(89).get("fuel")+"",
		                 						jsnarray.getJSONObject(91).get("duty_per")+"",
		                 						jsnarray.getJSONObject(93).get("fix")+"",
		                 						jsnarray.getJSONObject(95).get("avg")+"",
		                 						jsnarray.getJSONObject(97).get("energy_chg")+"",
		                 						jsnarray.getJSONObject(99).get("ed")+"",
		                 						jsnarray.getJSONObject(101).get("mtr_rent")+"",
		                 						jsnarray.getJSONObject(103).get("dpc")+"",
		                 						jsnarray.getJSONObject(105).get("mf")+"",
		                 						jsnarray.getJSONObject(107).get("old_status")+"",
		                 						jsnarray.getJSONObject(109).get("tot_village_kwh")+"",
		                 						jsnarray.getJSONObject(111).get("tot_village_amt")+"",
		                 						jsnarray.getJSONObject(113).get("prov_bill_amt")+"",
		                 						jsnarray.getJSONObject(115).get("theft_indicator")+"",
		                 						jsnarray.getJSONObject(117).get("total")+"",
		                 						jsnarray.getJSONObject(119).get("final_tot")+"",
		                 						jsnarray.getJSONObject(121).get("avg_actual_dem")+"",
		                 						jsnarray.getJSONObject(123).get("bill_duration")+"",
		                 						jsnarray.getJSONObject(125).get("payt_upto_date")+"",
		                 						jsnarray.getJSONObject(127).get("arre")+"",
		                 						jsnarray.getJSONObject(129).get("last_units")+"",
		                 						jsnarray.getJSONObject(131).get("total_payt")+"",
		                 						jsnarray.getJSONObject(133).get("grant_tot")+"",
		                 						jsnarray.getJSONObject(135).get("relief")+"",
		                 						jsnarray.getJSONObject(137).get("with_relief")+"",
		                 						jsnarray.getJSONObject(139).get("adjustment")+"",
		                 						jsnarray.getJSONObject(141).get("date_last_mon")+"",
		                 						jsnarray.getJSONObject(143).get("date_second_last_mon")+"",
		                 						jsnarray.getJSONObject(145).get("date_third_last_mon")+"",
		                 						jsnarray.getJSONObject(147).get("litigation_arre")+"",
		                 						jsnarray.getJSONObject(149).get("last_bill_amt")+"",
		                 						jsnarray.getJSONObject(151).get("theft_arre")+"",
		                 						jsnarray.getJSONObject(153).get("flag")+"",
		                 						jsnarray.getJSONObject(155).get("mtr_mf")+"",
		                 						jsnarray.getJSONObject(157).get("mtr_rent_id")+"",
		                 						jsnarray.getJSONObject(159).get("new_mtr_no")+"",
		                 						jsnarray.getJSONObject(161).get("ract_present_red")+"",
		                 						jsnarray.getJSONObject(163).get("ract_final_rdg")+"",
		                 						jsnarray.getJSONObject(165).get("ract_intial_rdg")+"",
		                 						jsnarray.getJSONObject(167).get("ract_diff")+"",
		                 						jsnarray.getJSONObject(169).get("bill_dem")+"",
		                 						jsnarray.getJSONObject(171).get("mtr_position_id")+"",
		                 						jsnarray.getJSONObject(173).get("reactive_reading")+"",
		                 						jsnarray.getJSONObject(175).get("longitude")+"",
		                 						jsnarray.getJSONObject(177).get("latitude")+"",
		                 						jsnarray.getJSONObject(179).get("woff_final_tot")+"",
		                 						jsnarray.getJSONObject(181).get("woff_grant_tot")+"",
		                 						jsnarray.getJSONObject(183).get("lock_month")+"",
		                 						jsnarray.getJSONObject(185).get("lock_days")+"",
		                 						jsnarray.getJSONObject(187).get("prov_bill_amt_mst")+"",
		                 						jsnarray.getJSONObject(189).get("zflag")+"",
		                 						jsnarray.getJSONObject(191).get("flag_o")+"",
		                 						"1",
		                 						jsnarray.getJSONObject(192).get("lmonth1")+"",
		                 						jsnarray.getJSONObject(193).get("lmonth2")+"",
		                 						jsnarray.getJSONObject(194).get("lmonth3")+"",
		                 						jsnarray.getJSONObject(195).get("lcons1")+"",
		                 						jsnarray.getJSONObject(196).get("lcons2")+"",
		                 						jsnarray.getJSONObject(197).get("lcons3")+"",
		                 						jsnarray.getJSONObject(198).get("lbillamt1")+"",
		                 						jsnarray.getJSONObject(199).get("lbillamt2")+"",
		                 						jsnarray.getJSONObject(200).get("lbillamt3")+"",
		                 						jsnarray.getJSONObject(201).get("user_name")+"",
		                 						jsnarray.getJSONObject(202).get("sdo_name")+"",
		                 						0,
		                 						jsnarray.getJSONObject(203).get("fuse_misc_charge")+"",
		                 						jsnarray.getJSONObject(204).get("time_switch_rent")+"",
		                 						jsnarray.getJSONObject(205).get("old_no")+"",
		                 						jsnarray.getJSONObject(206).get("solar_ind")+"",
		                 						jsnarray.getJSONObject(207).get("net_meter_no")+"",
		                 						jsnarray.getJSONObject(208).get("meter_type")+"",
		                 						jsnarray.getJSONObject(209).get("meter_sequece")+"",
		                 						jsnarray.getJSONObject(210).get("imp_past")+"",
		                 						jsnarray.getJSONObject(211).get("exp_past")+"",
		                 						jsnarray.getJSONObject(212).get("sub_meter_count")+"",
		                 						jsnarray.getJSONObject(213).get("kvah")+"",
		                 						jsnarray.getJSONObject(214).get("temp_end_date")+"",
		                 						jsnarray.getJSONObject(215).get("appc_rate")+"",
		                 						jsnarray.getJSONObject(216).get("imp_present_rdg")+"",
		                 						jsnarray.getJSONObject(217).get("imp_initial_rdg")+"",
		                 						jsnarray.getJSONObject(218).get("imp_final_rdg")+"",
		                 						jsnarray.getJSONObject(219).get("exp_present_rdg")+"",
		                 						jsnarray.getJSONObject(220).get("exp_initial_rdg")+"",
		                 						jsnarray.getJSONObject(221).get("exp_final_rdg")+"",
		                 						jsnarray.getJSONObject(222).get("imp_diff")+"",
		                 						jsnarray.getJSONObject(223).get("exp_diff")+"",
		                 						jsnarray.getJSONObject(224).get("final_diff")+"",
		                 						jsnarray.getJSONObject(225).get("solar_amt")+"",
		                 						jsnarray.getJSONObject(226).get("pay_amount")+"",
		                 						jsnarray.getJSONObject(227).get("pay_date")+"",
		                 						jsnarray.getJSONObject(228).get("mtr_chg_id")+"",
		                 						jsnarray.getJSONObject(229).get("govrelief")+"",
		                 						jsnarray.getJSONObject(230).get("night_cur_reading")+"",
		                 						jsnarray.getJSONObject(231).get("pick_cur_reading")+"",
		                 						jsnarray.getJSONObject(232).get("offpick_cur_reading")+"",
		                 						jsnarray.getJSONObject(233).get("night_diff")+"",
		                 						jsnarray.getJSONObject(234).get("pick_diff")+"",
		                 						jsnarray.getJSONObject(235).get("offpick_diff")+"",
		                 						jsnarray.getJSONObject(236).get("night_cur_dem")+"",
		                 						jsnarray.getJSONObject(237).get("pick_cur_dem")+"",
		                 						jsnarray.getJSONObject(238).get("offpick_cur_dem")+"",
		                 						jsnarray.getJSONObject(239).get("night_reading")+"",
		                 						jsnarray.getJSONObject(240).get("pick_reading")+"",
		                 						jsnarray.getJSONObject(241).get("off_pick")+"",
		                 						jsnarray.getJSONObject(242).get("offpick_avg")+"",
		                 						jsnarray.getJSONObject(243).get("pick_avg")+"",
		                 						jsnarray.getJSONObject(244).get("night_avg")+"",
		                 						jsnarray.getJSONObject(245).get("offpick_final")+"",
		                 						jsnarray.getJSONObject(246).get("offpick_intial")+"",
		                 						jsnarray.getJSONObject(247).get("pick_final")+"",
		                 						jsnarray.getJSONObject(248).get("pick_intial")+"",
		                 						jsnarray.getJSONObject(249).get("night_final")+"",
		                 						jsnarray.getJSONObject(250).get("night_intial")+"",
		                 						"",
		                 						"",
		                 						"",
		                 						"",
		                 						"",
		                 						""
		                 						 );
		                 				ugvclDataBaseHelper.close();
		    			    			
		    			    		}
		    			    		else if (transactionConsumers.contains(jsnarray.getJSONObject(19).get("cons_no").toString())){
		    			    			
		    			    			// The cons_no at index 19 is already in TransactionSync,
		    			    			// so the existing row is updated rather than duplicated.
		    			    			System.out.println("CONSUMER: "+jsnarray.getJSONObject(19).get("cons_no")+"is AVAILABLE SO data get updated....");
		    			    			System.out.println("VISHNU INSERT2");
		    			    			
		    			    			ugvclDataBaseHelper.openDataBase();
		    			    			
                        				// The update takes fewer values than the insert. It has no
                        				// "1" or 0 literals, and it leaves out time_switch_rent,
                        				// old_no, pay_amount, pay_date and mtr_chg_id, which sit
                        				// at indexes 204, 205 and 226 to 228.
                        				ugvclDataBaseHelper.updateTrasactionData(jsnarray.getJSONObject(1).get("billing_transaction_id")+"",
                        						jsnarray.getJSONObject(3).get("hhd_id")+"",
                        						jsnarray.getJSONObject(5).get("sys_date")+"",
                        						jsnarray.getJSONObject(7).get("circle_code")+"",
                        						jsnarray.getJSONObject(9).get("division_code")+"",
                        						jsnarray.getJSONObject(11).get("subdivision_code")+"",
                        						jsnarray.getJSONObject(13).get("month")+"",
                        						jsnarray.getJSONObject(15).get("year")+"",
                        						jsnarray.getJSONObject(17).get("mtrrd_id")+"",
                        						jsnarray.getJSONObject(19).get("cons_no")+"",
                        						jsnarray.getJSONObject(21).get("mtr_no")+"",
                        						jsnarray.getJSONObject(23).get("billing_date")+"",
                        						jsnarray.getJSONObject(25).get("root_code")+"",
                        						jsnarray.getJSONObject(27).get("bill_no")+"",
                        						jsnarray.getJSONObject(29).get("cyc_no")+"",
                        						jsnarray.getJSONObject(31).get("mtr_reader_no")+"",
                        						jsnarray.getJSONObject(33).get("book_no")+"",
                        						jsnarray.getJSONObject(35).get("rt_code")+"",
                        						jsnarray.getJSONObject(37).get("cons_name")+"",
                        						jsnarray.getJSONObject(39).get("addr1")+"",
                        						jsnarray.getJSONObject(41).get("addr2")+"",
                        						jsnarray.getJSONObject(43).get("addr3")+"",
                        						jsnarray.getJSONObject(45).get("last_date")+"",
                        						jsnarray.getJSONObject(47).get("feeder_cd")+"",
                        						jsnarray.getJSONObject(49).get("trans_loc")+"",
                        						jsnarray.getJSONObject(51).get("pole_no")+"",
                        						jsnarray.getJSONObject(53).get("trf_code")+"",
                        						jsnarray.getJSONObject(55).get("rent_code")+"",
                        						jsnarray.getJSONObject(57).get("sea_ind")+"",
                        						jsnarray.getJSONObject(59).get("no_of_days")+"",
                        						jsnarray.getJSONObject(61).get("security_deposit")+"",
                        						jsnarray.getJSONObject(63).get("ind_type")+"",
                        						jsnarray.getJSONObject(65).get("fix_load")+"",
                        						jsnarray.getJSONObject(67).get("present_rdg")+"",
                        						jsnarray.getJSONObject(69).get("reading")+"",
                        						jsnarray.getJSONObject(71).get("status")+"",
                        						jsnarray.getJSONObject(73).get("final_rdg")+"",
                        						jsnarray.getJSONObject(75).get("intial_rdg")+"",
                        						jsnarray.getJSONObject(77).get("minimum_chg")+"",
                        						jsnarray.getJSONObject(79).get("consumption")+"",
                        						jsnarray.getJSONObject(81).get("reactive_chg")+"",
                        						jsnarray.getJSONObject(83).get("fuel_charge")+"",
                        						jsnarray.getJSONObject(85).get("fuel_per")+"",
                        						jsnarray.getJSONObject(87).get("consume_units")+"",
                        						jsnarray.getJSONObject(89).get("fuel")+"",
                        						jsnarray.getJSONObject(91).get("duty_per")+"",
                        						jsnarray.getJSONObject(93).get("fix")+"",
                        						jsnarray.getJSONObject(95).get("avg")+"",
                        						jsnarray.getJSONObject(97).get("energy_chg")+"",
                        						jsnarray.getJSONObject(99).get("ed")+"",
                        						jsnarray.getJSONObject(101).get("mtr_rent")+"",
                        						jsnarray.getJSONObject(103).get("dpc")+"",
                        						jsnarray.getJSONObject(105).get("mf")+"",
                        						jsnarray.getJSONObject(107).get("old_status")+"",
                        						jsnarray.getJSONObject(109).get("tot_village_kwh")+"",
                        						jsnarray.getJSONObject(111).get("tot_village_amt")+"",
                        						jsnarray.getJSONObject(113).get("prov_bill_amt")+"",
                        						jsnarray.getJSONObject(115).get("theft_indicator")+"",
                        						jsnarray.getJSONObject(117).get("total")+"",
                        						jsnarray.getJSONObject(119).get("final_tot")+"",
                        						jsnarray.getJSONObject(121).get("avg_actual_dem")+"",
                        						jsnarray.getJSONObject(123).get("bill_duration")+"",
                        						jsnarray.getJSONObject(125).get("payt_upto_date")+"",
                        						jsnarray.getJSONObject(127).get("arre")+"",
                        						jsnarray.getJSONObject(129).get("last_units")+"",
                        						jsnarray.getJSONObject(131).get("total_payt")+"",
                        						jsnarray.getJSONObject(133).get("grant_tot")+"",
                        						jsnarray.getJSONObject(135).get("relief")+"",
                        						jsnarray.getJSONObject(137).get("with_relief")+"",
                        						jsnarray.getJSONObject(139).get("adjustment")+"",
                        						jsnarray.getJSONObject(141).get("date_last_mon")+"",
                        						jsnarray.getJSONObject(143).get("date_second_last_mon")+"",
                        						jsnarray.getJSONObject(145).get("date_third_last_mon")+"",
                        						jsnarray.getJSONObject(147).get("litigation_arre")+"",
                        						jsnarray.getJSONObject(149).get("last_bill_amt")+"",
                        						jsnarray.getJSONObject(151).get("theft_arre")+"",
                        						jsnarray.getJSONObject(153).get("flag")+"",
                        						jsnarray.getJSONObject(155).get("mtr_mf")+"",
                        						jsnarray.getJSONObject(157).get("mtr_rent_id")+"",
                        						jsnarray.getJSONObject(159).get("new_mtr_no")+"",
                        						jsnarray.getJSONObject(161).get("ract_present_red")+"",
                        						jsnarray.getJSONObject(163).get("ract_final_rdg")+"",
                        						jsnarray.getJSONObject(165).get("ract_intial_rdg")+"",
                        						jsnarray.getJSONObject(167).get("ract_diff")+"",
                        						jsnarray.getJSONObject(169).get("bill_dem")+"",
                        						jsnarray.getJSONObject(171).get("mtr_position_id")+"",
                        						jsnarray.getJSONObject(173).get("reactive_reading")+"",
                        						jsnarray.getJSONObject(175).get("longitude")+"",
                        						jsnarray.getJSONObject(177).get("latitude")+"",
                        						jsnarray.getJSONObject(179).get("woff_final_tot")+"",
                        						jsnarray.getJSONObject(181).get("woff_grant_tot")+"",
                        						jsnarray.getJSONObject(183).get("lock_month")+"",
                        						jsnarray.getJSONObject(185).get("lock_days")+"",
                        						jsnarray.getJSONObject(187).get("prov_bill_amt_mst")+"",
                        						jsnarray.getJSONObject(189).get("zflag")+"",
                        						jsnarray.getJSONObject(191).get("flag_o")+"",
                        						jsnarray.getJSONObject(192).get("lmonth1")+"",
                        						jsnarray.getJSONObject(193).get("lmonth2")+"",
                        						jsnarray.getJSONObject(194).get("lmonth3")+"",
                        						jsnarray.getJSONObject(195).get("lcons1")+"",
                        						jsnarray.getJSONObject(196).get("lcons2")+"",
                        						jsnarray.getJSONObject(197).get("lcons3")+"",
                        						jsnarray.getJSONObject(198).get("lbillamt1")+"",
                        						jsnarray.getJSONObject(199).get("lbillamt2")+"",
                        						jsnarray.getJSONObject(200).get("lbillamt3")+"",
                        						jsnarray.getJSONObject(201).get("user_name")+"",
                        						jsnarray.getJSONObject(202).get("sdo_name")+"",
                        						jsnarray.getJSONObject(203).get("fuse_misc_charge")+"",
                        						jsnarray.getJSONObject(206).get("solar_ind")+"",
                        						jsnarray.getJSONObject(207).get("net_meter_no")+"",
                        						jsnarray.getJSONObject(208).get("meter_type")+"",
                        						jsnarray.getJSONObject(209).get("meter_sequece")+"",
                        						jsnarray.getJSONObject(210).get("imp_past")+"",
                        						jsnarray.getJSONObject(211).get("exp_past")+"",
                        						jsnarray.getJSONObject(212).get("sub_meter_count")+"",
                        						jsnarray.getJSONObject(213).get("kvah")+"",
                        						jsnarray.getJSONObject(214).get("temp_end_date")+"",
                        						jsnarray.getJSONObject(215).get("appc_rate")+"",
                        						jsnarray.getJSONObject(216).get("imp_present_rdg")+"",
                        						jsnarray.getJSONObject(217).get("imp_initial_rdg")+"",
                        						jsnarray.getJSONObject(218).get("imp_final_rdg")+"",
                        						jsnarray.getJSONObject(219).get("exp_present_rdg")+"",
                        						jsnarray.getJSONObject(220).get("exp_initial_rdg")+"",
                        						jsnarray.getJSONObject(221).get("exp_final_rdg")+"",
                        						jsnarray.getJSONObject(222).get("imp_diff")+"",
                        						jsnarray.getJSONObject(223).get("exp_diff")+"",
                        						jsnarray.getJSONObject(224).get("final_diff")+"",
                        						jsnarray.getJSONObject(225).get("solar_amt")+"",
                        						jsnarray.getJSONObject(229).get("govrelief")+"",
                        						jsnarray.getJSONObject(230).get("night_cur_reading")+"",
                        						jsnarray.getJSONObject(231).get("pick_cur_reading")+"",
                        						jsnarray.getJSONObject(232).get("offpick_cur_reading")+"",
                        						jsnarray.getJSONObject(233).get("night_diff")+"",
                        						jsnarray.getJSONObject(234).get("pick_diff")+"",
                        						jsnarray.getJSONObject(235).get("offpick_diff")+"",
                        						jsnarray.getJSONObject(236).get("night_cur_dem")+"",
                        						jsnarray.getJSONObject(237).get("pick_cur_dem")+"",
                        						jsnarray.getJSONObject(238).get("offpick_cur_dem")+"",
                        						jsnarray.getJSONObject(239).get("night_reading")+"",
                        						jsnarray.getJSONObject(240).get("pick_reading")+"",
                        						jsnarray.getJSONObject(241).get("off_pick")+"",
                        						jsnarray.getJSONObject(242).get("offpick_avg")+"",
                        						jsnarray.getJSONObject(243).get("pick_avg")+"",
                        						jsnarray.getJSONObject(244).get("night_avg")+"",
                        						jsnarray.getJSONObject(245).get("offpick_final")+"",
                        						jsnarray.getJSONObject(246).get("offpick_intial")+"",
                        						jsnarray.getJSONObject(247).get("pick_final")+"",
                        						jsnarray.getJSONObject(248).get("pick_intial")+"",
                        						jsnarray.getJSONObject(249).get("night_final")+"",
                        						jsnarray.getJSONObject(250).get("night_intial")+"",
                        						"",
                        						"",
                        						"",
                        						"",
                        						"",
                        						""
                        						 );
		                 				ugvclDataBaseHelper.close();	
                        				
		    			    		}else{
		    			    			
		    			    			// The cons_no is not found, so the row is inserted with
		    			    			// the same arguments as the first insert branch.
		    			    			System.out.println("CONSUMER: "+jsnarray.getJSONObject(19).get("cons_no")+"is NOT available SO data get inserted....");
		    			    			ugvclDataBaseHelper.openDataBase();
		    			    			System.out.println("VISHNU INSERT3 ");
		                 				ugvclDataBaseHelper.insertTrasactionData(jsnarray.getJSONObject(1).get("billing_transaction_id")+"",
		                 						jsnarray.getJSONObject(3).get("hhd_id")+"",
		                 						jsnarray.getJSONObject(5).get("sys_date")+"",
		                 						jsnarray.getJSONObject(7).get("circle_code")+"",
		                 						jsnarray.getJSONObject(9).get("division_code")+"",
		                 						jsnarray.getJSONObject(11).get("subdivision_code")+"",
		                 						jsnarray.getJSONObject(13).get("month")+"",
		                 						jsnarray.getJSONObject(15).get("year")+"",
		                 						jsnarray.getJSONObject(17).get("mtrrd_id")+"",
		                 						jsnarray.getJSONObject(19).get("cons_no")+"",
		                 						jsnarray.getJSONObject(21).get("mtr_no")+"",
		                 						jsnarray.getJSONObject(23).get("billing_date")+"",
		                 						jsnarray.getJSONObject(25).get("root_code")+"",
		                 						jsnarray.getJSONObject(27).get("bill_no")+"",
		                 						jsnarray.getJSONObject(29).get("cyc_no")+"",
		                 						jsnarray.getJSONObject(31).get("mtr_reader_no")+"",
		                 						jsnarray.getJSONObject(33).get("book_no")+"",
		                 						jsnarray.getJSONObject(35).get("rt_code")+"",
		                 						jsnarray.getJSONObject(37).get("cons_name")+"",
		                 						jsnarray.getJSONObject(39).get("addr1")+"",
		                 						jsnarray.getJSONObject(41).get("addr2")+"",
		                 						jsnarray.getJSONObject(43).get("addr3")+"",
		                 						jsnarray.getJSONObject(45).get("last_date")+"",
		                 						jsnarray.getJSONObject(47).get("feeder_cd")+"",
		                 						jsnarray.getJSONObject(49).get("trans_loc")+"",
		                 						jsnarray.getJSONObject(51).get("pole_no")+"",
		                 						jsnarray.getJSONObject(53).get("trf_code")+"",
		                 						jsnarray.getJSONObject(55).get("rent_code")+"",
		                 						jsnarray.getJSONObject(57).get("sea_ind")+"",
		                 						jsnarray.getJSONObject(59).get("no_of_days")+"",
		                 						jsnarray.getJSONObject(61).get("security_deposit")+"",
		                 						jsnarray.getJSONObject(63).get("ind_type")+"",
		                 						jsnarray.getJSONObject(65).get("fix_load")+"",
		                 						jsnarray.getJSONObject(67).get("present_rdg")+"",
		                 						jsnarray.getJSONObject(69).get("reading")+"",
		                 						jsnarray.getJSONObject(71).get("status")+"",
		                 						jsnarray.getJSONObject(73).get("final_rdg")+"",
		                 						jsnarray.getJSONObject(75).get("intial_rdg")+"",
		                 						jsnarray.getJSONObject(77).get("minimum_chg")+"",
		                 						jsnarray.getJSONObject(79).get("consumption")+"",
		                 						jsnarray.getJSONObject(81).get("reactive_chg")+"",
		                 						jsnarray.getJSONObject(83).get("fuel_charge")+"",
		                 						jsnarray.getJSONObject(85).get("fuel_per")+"",
		                 						jsnarray.getJSONObject(87).get("consume_units")+"",
		                 						jsnarray.getJSONObject(89).get("fuel")+"",
		                 						jsnarray.getJSONObject(91).get("duty_per")+"",
		                 						jsnarray.getJSONObject(93).get("fix")+"",
		                 						jsnarray.getJSONObject(95).get("avg")+"",
		                 						jsnarray.getJSONObject(97).get("energy_chg")+"",
		                 						jsnarray.getJSONObject(99).get("ed")+"",
		                 						jsnarray.getJSONObject(101).get("mtr_rent")+"",
		                 						jsnarray.getJSONObject(103).get("dpc")+"",
		                 						jsnarray.getJSONObject(105).get("mf")+"",
		                 						jsnarray.getJSONObject(107).get("old_status")+"",
		                 						jsnarray.getJSONObject(109).get("tot_village_kwh")+"",
		                 						jsnarray.getJSONObject(111).get("tot_village_amt")+"",
		                 						jsnarray.getJSONObject(113).get("prov_bill_amt")+"",
		                 						jsnarray.getJSONObject(115).get("theft_indicator")+"",
		                 						jsnarray.getJSONObject(117).get("total")+"",
		                 						jsnarray.getJSONObject(119).get("final_tot")+"",
		                 						jsnarray.getJSONObject(121).get("avg_actual_dem")+"",
		                 						jsnarray.getJSONObject(123).get("bill_duration")+"",
		                 						jsnarray.getJSONObject(125).get("payt_upto_date")+"",
		                 						jsnarray.getJSONObject(127).get("arre")+"",
		                 						jsnarray.getJSONObject(129).get("last_units")+"",
		                 						jsnarray.getJSONObject(131).get("total_payt")+"",
		                 						jsnarray.getJSONObject(133).get("grant_tot")+"",
		                 						jsnarray.getJSONObject(135).get("relief")+"",
		                 						jsnarray.getJSONObject(137).get("with_relief")+"",
		                 						jsnarray.getJSONObject(139).get("adjustment")+"",
		                 						jsnarray.getJSONObject(141).get("date_last_mon")+"",
		                 						jsnarray.getJSONObject(143).get("date_second_last_mon")+"",
		                 						jsnarray.getJSONObject(145).get("date_third_last_mon")+"",
		                 						jsnarray.getJSONObject(147).get("litigation_arre")+"",
		                 						jsnarray.getJSONObject(149).get("last_bill_amt")+"",
		                 						jsnarray.getJSONObject(151).get("theft_arre")+"",
		                 						jsnarray.getJSONObject(153).get("flag")+"",
		                 						jsnarray.getJSONObject(155).get("mtr_mf")+"",
		                 						jsnarray.getJSONObject(157).get("mtr_rent_id")+"",
		                 						jsnarray.getJSONObject(159).get("new_mtr_no")+"",
		                 						jsnarray.getJSONObject(161).get("ract_present_red")+"",
		                 						jsnarray.getJSONObject(163).get("ract_final_rdg")+"",
		                 						jsnarray.getJSONObject(165).get("ract_intial_rdg")+"",
		                 						jsnarray.getJSONObject(167).get("ract_diff")+"",
		                 						jsnarray.getJSONObject(169).get("bill_dem")+"",
		                 						jsnarray.getJSONObject(171).get("mtr_position_id")+"",
		                 						jsnarray.getJSONObject(173).get("reactive_reading")+"",
		                 						jsnarray.getJSONObject(175).get("longitude")+"",
		                 						jsnarray.getJSONObject(177).get("latitude")+"",
		                 						jsnarray.getJSONObject(179).get("woff_final_tot")+"",
		                 						jsnarray.getJSONObject(181).get("woff_grant_tot")+"",
		                 						jsnarray.getJSONObject(183).get("lock_month")+"",
		                 						jsnarray.getJSONObject(185).get("lock_days")+"",
		                 						jsnarray.getJSONObject(187).get("prov_bill_amt_mst")+"",
		                 						jsnarray.getJSONObject(189).get("zflag")+"",
		                 						jsnarray.getJSONObject(191).get("flag_o")+"",
		                 						"1",
		                 						jsnarray.getJSONObject(192).get("lmonth1")+"",
		                 						jsnarray.getJSONObject(193).get("lmonth2")+"",
		                 						jsnarray.getJSONObject(194).get("lmonth3")+"",
		                 						jsnarray.getJSONObject(195).get("lcons1")+"",
		                 						jsnarray.getJSONObject(196).get("lcons2")+"",
		                 						jsnarray.getJSONObject(197).get("lcons3")+"",
		                 						jsnarray.getJSONObject(198).get("lbillamt1")+"",
		                 						jsnarray.getJSONObject(199).get("lbillamt2")+"",
		                 						jsnarray.getJSONObject(200).get("lbillamt3")+"",
		                 						jsnarray.getJSONObject(201).get("user_name")+"",
		                 						jsnarray.getJSONObject(202).get("sdo_name")+"",
		                 						0,
		                 						jsnarray.getJSONObject(203).get("fuse_misc_charge")+"",
		                 						jsnarray.getJSONObject(204).get("time_switch_rent")+"",
		                 						jsnarray.getJSONObject(205).get("old_no")+"",
		                 						jsnarray.getJSONObject(206).get("solar_ind")+"",
		                 						jsnarray.getJSONObject(207).get("net_meter_no")+"",
		                 						jsnarray.getJSONObject(208).get("meter_type")+"",
		                 						jsnarray.getJSONObject(209).get("meter_sequece")+"",
		                 						jsnarray.getJSONObject(210).get("imp_past")+"",
		                 						jsnarray.getJSONObject(211).get("exp_past")+"",
		                 						jsnarray.getJSONObject(212).get("sub_meter_count")+"",
		                 						jsnarray.getJSONObject(213).get("kvah")+"",
		                 						jsnarray.getJSONObject(214).get("temp_end_date")+"",
		                 						jsnarray.getJSONObject(215).get("appc_rate")+"",
		                 						jsnarray.getJSONObject(216).get("imp_present_rdg")+"",
		                 						jsnarray.getJSONObject(217).get("imp_initial_rdg")+"",
		                 						jsnarray.getJSONObject(218).get("imp_final_rdg")+"",
		                 						jsnarray.getJSONObject(219).get("exp_present_rdg")+"",
		                 						jsnarray.getJSONObject(220).get("exp_initial_rdg")+"",
		                 						jsnarray.getJSONObject(221).get("exp_final_rdg")+"",
		                 						jsnarray.getJSONObject(222).get("imp_diff")+"",
		                 						jsnarray.getJSONObject(223).get("exp_diff")+"",
		                 						jsnarray.getJSONObject(224).get("final_diff")+"",
		                 						jsnarray.getJSONObject(225).get("solar_amt")+"",
		                 						jsnarray.getJSONObject(226).get("pay_amount")+"",
		                 						jsnarray.getJSONObject(227).get("pay_date")+"",
		                 						jsnarray.getJSONObject(228).get("mtr_chg_id")+"",
		                 						jsnarray.getJSONObject(229).get("govrelief")+"",
		                 						jsnarray.getJSONObject(230).get("night_cur_reading")+"",
		                 						jsnarray.getJSONObject(231).get("pick_cur_reading")+"",
		                 						jsnarray.getJSONObject(232).get("offpick_cur_reading")+"",
		                 						jsnarray.getJSONObject(233).get("night_diff")+"",
		                 						jsnarray.getJSONObject(234).get("pick_diff")+"",
		                 						jsnarray.getJSONObject(235).get("offpick_diff")+"",
		                 						jsnarray.getJSONObject(236).get("night_cur_dem")+"",
		                 						jsnarray.getJSONObject(237).get("pick_cur_dem")+"",
		                 						jsnarray.getJSONObject(238).get("offpick_cur_dem")+"",
		                 						jsnarray.getJSONObject(239).get("night_reading")+"",
		                 						jsnarray.getJSONObject(240).get("pick_reading")+"",
		                 						jsnarray.getJSONObject(241).get("off_pick")+"",
		                 						jsnarray.getJSONObject(242).get("offpick_avg")+"",
		                 						jsnarray.getJSONObject(243).get("pick_avg")+"",
		                 						jsnarray.getJSONObject(244).get("night_avg")+"",
		                 						jsnarray.getJSONObject(245).get("offpick_final")+"",
		                 						jsnarray.getJSONObject(246).get("offpick_intial")+"",
		                 						jsnarray.getJSONObject(247).get("pick_final")+"",
		                 						jsnarray.getJSONObject(248).get("pick_intial")+"",
		                 						jsnarray.getJSONObject(249).get("night_final")+"",
		                 						jsnarray.getJSONObject(250).get("night_intial")+"",
		                 						"",
		                 						"",
		                 						"",
		                 						"",
		                 						"",
		                 						""
		                 						 );
		                 				 ugvclDataBaseHelper.close();
		                 				 
		    			    		}

		    			    	}
				} catch (JSONException e) {
					// A JSON error stops at the failing read. A server update mark already written
					// before it stays in place.
					e.printStackTrace();
				  }
				}
		    	  else
		    	  {
						// Only a network failure gets a dialog, showing the remote server message
						// from Globals. "Data Error" is only logged below.
						if(result.equals("No Internet"))
						{
							Globals global=(Globals)getApplication();		
							MESSAGE=global.get_RomoteServerMsg();
							
							new AlertDialog.Builder(BillingSyncug.this).setMessage(MESSAGE).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {dialog.dismiss();} }).show();
				          
					    }	  
			     }
		    	System.out.println("RESPONCE: "+result);
		    	
	 }
  }

/**
 * True only when the system reports an active network and that network is connected. A missing
 * active network counts as offline.
 */
private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager 
          = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
}

/**
 * True only for a non-null list with at least one consumer. Null, empty, or any exception gives
 * false.
 */
public boolean Check_for_data_avaibility(ArrayList<ConsumerData> consumers)
{
	boolean status=false;
	
	String nodata="";
	try {

        if (consumers!= null)
        {
        	if(consumers.size()>0)
        	{
        		status=true;
      	  		nodata="there are some data"; 
      	  		
      	    }
      	    else
      	    {
      	    	status=false;
                nodata="no data";      	  
      	    }
        }
       
    } catch (Exception ex) 
    {
    	status=false;
    }
	return status;
}
}
