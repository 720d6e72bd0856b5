// Stand-in for the app's billing server (PHP), which can't be had here; see the class comment and README.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the billing server the app talks to (its PHP endpoints), which can't be had here.
 * It listens on 127.0.0.1, serves the master data in stubs/data/master.json, and keeps what the
 * app sends (error reports, meter photos, bills) in memory. Its billing is a plain one: units from
 * the readings sent, energy at the tariff's rate, the fixed charge, duty and meter rent.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=stub.BillingServer -Dexec.classpathScope=test [-Dugvcl.port=8089]
 */
public class BillingServer {

    /** The bill reply's keys: the first ones each after a numbered copy (odd indexes 1-191), the rest one each (192-250). */
    static final List<String> PAIRED = Arrays.asList("billing_transaction_id", "hhd_id", "sys_date", "circle_code",
            "division_code", "subdivision_code", "month", "year", "mtrrd_id", "cons_no", "mtr_no", "billing_date",
            "root_code", "bill_no", "cyc_no", "mtr_reader_no", "book_no", "rt_code", "cons_name", "addr1", "addr2",
            "addr3", "last_date", "feeder_cd", "trans_loc", "pole_no", "trf_code", "rent_code", "sea_ind",
            "no_of_days", "security_deposit", "ind_type", "fix_load", "present_rdg", "reading", "status", "final_rdg",
            "intial_rdg", "minimum_chg", "consumption", "reactive_chg", "fuel_charge", "fuel_per", "consume_units",
            "fuel", "duty_per", "fix", "avg", "energy_chg", "ed", "mtr_rent", "dpc", "mf", "old_status",
            "tot_village_kwh", "tot_village_amt", "prov_bill_amt", "theft_indicator", "total", "final_tot",
            "avg_actual_dem", "bill_duration", "payt_upto_date", "arre", "last_units", "total_payt", "grant_tot",
            "relief", "with_relief", "adjustment", "date_last_mon", "date_second_last_mon", "date_third_last_mon",
            "litigation_arre", "last_bill_amt", "theft_arre", "flag", "mtr_mf", "mtr_rent_id", "new_mtr_no",
            "ract_present_red", "ract_final_rdg", "ract_intial_rdg", "ract_diff", "bill_dem", "mtr_position_id",
            "reactive_reading", "longitude", "latitude", "woff_final_tot", "woff_grant_tot", "lock_month", "lock_days",
            "prov_bill_amt_mst", "zflag", "flag_o");
    static final List<String> FOLLOWING = Arrays.asList("lmonth1", "lmonth2", "lmonth3", "lcons1", "lcons2",
            "lcons3", "lbillamt1", "lbillamt2", "lbillamt3", "user_name", "sdo_name", "fuse_misc_charge",
            "time_switch_rent", "old_no", "solar_ind", "net_meter_no", "meter_type", "meter_sequece", "imp_past",
            "exp_past", "sub_meter_count", "kvah", "temp_end_date", "appc_rate", "imp_present_rdg", "imp_initial_rdg",
            "imp_final_rdg", "exp_present_rdg", "exp_initial_rdg", "exp_final_rdg", "imp_diff", "exp_diff",
            "final_diff", "solar_amt", "pay_amount", "pay_date", "mtr_chg_id", "govrelief", "night_cur_reading",
            "pick_cur_reading", "offpick_cur_reading", "night_diff", "pick_diff", "offpick_diff", "night_cur_dem",
            "pick_cur_dem", "offpick_cur_dem", "night_reading", "pick_reading", "off_pick", "offpick_avg", "pick_avg",
            "night_avg", "offpick_final", "offpick_intial", "pick_final", "pick_intial", "night_final",
            "night_intial");

    private final HttpServer http;
    /** The master data; a test may change it. */
    public final JsonObject data;
    /** What the app sent: Error.php reports, file.php photos, bills by transaction id, and every request. */
    public final List<Map<String, String>> errors = new ArrayList<>();
    public final List<Map<String, String>> photos = new ArrayList<>();
    public final Map<String, Map<String, String>> bills = new LinkedHashMap<>();
    public final List<String> requests = new ArrayList<>();
    private int lastId = 5000;

