/*
 * Carries one charge record as eleven string fields, each read and written through a get_/set_
 * pair with no checks. Fields are null until set, and nothing ties them together, so a record can
 * hold a from bound without a to bound or dates in any order.
 */
package com.project.ugvcl;

public class TOU_Charge {
    private String tid;
    private String trf_code;
    private String tariff_id;
    private String type;
    /**
     * The bounds are text, so comparing them as strings orders them character by character,
     * putting "10" before "9"; parse them before any range check.
     */
    private String measure_from;
    private String measure_to;
    private String measure_field;
    private String ps_per_unit;
    private String sea_off;
    /**
     * The dates are also text, so ordering them as strings is only meaningful if every value uses
     * the same fixed-width format.
     */
    private String effective_date;
    private String till_date;

    public String get_tid() {
        return tid;
    }

    /**
     * The this. prefix is needed because the parameter shadows the field.
     */
    public void set_tid(String tid) {
        this.tid = tid;
    }

    public String get_trf_code() {
        return trf_code;
    }

    public void set_trf_code(String trf_code) {
        this.trf_code = trf_code;
    }

    public String get_tariff_id() {
        return tariff_id;
    }

    public void set_tariff_id(String tariff_id) {
        this.tariff_id = tariff_id;
    }

    public String get_type() {
        return type;
    }

    public void set_type(String type) {
        this.type = type;
    }

    public String get_measure_from() {
        return measure_from;
    }

    public void set_measure_from(String measure_from) {
        this.measure_from = measure_from;
    }

    public String get_measure_to() {
        return measure_to;
    }

    public void set_measure_to(String measure_to) {
        this.measure_to = measure_to;
    }

    public String get_measure_field() {
        return measure_field;
    }

    public void set_measure_field(String measure_field) {
        this.measure_field = measure_field;
    }

    public String get_ps_per_unit() {
        return ps_per_unit;
    }

    public void set_ps_per_unit(String ps_per_unit) {
        this.ps_per_unit = ps_per_unit;
    }

    public String get_sea_off() {
        return sea_off;
    }

    public void set_sea_off(String sea_off) {
        this.sea_off = sea_off;
    }

    public String get_effective_date() {
        return effective_date;
    }

    public void set_effective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String get_till_date() {
        return till_date;
    }

    public void set_till_date(String till_date) {
        this.till_date = till_date;
    }

}
