/*
 * Holds one record of consumer, address, meter-reading and billing values as a flat set of private
 * String fields, each reached through a getter and setter, and renders the whole record as JSON in
 * toString through Gson. Callers fill the object through setters and read it back through getters;
 * no member computes one field from another, so differences, averages and totals hold whatever was
 * last stored. The only accessor with logic is get_reactive_reading, which replaces a null or
 * empty value with "0" and writes that back into the field. Gson reads fields rather than
 * accessors, so field names, not method names, decide the JSON keys.
 */
package com.project.ugvcl;

import com.google.gson.Gson;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null. A field
 * stays null until its setter runs, and every getter except get_reactive_reading returns that null
 * unchanged. Nothing here trims, validates or parses a value, so numbers, dates and flags keep
 * exactly the text that was passed in.
 */
public class ConsumerData {

    /**
     * consumerNumber and consumerName have camel-case accessors (getConsumerNumber,
     * setConsumerName), while the rest use underscore names. JSON follows field names only, so
     * their keys are "consumerNumber" and "consumerName" next to keys such as "addr1".
     */
    private String consumerNumber;
    private String consumerName;
    private String addr1;
    private String addr2;
    private String addr3;

    /**
     * toString emits field names verbatim as JSON keys, so meter_sequece and every other name
     * below appears in the output exactly as spelled. Renaming a field changes the JSON text even
     * if its getter and setter keep their names.
     */
    private String meter_sequece;
    private String kvah;


    private String new_ind_dt;
    private String ed_exempt_date;



    private String bill_duration;
    /**
     * Date-like values such as payt_upto_date, effective_date and billing_date are plain strings
     * in whatever format the setter received. Nothing here parses or compares them, so this class
     * enforces no order or range between them.
     */
    private String payt_upto_date;
    private String night_rebate;
    private String total;
    private String mf;

    private String mtr_mf;
    private String vps;
    private String mtr_rent_id;

    private String green_power;


    /**
     * The offpick, pick and night groups below each keep diff, avg, final, intial, cur_dem,
     * cur_reading and reading as separate strings. No member derives a diff from its final and
     * intial values or checks the three groups against each other. For example, setting pick_final
     * to "150" and pick_intial to "100" leaves pick_diff null until set_pick_diff is called.
     */
    private String offpick_diff;
    private String pick_diff;
    private String night_diff;

    private String offpick_avg;
    private String pick_avg;
    private String night_avg;

    private String offpick_final;
    private String offpick_intial;
    private String pick_final;
    private String pick_intial;
    private String night_final;
    private String night_intial;

    private String offpick_cur_dem;
    private String pick_cur_dem;
    private String night_cur_dem;

    private String offpick_cur_reading;
    private String pick_cur_reading;
    private String night_cur_reading;

    private String offpick_reading;
    private String pick_reading;
    private String night_reading;


    private String effective_date;

    /**
     * lmonth, lcons and lbillamt each come as three fields suffixed 1 to 3, set one at a time. The
     * shared suffix is the only link between matching entries, since there is no array or list.
     * Adding a fourth entry means a new field and a new getter and setter for each of the three
     * names.
     */
    private String lmonth1;
    private String lmonth2;
    private String lmonth3;
    private String lcons1;
    private String lcons2;
    private String lcons3;
    private String lbillamt1;
    private String lbillamt2;
    private String lbillamt3;
    private String flag;

    private String sdo_name;
    private String user_name;
    private String image;

    private String hhd_id;
    private String mtr_reader_no;
    private String log_id;
    private String bill_id;

    private String trf_code;
    private String sea_ind;
    private String fix_load;
    /**
     * fix_charge, mtr_rent, capacitor_rent, time_switch_rent and fuse_misc_charge are stored one
     * by one. No sum of them is formed here, and the total field holds only what set_total stores.
     */
    private String fix_charge;
    private String mtr_rent;
    private String capacitor_rent;
    private String time_switch_rent;

    private String fuse_misc_charge;
    private String last_bill_amt;

    /**
     * arre, theft_arre, litigation_arre and total_payt are independent strings. total_payt is not
     * added up from the arrears fields, so a caller that changes one of them must set total_payt
     * itself if the two are meant to agree.
     */
    private String arre;
    private String theft_arre;
    private String litigation_arre;
    private String total_payt;

    private String rt_code;

    private String mtr_no;
    private String bill_no;
    private String adjustment;
    private String advc_payt;
    private String advc_int;
    private String advc_int_dt;