    public BillingServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        BillingServer server = new BillingServer(Integer.getInteger("ugvcl.port", 8089), "stubs/data/master.json");
        System.out.println("Billing server stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestURI() + " " + body);
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if (!body.startsWith("{")) {
            params.putAll(form(body));
        }
        JsonObject reply = new JsonObject();
        switch (path) {
            case "get_all_consumer.php":
                reply = masterReply(consumersOf(params), "minimum_charge", "energy_charge", "fix_charge",
                        "cycle_master", "ed_master", "tariff_tbl", "setup");
                reply.add("green_power", data.get("greenpower_charge"));
                break;
            case "get_data_download.php":
                reply = masterReply(data.getAsJsonArray("consumer"), "payment", "minimum_charge", "energy_charge",
                        "greenpower_charge", "TOU_Charge", "banking_charge", "fix_charge", "cycle_master",
                        "ed_master", "tariff_tbl", "Mtr_rent", "meter_position", "setup", "user", "holiday", "selfie");
                reply.addProperty("success", "1");
                break;
            case "get_data_downloadpayment.php":
                reply = masterReply(null, "payment");
                break;
            case "get_data_download_mtrchange.php":
                reply = masterReply(null, "meter_change");
                break;
            case "Error.php":
                errors.add(params);
                break;
            case "file.php":
                photos.add(params);
                reply.addProperty("success", "1");
                reply.addProperty("message", "Photo of " + params.get("hhd_id") + " saved");
                break;
            case "get_bill_generate.php":
                reply = billReply(onlineBill(params));
                break;
            case "get_bill_off_generate.php":
                reply = billReply(keep(params));
                break;
            case "get_bill_off_generate_JSON.php":
                reply = offlineBatch(JsonParser.parseString(body).getAsJsonObject());
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /** The consumers of a cycle, reader and book whose route code lies in the range asked for. */
    private JsonArray consumersOf(Map<String, String> params) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("consumer")) {
            JsonObject c = e.getAsJsonObject();
            int route = Integer.parseInt(c.get("rt_code").getAsString());
            if (c.get("cyc_no").getAsString().equals(params.get("cyc_no"))
                    && c.get("mtr_reader_no").getAsString().equals(params.get("mtr_reader_no"))
                    && c.get("book_no").getAsString().equals(params.get("book_no"))
                    && route >= Integer.parseInt(params.get("rt_code_from"))
                    && route <= Integer.parseInt(params.get("rt_code_to"))) {
                found.add(c);
            }
        }
        return found;
    }

    private JsonObject masterReply(JsonArray consumers, String... sections) {
        JsonObject reply = new JsonObject();
        reply.addProperty("URL", "");
        if (consumers != null) {
            reply.add("consumer", consumers);
            reply.addProperty("message", consumers.size() + " consumers downloaded");
        }
        for (String section : sections) {
            if (data.has(section)) {
                reply.add(section, data.get(section));
                if (consumers == null) {
                    reply.addProperty("message", data.getAsJsonArray(section).size() + " "
                            + section.replace('_', ' ') + " records");
                }
            } else if (consumers == null) {
                reply.addProperty("message", "No " + section.replace('_', ' ') + " records");
            }
        }
        return reply;
    }

