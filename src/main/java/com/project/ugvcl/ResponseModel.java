/*
 * Holds a JSON reply decoded by Gson: a status code, a message, a DISCOM string and a list of
 * per-user records, each a flat set of strings. Gson fills the fields by reflection through the
 * @SerializedName keys, so the getters and setters serve only the rest of the app and are not
 * called during parsing. Any key absent from the JSON leaves its field null, so callers must
 * null-check before use. Every field carries @Expose, so a Gson built to exclude fields without it
 * still reads and writes all of them.
 */
package com.project.ugvcl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModel {

    /**
     * A missing "user" key leaves this null, while an empty JSON array gives an empty list, so
     * callers should tell the two apart before iterating.
     */
    @SerializedName("user")
    @Expose
    private List<User> user;
    /**
     * JSON keys match case-sensitively, so the reply must send exactly "DISCOM"; a lowercase
     * "discom" would leave this null.
     */
    @SerializedName("DISCOM")
    @Expose
    private String discom;
    /**
     * Boxed Integer, so an absent "success" stays null and unboxing it, as in comparing with an
     * int, would throw a NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Returns the list Gson built, not a copy, so changes made through it alter this model.
     */
    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public String getDiscom() {
        return discom;
    }

    public void setDiscom(String discom) {
        this.discom = discom;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    /**
     * One record of the "user" array; every value is a String, so numeric or date-like values
     * arrive as text and callers parse them themselves.
     */
    class User{

        /**
         * Gson's String handling also accepts a JSON number here, so both "3" and 3 end up as the
         * text "3".
         */
        @SerializedName("selfiecount")
        @Expose
        private String selfiecount;



        @SerializedName("sdo")
        @Expose
        private String sdo;

        @SerializedName("selfiedate")
        @Expose
        private String selfiedate;
        @SerializedName("nextselfie")
        @Expose
        private String nextselfie;
        @SerializedName("pg_selfie")
        @Expose
        private String pgSelfie;
        @SerializedName("mg_selfie")
        @Expose
        private String mgSelfie;
        @SerializedName("dg_selfie")
        @Expose
        private String dgSelfie;
        @SerializedName("ug_selfie")
        @Expose
        private String ugSelfie;
        @SerializedName("selfie_mintime")
        @Expose
        private String selfieMintime;
        @SerializedName("selfie_maxtime")
        @Expose
        private String selfieMaxtime;
        /**
         * The key mixes case as "PrintVer" and must match it exactly.
         */
        @SerializedName("PrintVer")
        @Expose
        private String printVer;
        /**
         * The key is fully uppercase as "NIGHT_TARIFF"; the Java name differs, and only the
         * annotation ties it to the JSON.
         */
        @SerializedName("NIGHT_TARIFF")
        @Expose
        private String nightTariff;
        @SerializedName("no_of_selfie")
        @Expose
        private String noOfSelfie;
        @SerializedName("agency_admin")
        @Expose
        private String agencyAdmin;
        @SerializedName("mtr_name")
        @Expose
        private String mtrName;

        /**
         * The space inside the annotation has no effect; the key is "user_name".
         */
        @SerializedName( "user_name")
        @Expose
        private String userName;

        /**
         * Renaming this accessor or its field leaves the JSON mapping unchanged, since only the
         * annotated key decides which value fills the field.
         */
        public String getSdo() {
            return sdo;
        }

        public void setSdo(String sdo) {
            this.sdo = sdo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMtrName() {
            return mtrName;
        }

        public void setMtrName(String mtrName) {
            this.mtrName = mtrName;
        }

        public String getPrintVer() {
            return printVer;
        }

        public void setPrintVer(String printVer) {
            this.printVer = printVer;
        }

        public String getAgencyAdmin() {
            return agencyAdmin;
        }

        public void setAgencyAdmin(String agencyAdmin) {
            this.agencyAdmin = agencyAdmin;
        }

        public String getNightTariff() {
            return nightTariff;
        }

        public void setNightTariff(String nightTariff) {
            this.nightTariff = nightTariff;
        }

        public String getSelfiecount() {
            return selfiecount;
        }

        public void setSelfiecount(String selfiecount) {
            this.selfiecount = selfiecount;
        }

        public String getSelfiedate() {
            return selfiedate;
        }

        public void setSelfiedate(String selfiedate) {
            this.selfiedate = selfiedate;
        }

        public String getNextselfie() {
            return nextselfie;
        }

        public void setNextselfie(String nextselfie) {
            this.nextselfie = nextselfie;
        }

        public String getPgSelfie() {
            return pgSelfie;
        }

        public void setPgSelfie(String pgSelfie) {
            this.pgSelfie = pgSelfie;
        }

        public String getMgSelfie() {
            return mgSelfie;
        }

        public void setMgSelfie(String mgSelfie) {
            this.mgSelfie = mgSelfie;
        }

        public String getDgSelfie() {
            return dgSelfie;
        }

        public void setDgSelfie(String dgSelfie) {
            this.dgSelfie = dgSelfie;
        }

        public String getUgSelfie() {
            return ugSelfie;
        }

        public void setUgSelfie(String ugSelfie) {
            this.ugSelfie = ugSelfie;
        }

        public String getSelfieMintime() {
            return selfieMintime;
        }

        public void setSelfieMintime(String selfieMintime) {
            this.selfieMintime = selfieMintime;
        }

        public String getSelfieMaxtime() {
            return selfieMaxtime;
        }

        public void setSelfieMaxtime(String selfieMaxtime) {
            this.selfieMaxtime = selfieMaxtime;
        }

        public String getNoOfSelfie() {
            return noOfSelfie;
        }

        public void setNoOfSelfie(String noOfSelfie) {
            this.noOfSelfie = noOfSelfie;
        }
    }
}