    /**
     * status and cstatus are two separate fields with their own accessors and JSON keys. Setting
     * one never touches the other.
     */
    private String status;
    private String rent_code;
    private String avg;
    private String last_units;
    private String old_no;

    private String reading;

    private String banking_charge;

    /**
     * fuel_charge, dpc and duty_per are kept as text only. duty_per is not applied to any amount
     * anywhere in this class.
     */
    private String fuel_charge;
    private String dpc;
    private String duty_per;
    private String tot_village_kwh;
    private String tot_village_amt;

    private String no_of_days;
    private String lock_days;
    private String lock_month;
    private String emp_code;
    private String free_unit;

    private String prov_bill_amt;
    private String relief_arre_ind;
    private String late_bill_diff;

    private String theft_indicator;
    private String security_deposit;
    private String feeder_cd;

    private String ind_type;
    /**
     * reactive_reading is the one field with a read-time default; see get_reactive_reading for how
     * and when "0" is written into it.
     */
    private String reactive_reading;
    private String avg_actual_dem;
    private String trans_loc;
    private String pole_no;
    private String present_red;
    private String final_rdg;
    private String intial_rdg;
    private String billing_date;
    private String tr_id;
    private String diff;
    private String new_mtr_no;

    /**
     * The ract_ fields sit alongside present_red, final_rdg, intial_rdg and diff but get no
     * default. get_ract_diff returns null when the field is unset, whereas get_reactive_reading
     * never returns null.
     */
    private String ract_present_red;
    private String ract_final_rdg;
    private String ract_intial_rdg;
    private String ract_diff;
    private String bill_dem;
    private String mtr_position_id;
    private String cstatus;
    /**
     * longitude and latitude are plain strings with no range or format check. A value such as
     * "abc" is stored and serialized unchanged.
     */
    private String longitude;
    private String latitude;
    private String zflag;
    /**
     * woff_final_tot and woff_grant_tot are stored separately, and neither is computed from the
     * other.
     */
    private String woff_final_tot;
    private String woff_grant_tot;
    private String image_reader;

    private String mtr_chg_id;
    private String tax_on_sale_rent;

    private String meter_type;
    private String net_meter_no;
    private String solar_ind;
    private String entry_made;

    private String old_fuel_rate;

    private String previous_date;


    private String temp_end_date;

    /**
     * Accessors from here on, unless noted, are pass-throughs. The setter replaces the field
     * reference, accepting null or "" too, and the getter hands it back untouched. An unset field
     * therefore reads as null and is left out of the JSON from toString.
     */
    public String get_banking_charge() {
        return banking_charge;
    }

    public void set_banking_charge(String banking_charge) {
        this.banking_charge = banking_charge;
    }

    public String get_green_power() {
        return green_power;
    }

    public void set_green_power(String green_power) {
        this.green_power = green_power;
    }

    public String get_offpick_avg() {
        return offpick_avg;
    }

    public void set_offpick_avg(String offpick_avg) {
        this.offpick_avg = offpick_avg;
    }

    public String get_pick_avg() {
        return pick_avg;
    }

    public void set_pick_avg(String pick_avg) {
        this.pick_avg = pick_avg;
    }

    public String get_night_avg() {
        return night_avg;
    }

    public void set_night_avg(String night_avg) {
        this.night_avg = night_avg;
    }

    public String get_offpick_final() {
        return offpick_final;
    }

    public void set_offpick_final(String offpick_final) {
        this.offpick_final = offpick_final;
    }

    public String get_offpick_intial() {
        return offpick_intial;
    }

    public void set_offpick_intial(String offpick_intial) {
        this.offpick_intial = offpick_intial;
    }

    public String get_pick_final() {
        return pick_final;
    }

    public void set_pick_final(String pick_final) {
        this.pick_final = pick_final;
    }

    public String get_pick_intial() {
        return pick_intial;
    }

    public void set_pick_intial(String pick_intial) {
        this.pick_intial = pick_intial;
    }

    public String get_night_final() {
        return night_final;
    }

    public void set_night_final(String night_final) {
        this.night_final = night_final;
    }

    public String get_night_intial() {
        return night_intial;
    }

    public void set_night_intial(String night_intial) {
        this.night_intial = night_intial;
    }

    public String get_offpick_cur_dem() {
        return offpick_cur_dem;
    }

    public void set_offpick_cur_dem(String offpick_cur_dem) {
        this.offpick_cur_dem = offpick_cur_dem;
    }