    private JsonObject consumer(String consNo) {
        for (JsonElement e : data.getAsJsonArray("consumer")) {
            if (e.getAsJsonObject().get("cons_no").getAsString().equals(consNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No consumer " + consNo);
    }

    private JsonObject tariffRow(String section, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(section)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Bills the readings sent at the consumer's tariff. */
    private Map<String, String> onlineBill(Map<String, String> sent) {
        JsonObject c = consumer(sent.get("consumerNumber"));
        double units = Double.parseDouble(sent.get("differenceReading")) * Double.parseDouble(sent.get("mtr_mf"));
        JsonObject energy = tariffRow("energy_charge", "trf_code", c.get("trf_code").getAsString());
        JsonObject fixed = tariffRow("fix_charge", "trf_code", c.get("trf_code").getAsString());
        JsonObject duty = tariffRow("ed_master", "tariff_id", energy.get("tariff_id").getAsString());
        double energyCharge = units * energy.get("ps_per_unit").getAsDouble() / 100;
        double fix = fixed.get("amt").getAsDouble();
        double ed = energyCharge * duty.get("ed_per").getAsDouble() / 100;
        double total = energyCharge + fix + ed + c.get("mtr_rent").getAsDouble();
        Map<String, String> bill = new LinkedHashMap<>(sent);
        bill.put("present_rdg", sent.get("presentReading"));
        bill.put("consumption", String.valueOf(Math.round(units)));
        bill.put("consume_units", String.valueOf(Math.round(units)));
        bill.put("energy_chg", money(energyCharge));
        bill.put("fix", money(fix));
        bill.put("ed", money(ed));
        bill.put("total", money(total));
        bill.put("final_tot", money(total));
        bill.put("grant_tot", money(total + c.get("arre").getAsDouble()));
        bill.put("flag", "AOL");
        return keep(bill);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** Stores a bill under a new transaction id, with the consumer's master data under what was sent. */
    private Map<String, String> keep(Map<String, String> sent) {
        String consNo = sent.containsKey("consumerNumber") ? sent.get("consumerNumber") : sent.get("cons_no");
        Map<String, String> bill = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : consumer(consNo).entrySet()) {
            bill.put(e.getKey(), e.getValue().getAsString());
        }
        bill.putAll(sent);
        String id = String.valueOf(++lastId);
        bill.put("billing_transaction_id", id);
        bill.put("cons_no", consNo);
        bill.putIfAbsent("bill_no", "B" + id);
        bill.putIfAbsent("sys_date", LocalDate.now().toString());
        bill.putIfAbsent("billing_date", LocalDate.now().toString());
        bills.put(id, bill);
        return bill;
    }

    /** The reply to one bill: the stored bill laid out by position, and its transaction. */
    private static JsonObject billReply(Map<String, String> bill) {
        JsonArray consumer = new JsonArray();
        for (int i = 0; i < PAIRED.size(); i++) {
            consumer.add(single(String.valueOf(i), bill.getOrDefault(PAIRED.get(i), "")));
            consumer.add(single(PAIRED.get(i), bill.getOrDefault(PAIRED.get(i), "")));
        }
        for (String key : FOLLOWING) {
            consumer.add(single(key, bill.getOrDefault(key, "")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", "1");
        reply.addProperty("message", "Bill " + bill.get("bill_no") + " saved");
        reply.add("consumer", consumer);
        reply.add("TransMast", new Gson().toJsonTree(Arrays.asList(Map.of("tr_id", bill.get("billing_transaction_id"),
                "cons_no", bill.get("cons_no")))));
        return reply;
    }

    private static JsonObject single(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Keeps each offline bill of a DEVICE / OFFLINE / CHECK envelope. */
    private JsonObject offlineBatch(JsonObject envelope) {
        JsonObject reply = new JsonObject();
        JsonArray transactions = new JsonArray();
        if (envelope.has("OFFLINE") && envelope.has("CHECK")) {
            for (JsonElement e : envelope.getAsJsonArray("OFFLINE")) {
                Map<String, String> sent = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    sent.put(field.getKey(), field.getValue().getAsString());
                }
                sent.put("IMEI", envelope.getAsJsonObject("DEVICE").get("IMEI").getAsString());
                Map<String, String> bill = keep(sent);
                JsonObject t = new JsonObject();
                t.addProperty("tr_id", bill.get("billing_transaction_id"));
                t.addProperty("cons_no", bill.get("cons_no"));
                t.addProperty("msg", "Bill " + bill.get("bill_no") + " received");
                t.addProperty("msgcode", "1");
                transactions.add(t);
            }
        }
        reply.addProperty("success", transactions.size() > 0 ? "1" : "0");
        reply.addProperty("message", transactions.size() + " offline bills received");
        reply.add("consumer", new JsonArray());
        reply.add("TransMast", transactions);
        return reply;
    }
}
