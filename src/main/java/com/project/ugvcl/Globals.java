package com.project.ugvcl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.project.ugvcl.network.ApiService;
import com.project.ugvcl.network.RetrofitClient;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The application: the server's address, the device's ids, and the checks the screens share.
 */
public class Globals extends Application {

    private static final String IMEI_FILE = "IMEI.txt";

    private int IserverCount;

    /** Base URL of the billing server, ending in '/'; the system property ugvcl.url sets it. */
    public String get_URL() {
        return System.getProperty("ugvcl.url", "http://127.0.0.1:8089/");
    }

    public String get_DEVICE_ID() throws PackageManager.NameNotFoundException {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String get_PACK_VERSION() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }

    public static String get_MAC_ID(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The Wi-Fi interface's hardware address, which newer Android versions hide from WifiManager. */
    public String get_MAC_ID_NEW() throws IOException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return text.toString();
            }
        }
        return "";
    }

    /** Whether the device id of the first download is kept. */
    public boolean CheckIMEItoFile() {
        return new File(getFilesDir(), IMEI_FILE).exists();
    }

    public void WriteIMEItoFile(String deviceId) throws IOException {
        try (FileWriter writer = new FileWriter(new File(getFilesDir(), IMEI_FILE))) {
            writer.write(deviceId);
        }
    }

    public String ReadIMEIfromFile() {
        try {
            return new String(Files.readAllBytes(new File(getFilesDir(), IMEI_FILE).toPath()));
        } catch (IOException e) {
            return "";
        }
    }

    /** Reports a reply the app could not read to the server's Error.php; runs on a worker thread. */
    public void checkApiFail(String fileName, String message) {
        try {
            ApiService api = RetrofitClient.getRetrofitInstance().create(ApiService.class);
            api.postData(message, fileName, get_DEVICE_ID()).execute();
        } catch (IOException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String get_RomoteServerMsg() {
        return "Remote server is not responding. Please try again later.";
    }

    public void set_IserverCount(int count) {
        IserverCount = count;
    }

    public String checkNullEmpty(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null") ? "" : value.trim();
    }

    /**
     * "" when the consumer's reading is complete enough to sync, otherwise what is missing.
     */
    public String check_single_record(int position, ArrayList<ConsumerData> consumers) {
        ConsumerData c = consumers.get(position);
        String missing = "";
        if (isEmpty(c.get_present_red())) missing += "Present reading missing. ";
        if (isEmpty(c.get_cstatus())) missing += "Meter status missing. ";
        if (isEmpty(c.get_hhd_id())) missing += "HHD id missing. ";
        if (c.get_new_mtr_no() == null || c.get_mtr_position_id() == null || c.get_ract_diff() == null
                || c.get_bill_dem() == null || c.get_latitude() == null || c.get_longitude() == null) {
            missing += "Reading details missing. ";
        }
        return missing;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