    public String get_pick_cur_dem() {
        return pick_cur_dem;
    }

    public void set_pick_cur_dem(String pick_cur_dem) {
        this.pick_cur_dem = pick_cur_dem;
    }

    public String get_night_cur_dem() {
        return night_cur_dem;
    }

    public void set_night_cur_dem(String night_cur_dem) {
        this.night_cur_dem = night_cur_dem;
    }

    public String get_offpick_diff() {
        return offpick_diff;
    }

    public void set_offpick_diff(String offpick_diff) {
        this.offpick_diff = offpick_diff;
    }

    public String get_pick_diff() {
        return pick_diff;
    }

    public void set_pick_diff(String pick_diff) {
        this.pick_diff = pick_diff;
    }

    public String get_night_diff() {
        return night_diff;
    }

    public void set_night_diff(String night_diff) {
        this.night_diff = night_diff;
    }

    public String get_offpick_cur_reading() {
        return offpick_cur_reading;
    }

    public void set_offpick_cur_reading(String offpick_cur_reading) {
        this.offpick_cur_reading = offpick_cur_reading;
    }

    public String get_pick_cur_reading() {
        return pick_cur_reading;
    }

    public void set_pick_cur_reading(String pick_cur_reading) {
        this.pick_cur_reading = pick_cur_reading;
    }

    public String get_night_cur_reading() {
        return night_cur_reading;
    }

    public void set_night_cur_reading(String night_cur_reading) {
        this.night_cur_reading = night_cur_reading;
    }

    public String get_pick_reading() {
        return pick_reading;
    }

    public void set_pick_reading(String pick_reading) {
        this.pick_reading = pick_reading;
    }

    public String get_night_reading() {
        return night_reading;
    }

    public void set_night_reading(String night_reading) {
        this.night_reading = night_reading;
    }

    public String get_offpick_reading() {
        return offpick_reading;
    }

    public void set_offpick_reading(String offpick_reading) {
        this.offpick_reading = offpick_reading;
    }

    /**
     * b4_lockdown_dt, master_nobill and alloted_dt are declared among the methods rather than with
     * the fields above. Gson still includes them, since by default it serializes every non-static,
     * non-transient field of the class, wherever it is declared.
     */
    private String b4_lockdown_dt;

    public String get_b4_lockdown_dt() {
        return b4_lockdown_dt;
    }

    public void set_b4_lockdown_dt(String b4_lockdown_dt) {
        this.b4_lockdown_dt = b4_lockdown_dt;
    }
    private String master_nobill;

    public String get_master_nobill() {
        return master_nobill;
    }

    public void set_master_nobill(String master_nobill) {
        this.master_nobill = master_nobill;
    }
    private String alloted_dt;

    public String get_alloted_dt() {
        return alloted_dt;
    }

    /**
     * The parameter is named allote_dt, but the value lands in alloted_dt. That is the field
     * get_alloted_dt returns and the JSON key toString writes.
     */
    public void set_alloted_dt(String allote_dt) {
        this.alloted_dt = allote_dt;
    }
    public String get_mtr_chg_id() {
        return mtr_chg_id;
    }

    public void set_mtr_chg_id(String mtr_chg_id) {
        this.mtr_chg_id = mtr_chg_id;
    }
    public String get_vps() {
        return vps;
    }

    public void set_vps(String vps) {
        this.vps = vps;
    }
    /**
     * sync_msg is an ordinary field, so once set it appears in the JSON from toString like any
     * other value. While it stays null, Gson leaves it out.
     */
    private String sync_msg;
    public void set_sync_msg(String msg) {this.sync_msg = msg;
    }
    public String get_sync_msg() { return sync_msg; }
    public String get_old_fuel_rate() {
        return old_fuel_rate;
    }

    public void set_old_fuel_rate(String old_fuel_rate) {
        this.old_fuel_rate = old_fuel_rate;
    }

    public String get_previous_date() {
        return previous_date;
    }

    public void set_previous_date(String previous_date) {
        this.previous_date = previous_date;
    }

    public String get_effective_date() {
        return effective_date;
    }

    public void set_effective_date(String effective_date) {
        this.effective_date = effective_date;
    }
    public String get_lmonth1() {
        return lmonth1;
    }

    public void set_lmonth1(String lmonth1) {
        this.lmonth1 = lmonth1;
    }

    public String get_lmonth2() {
        return lmonth2;
    }

    public void set_lmonth2(String lmonth2) {
        this.lmonth2 = lmonth2;
    }

