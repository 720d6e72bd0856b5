/*
 * Holds four string values, each with a get_/set_ pair that stores or returns it unchanged; all
 * are null until their setter is called.
 */
package com.project.ugvcl;

/**
 * Only the implicit no-argument constructor exists, so the fields are filled by setters.
 */
public class data_up_mast {
    private String dpid;
    private String bill_duration;
    private String cycle_no;
    private String subdivision_code;



    public String get_dpid() {
        return dpid;
    }

    public void set_dpid(String dpid) {
        this.dpid = dpid;
    }

    public String get_bill_duration() {
        return bill_duration;
    }

    public void set_bill_duration(String bill_duration) {
        this.bill_duration = bill_duration;
    }

    public String get_cycle_no() {
        return cycle_no;
    }

    public void set_cycle_no(String cycle_no) {
        this.cycle_no = cycle_no;
    }

    public String get_subdivision_code() {
        return subdivision_code;
    }

    public void set_subdivision_code(String subdivision_code) {
        this.subdivision_code = subdivision_code;
    }

}