    public String get_lmonth3() {
        return lmonth3;
    }

    public void set_lmonth3(String lmonth3) {
        this.lmonth3 = lmonth3;
    }

    public String get_lcons1() {
        return lcons1;
    }

    public void set_lcons1(String lcons1) {
        this.lcons1 = lcons1;
    }

    public String get_lcons2() {
        return lcons2;
    }

    public void set_lcons2(String lcons2) {
        this.lcons2 = lcons2;
    }

    public String get_lcons3() {
        return lcons3;
    }

    public void set_lcons3(String lcons3) {
        this.lcons3 = lcons3;
    }

    public String get_lbillamt1() {
        return lbillamt1;
    }

    public void set_lbillamt1(String lbillamt1) {
        this.lbillamt1 = lbillamt1;
    }

    public String get_lbillamt2() {
        return lbillamt2;
    }

    public void set_lbillamt2(String lbillamt2) {
        this.lbillamt2 = lbillamt2;
    }

    public String get_lbillamt3() {
        return lbillamt3;
    }

    public void set_lbillamt3(String lbillamt3) {
        this.lbillamt3 = lbillamt3;
    }

    public String get_sdo_name() {
        return sdo_name;
    }

    /**
     * The parameter is named sio_name; it is stored in sdo_name, so get_sdo_name and the JSON key
     * sdo_name carry the value.
     */
    public void set_sdo_name(String sio_name) {
        this.sdo_name = sio_name;
    }

    public String get_user_name() {
        return user_name;
    }

    public void set_user_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * get_Image and set_Image use a capital I, unlike the other accessors, but the field and its
     * JSON key are image.
     */
    public String get_Image() {
        return image;
    }

    public void set_Image(String image) {
        this.image = image;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    /**
     * The argument consumerNo is stored as consumerNumber, which getConsumerNumber returns.
     */
    public void setConsumerNumber(String consumerNo) {
        this.consumerNumber = consumerNo;
    }

    public String get_flag() {
        return flag;
    }

    public void set_flag(String flag) {
        this.flag = flag;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String get_hhd_id() {
        return hhd_id;
    }

    public void set_hhd_id(String hhd_id) {
        this.hhd_id = hhd_id;
    }

    public String get_log_id() {
        return log_id;
    }

    public void set_log_id(String log_id) {
        this.log_id = log_id;
    }

    public String get_bill_id() {
        return bill_id;
    }

    public void set_bill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public String get_mtr_reader_no() {
        return mtr_reader_no;
    }

    public void set_mtr_reader_no(String mtr_reader_no) {
        this.mtr_reader_no = mtr_reader_no;
    }

    /**
     * This reader is named get_mtr_book_no, while its writer is set_book_no. Both use the book_no
     * field declared further down, and the JSON key is book_no, so callers must use these two
     * method names as they stand.
     */
    public String get_mtr_book_no() {
        return book_no;
    }

    public void set_book_no(String book_no) {
        this.book_no = book_no;
    }

    public String get_rt_code() {
        return rt_code;
    }

    public void set_rt_code(String rt_code) {
        this.rt_code = rt_code;
    }

    /**
     * cyc_no is declared after these accessors. Java lets instance methods use a field declared
     * later in the class body, so the order has no effect.
     */
    public String get_cyc_no() {
        return cyc_no;
    }

    public void set_cyc_no(String cyc_no) {
        this.cyc_no = cyc_no;
    }

    /**
     * book_no and cyc_no sit after their accessors. Their placement changes neither behaviour nor
     * the keys that toString emits.
     */
    private String book_no;
    private String cyc_no;

    public String get_addr1() {
        return addr1;
    }

    public void set_addr1(String addr1) {
        this.addr1 = addr1;
    }

    public String get_addr2() {
        return addr2;
    }

    public void set_addr2(String addr2) {
        this.addr2 = addr2;
    }

    public String get_addr3() {
        return addr3;
    }

    public void set_addr3(String addr3) {
        this.addr3 = addr3;
    }

    public String get_trf_code() {
        return trf_code;
    }

    public void set_trf_code(String trf_code) {
        this.trf_code = trf_code;
    }

    public String get_sea_ind() {
        return sea_ind;
    }

    public void set_sea_ind(String sea_ind) {
        this.sea_ind = sea_ind;
    }

    public String get_fix_load() {
        return fix_load;
    }

    public void set_fix_load(String fix_load) {
        this.fix_load = fix_load;
    }

    public String get_fix_charge() {
        return fix_charge;
    }

    public void set_fix_charge(String fix_charge) {
        this.fix_charge = fix_charge;
    }

    public String get_mtr_rent() {
        return mtr_rent;
    }

    public void set_mtr_rent(String mtr_rent) {
        this.mtr_rent = mtr_rent;
    }

    public String get_capacitor_rent() {
        return capacitor_rent;
    }

    public void set_capacitor_rent(String capacitor_rent) {
        this.capacitor_rent = capacitor_rent;
    }

    public String get_time_switch_rent() {
        return time_switch_rent;
    }

    public void set_time_switch_rent(String time_switch_rent) {
        this.time_switch_rent = time_switch_rent;
    }

    public String get_fuse_misc_charge() {
        return fuse_misc_charge;
    }

    public void set_fuse_misc_charge(String fuse_misc_charge) {
        this.fuse_misc_charge = fuse_misc_charge;
    }

    public String get_arre() {
        return arre;
    }

    public void set_arre(String arre) {
        this.arre = arre;
    }


    public String get_theft_arre() {
        return theft_arre;
    }

    public void set_theft_arre(String theft_arre) {
        this.theft_arre = theft_arre;
    }

    public String get_litigation_arre() {
        return litigation_arre;
    }

    public void set_litigation_arre(String litigation_arre) {
        this.litigation_arre = litigation_arre;
    }


    public String get_total_payt() {
        return total_payt;
    }

    public void set_total_payt(String total_payt) {
        this.total_payt = total_payt;
    }


    public String get_mtr_no() {
        return mtr_no;
    }

    public void set_mtr_no(String mtr_no) {
        this.mtr_no = mtr_no;
    }

    public String get_status() {
        return status;
    }

    public void set_status(String status) {
        this.status = status;
    }

    public String get_rent_code() {
        return rent_code;
    }

    public void set_rent_code(String rent_code) {
        this.rent_code = rent_code;
    }

    public String get_avg() {
        return avg;
    }

    public void set_avg(String avg) {
        this.avg = avg;
    }

    public String get_last_units() {
        return last_units;
    }

    public void set_last_units(String last_units) {
        this.last_units = last_units;
    }

    public String get_reading() {
        return reading;
    }

    public void set_reading(String reading) {
        this.reading = reading;
    }

    public String get_old_no() {
        return old_no;
    }

    public void set_old_no(String old_no) {
        this.old_no = old_no;
    }

    public String get_adjustment() {
        return adjustment;
    }

    public void set_adjustment(String adjustment) {
        this.adjustment = adjustment;
    }

    public String get_tax_on_sale_rent() {
        return tax_on_sale_rent;
    }

    public void set_tax_on_sale_rent(String tax_on_sale_rent) {
        this.tax_on_sale_rent = tax_on_sale_rent;
    }

    public String get_fuel_charge() {
        return fuel_charge;
    }

    public void set_fuel_charge(String fuel_charge) {
        this.fuel_charge = fuel_charge;
    }

    public String get_dpc() {
        return dpc;
    }

    public void set_dpc(String dpc) {
        this.dpc = dpc;
    }

    public String get_duty_per() {
        return duty_per;
    }

    public void set_duty_per(String duty_per) {
        this.duty_per = duty_per;
    }

    public String get_mf() {
        return mf;
    }

    public void set_mf(String mf) {
        this.mf = mf;
    }

    public String get_bill_duration() {
        return bill_duration;
    }

    public void set_bill_duration(String bill_duration) {
        this.bill_duration = bill_duration;
    }

    public String get_payt_upto_date() {
        return payt_upto_date;
    }

    public void set_payt_upto_date(String payt_upto_date) {
        this.payt_upto_date = payt_upto_date;
    }

    public String get_night_rebate() {
        return night_rebate;
    }

    public void set_night_rebate(String night_rebate) {
        this.night_rebate = night_rebate;
    }

    public String get_new_ind_dt() {
        return new_ind_dt;
    }

    public void set_new_ind_dt(String new_ind_dt) {
        this.new_ind_dt = new_ind_dt;
    }

    public String get_ed_exempt_date() {
        return ed_exempt_date;
    }

    public void set_ed_exempt_date(String ed_exempt_date) {
        this.ed_exempt_date = ed_exempt_date;
    }

    public String get_last_bill_amt() {
        return last_bill_amt;
    }

    public void set_last_bill_amt(String last_bill_amt) {
        this.last_bill_amt = last_bill_amt;
    }

    public String get_tot_village_kwh() {
        return tot_village_kwh;
    }

    public void set_tot_village_kwh(String tot_village_kwh) {
        this.tot_village_kwh = tot_village_kwh;
    }

    public String get_tot_village_amt() {
        return tot_village_amt;
    }

    public void set_tot_village_amt(String tot_village_amt) {
        this.tot_village_amt = tot_village_amt;
    }

    public String get_no_of_days() {
        return no_of_days;
    }

    public void set_no_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String get_lock_days() {
        return lock_days;
    }

    public void set_lock_days(String lock_days) {
        this.lock_days = lock_days;
    }

    public String get_lock_month() {
        return lock_month;
    }

    public void set_lock_month(String lock_month) {
        this.lock_month = lock_month;
    }
    public String get_emp_code() {
        return emp_code;
    }

    public void set_emp_code(String emp_code) {
        this.emp_code = emp_code;
    }
    public String get_free_unit() {
        return free_unit;
    }

    public void set_free_unit(String free_unit) {
        this.free_unit = free_unit;
    }
    public String get_prov_bill_amt() {
        return prov_bill_amt;
    }

    public void set_prov_bill_amt(String prov_bill_amt) {
        this.prov_bill_amt = prov_bill_amt;
    }

    public String get_relief_arre_ind() {
        return relief_arre_ind;
    }

    public void set_relief_arre_ind(String relief_arre_ind) {
        this.relief_arre_ind = relief_arre_ind;
    }

    public String get_late_bill_diff() {
        return late_bill_diff;
    }

    public void set_late_bill_diff(String late_bill_diff) {
        this.late_bill_diff = late_bill_diff;
    }

    public String get_theft_indicator() {
        return theft_indicator;
    }

    public void set_theft_indicator(String theft_indicator) {
        this.theft_indicator = theft_indicator;
    }


    public String get_advc_payt() {
        return advc_payt;
    }

    public void set_advc_payt(String advc_payt) {
        this.advc_payt = advc_payt;
    }

    public String get_advc_int() {
        return advc_int;
    }

    public void set_advc_int(String advc_int) {
        this.advc_int = advc_int;
    }

    public String get_advc_int_dt() {
        return advc_int_dt;
    }

    public void set_advc_int_dt(String advc_int_dt) {
        this.advc_int_dt = advc_int_dt;
    }

    public String get_security_deposit() {
        return security_deposit;
    }

    public void set_security_deposit(String security_deposit) {
        this.security_deposit = security_deposit;
    }

    public String get_feeder_cd() {
        return feeder_cd;
    }

    public void set_feeder_cd(String feeder_cd) {
        this.feeder_cd = feeder_cd;
    }
    public String get_ind_type() {
        return ind_type;
    }

    public void set_ind_type(String ind_type) {
        this.ind_type = ind_type;
    }
    /**
     * Returns reactive_reading, but first turns null or the empty string into "0" and stores it
     * back, so this read has a side effect. After one call the field holds "0", and toString emits
     * "reactive_reading":"0" where before it would have omitted a null or written "". Only those
     * two inputs are replaced: " " or "0.0" come back as stored. Example: after
     * set_reactive_reading(null), the first call returns "0", and a second call returns the stored
     * "0" without entering the branch.
     */
    public String get_reactive_reading() {
        // The null test must come first: || short-circuits, so equals is never called on a null
        // reference.
        if (reactive_reading == null || reactive_reading.equals("")) {
            reactive_reading = "0";
        }
        return reactive_reading;
    }


    /**
     * Accepts null or "" as given. The conversion to "0" happens only on the next
     * get_reactive_reading call, so JSON built before that call still shows the raw value or omits
     * the key.
     */
    public void set_reactive_reading(String reactive_reading) {
        this.reactive_reading = reactive_reading;
    }
    public String get_avg_actual_dem() {
        return avg_actual_dem;
    }

    public void set_avg_actual_dem(String avg_actual_dem) {
        this.avg_actual_dem = avg_actual_dem;
    }
    public String get_trans_loc() {
        return trans_loc;
    }

    public void set_trans_loc(String trans_loc) {
        this.trans_loc = trans_loc;
    }
    public String get_pole_no() {
        return pole_no;
    }

    /**
     * The parameter is named note; it is stored as pole_no and read back by get_pole_no.
     */
    public void set_pole_no(String note) {
        this.pole_no = note;
    }

    public String get_present_red() {
        return present_red;
    }
    public void set_present_red(String present_red) {
        this.present_red = present_red;
    }
    public String get_final_rdg() {
        return final_rdg;
    }
    public void set_final_rdg(String final_rdg) {
        this.final_rdg = final_rdg;
    }
    public String get_intial_rdg() {
        return intial_rdg;
    }
    public void set_intial_rdg(String intial_rdg) {
        this.intial_rdg = intial_rdg;
    }
    public String get_billing_date() {
        return billing_date;
    }
    public void set_billing_date(String billing_date) {
        this.billing_date = billing_date;
    }
    public String get_bill_no() {
        return bill_no;
    }
    public void set_bill_no(String bill_no) {
        this.bill_no = bill_no;
    }
    public String get_total() {
        return total;
    }
    /**
     * The one-line setters from here down behave like the multi-line ones: a plain assignment with
     * no check and no default.
     */
    public void set_total(String total) {this.total = total;    }
    public String get_tr_id() {
        return tr_id;
    }
    public void set_tr_id(String tr_id) {this.tr_id = tr_id;    }
    public String get_diff() {
        return diff;
    }
    public void set_diff(String diff) {this.diff = diff;    }
    public String get_mtr_mf() {
        return mtr_mf;
    }
    public void set_mtr_mf(String mtr_mf) {this.mtr_mf = mtr_mf;    }
    public String get_mtr_rent_id() {
        return mtr_rent_id;
    }
    public void set_mtr_rent_id(String mtr_rent_id) {this.mtr_rent_id = mtr_rent_id;    }

    /**
     * new_mtr_no is kept apart from mtr_no; setting one never changes the other, and both appear
     * as separate JSON keys when set.
     */
    public String get_new_mtr_no() {
        return new_mtr_no;
    }


    public void set_new_mtr_no(String new_mtr_no) {
        this.new_mtr_no = new_mtr_no;
    }
    public String get_ract_present_red() {
        return ract_present_red;
    }

    public void set_ract_present_red(String ract_present_red) {
        this.ract_present_red = ract_present_red;
    }

    public String get_ract_final_rdg() {
        return ract_final_rdg;
    }

    public void set_ract_final_rdg(String ract_final_rdg) {
        this.ract_final_rdg = ract_final_rdg;
    }

    public String get_ract_intial_rdg() {
        return ract_intial_rdg;
    }

    public void set_ract_intial_rdg(String ract_intial_rdg) {
        this.ract_intial_rdg = ract_intial_rdg;
    }

    public String get_ract_diff() {
        return ract_diff;
    }
    public void set_ract_diff(String ract_diff) {
        this.ract_diff = ract_diff;
    }

    public String get_bill_dem() {
        return bill_dem;
    }
    public void set_bill_dem(String bill_dem) {
        this.bill_dem = bill_dem;
    }
    public String get_mtr_position_id() {
        return mtr_position_id;
    }
    public void set_mtr_position_id(String mtr_position_id) {
        this.mtr_position_id = mtr_position_id;
    }
    public String get_cstatus() {
        return cstatus;
    }

    public void set_cstatus(String cstatus) {
        this.cstatus = cstatus;
    }
    public String get_longitude() {
        return longitude;
    }

    public void set_longitude(String longitude) {
        this.longitude = longitude;
    }
    public String get_latitude() {
        return latitude;
    }

    public void set_latitude(String latitude) {
        this.latitude = latitude;
    }

    public String get_zflag() {
        return zflag;
    }
    public void set_zflag(String zflag) {
        this.zflag = zflag;
    }
    public String get_woff_final_tot() {
        return woff_final_tot;
    }

    public void set_woff_final_tot(String woff_final_tot) {
        this.woff_final_tot = woff_final_tot;
    }
    public String get_woff_grant_tot() {return woff_grant_tot;    }
    public void set_woff_grant_tot(String woff_grant_tot) {
        this.woff_grant_tot = woff_grant_tot;
    }
    public String get_image_reader() {
        return image_reader;
    }
    public void set_image_reader(String image_reader) {
        this.image_reader = image_reader;
    }
    public String get_entry_made() {
        return entry_made;
    }
    public void set_entry_made(String entry_made) {this.entry_made = entry_made;    }

    public String get_solar_ind() {
        return solar_ind;
    }
    public void set_solar_ind(String solar_ind) {
        this.solar_ind = solar_ind;
    }
    public String get_net_meter_no() {
        return net_meter_no;
    }

    public void set_net_meter_no(String net_meter_no) {
        this.net_meter_no = net_meter_no;
    }

    public String get_meter_type() {
        return meter_type;
    }

    public void set_meter_type(String meter_type) {this.meter_type = meter_type;    }
    public String get_meter_sequece() {
        return meter_sequece;
    }

    public void set_meter_sequece(String meter_sequece) {this.meter_sequece = meter_sequece;    }

    /**
     * The imp_ and exp_ accessors below use fields declared at the end of the class. Like the
     * others, they store and return values without conversion or defaults.
     */
    public String get_imp_past() {
        return imp_past;
    }

    public void set_imp_past(String imp_past) {
        this.imp_past = imp_past;
    }

    public String get_exp_past() {
        return exp_past;
    }

    public void set_exp_past(String exp_past) {
        this.exp_past = exp_past;
    }

    /**
     * sub_meter_count is a String like every other field, so a count such as "2" is never parsed
     * here. Any caller that does arithmetic on it has to parse it, and Integer.parseInt throws
     * NumberFormatException on text such as "" or "two".
     */
    public String get_sub_meter_count() { return sub_meter_count;  }

    public void set_sub_meter_count(String sub_meter_count) {this.sub_meter_count = sub_meter_count;    }

    public String get_kvah() {
        return kvah;
    }

    public void set_kvah(String kvah) {
        this.kvah = kvah;
    }

    public String get_temp_end_date() {
        return temp_end_date;
    }

    public void set_temp_end_date(String temp_end_date) {this.temp_end_date = temp_end_date;    }

    /**
     * appc_rate is held as text. No charge here is multiplied by it or otherwise derived from it.
     */
    public String get_appc_rate() {return appc_rate;    }

    public void set_appc_rate(String appc_rate) {this.appc_rate = appc_rate;    }

    public String get_imp_present_rdg() {
        return imp_present_rdg;
    }

    public void set_imp_present_rdg(String imp_present_rdg) {
        this.imp_present_rdg = imp_present_rdg;
    }

    public String get_imp_diff() {
        return imp_diff;
    }

    public void set_imp_diff(String imp_diff) {
        this.imp_diff = imp_diff;
    }

    public String get_exp_present_rdg() {
        return exp_present_rdg;
    }
    public void set_exp_present_rdg(String exp_present_rdg) {
        this.exp_present_rdg = exp_present_rdg;
    }

    public String get_exp_diff() {
        return exp_diff;
    }

    public void set_exp_diff(String exp_diff) {
        this.exp_diff = exp_diff;
    }

    /**
     * final_diff is stored as given, not worked out from imp_diff and exp_diff. With imp_diff "40"
     * and exp_diff "15" set, final_diff stays null until set_final_diff is called.
     */
    public String get_final_diff() {
        return final_diff;
    }

    public void set_final_diff(String final_diff) {
        this.final_diff = final_diff;
    }

    public String get_imp_final_rdg() {
        return imp_final_rdg;
    }

    public void set_imp_final_rdg(String imp_final_rdg) {
        this.imp_final_rdg = imp_final_rdg;
    }

    public String get_imp_initial_rdg() {
        return imp_initial_rdg;
    }

    public void set_imp_initial_rdg(String imp_initial_rdg) {
        this.imp_initial_rdg = imp_initial_rdg;
    }

    public String get_exp_final_rdg() {
        return exp_final_rdg;
    }

    public void set_exp_final_rdg(String exp_final_rdg) {
        this.exp_final_rdg = exp_final_rdg;
    }

    public String get_exp_initial_rdg() {
        return exp_initial_rdg;
    }

    public void set_exp_initial_rdg(String exp_initial_rdg) {
        this.exp_initial_rdg = exp_initial_rdg;
    }

    /**
     * These trailing fields back the imp_, exp_, sub_meter_count and appc_rate accessors above. As
     * non-static, non-transient fields, they are serialized by toString whenever they are
     * non-null.
     */
    private String imp_past;

    private String exp_past;

    private String sub_meter_count;

    private String appc_rate;

    private String imp_present_rdg;

    private String imp_diff;

    private String exp_present_rdg;

    private String exp_diff;

    private String final_diff;

    private String imp_final_rdg;

    private String imp_initial_rdg;

    private String exp_final_rdg;

    private String exp_initial_rdg;

    @Override
    public String toString() {
        // A fresh Gson is built on every call, so toString shares no state between objects or
        // calls, at the cost of constructing Gson each time the record is printed.
        Gson gsonObj = new Gson();
        return gsonObj.toJson(this);
    }

}
