/*
 * Holds a set of settings as plain strings, each reached through its own get_/set_ pair that reads
 * or overwrites one field with no checks or conversion. Every field starts as null and stays null
 * until its setter runs, so callers must expect null from any getter whose setter was never
 * called. Any parsing of these values is left to the callers.
 */
package com.project.ugvcl;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and are filled
 * one setter at a time; nothing is synchronized, so an instance shared between threads needs
 * outside locking.
 */
public class SetupData {
    /**
     * Values are kept exactly as given, including null or empty strings; nothing trims or
     * validates them.
     */
    private String mENE;
    private String mFIX;
    private String mDG_URL;
    private String mUG_URL;
    private String mMG_URL;
    private String mCYC;
    private String mED;
    private String mTR;
    private String mPG_URL;
    private String mPrintVer;
    private String mMTR_NAME;
    private String mUSER_NAME;
    private String mMTR_RENT;
    private String mMINC;
    private String mTOU_CHARGE;
    private String mBANKING_CHARGE;
    private String mNIGHT_TARIFF;
    private String mSDO;
    private String mselfiedate;
    private String mselfiecount;
    private String mug_selfie;
    private String mdg_selfie;
    private String mpg_selfie;
    private String mmg_selfie;
    private String mSDO_SELFIE;

    public String get_SDO_SELFIE() {
        return mSDO_SELFIE;
    }

    /**
     * Each setter replaces the previous value outright, so the last call wins.
     */
    public void set_SDO_SELFIE(String m_SDO_SELFIE) {
        this.mSDO_SELFIE = m_SDO_SELFIE;
    }

    public String get_pg_selfie() {
        return mpg_selfie;
    }

    public void set_pg_selfie(String m_pg_selfie) {
        this.mpg_selfie = m_pg_selfie;
    }

    public String get_mg_selfie() {
        return mmg_selfie;
    }

    public void set_mg_selfie(String m_mg_selfie) {
        this.mmg_selfie = m_mg_selfie;
    }

    public String get_dg_selfie() {
        return mdg_selfie;
    }

    public void set_dg_selfie(String m_dg_selfie) {
        this.mdg_selfie = m_dg_selfie;
    }

    public String get_ug_selfie() {
        return mug_selfie;
    }

    public void set_ug_selfie(String m_ug_selfie) {
        this.mug_selfie = m_ug_selfie;
    }

    public String get_selfiedate() {
        return mselfiedate;
    }

    /**
     * The parameter is named differently, but this writes mselfiedate, the same field
     * get_selfiedate returns.
     */
    public void set_selfiedate(String m_date) {
        this.mselfiedate = m_date;
    }

    public String get_selfiecount() {
        return mselfiecount;
    }

    /**
     * The count is held as text, so changing it means parsing, adjusting and setting it again.
     */
    public void set_selfiecount(String m_selfiecount) {
        this.mselfiecount = m_selfiecount;
    }

    public String get_SDO() {
        return mSDO;
    }

    public void set_SDO(String m_SDO) {
        this.mSDO = m_SDO;
    }

    public String get_NIGHT_TARIFF() {
        return mNIGHT_TARIFF;
    }

    public void set_NIGHT_TARIFF(String m_NIGHT_TARIFF) {
        this.mNIGHT_TARIFF = m_NIGHT_TARIFF;
    }

    public String get_TOU_CHARGE() {
        return mTOU_CHARGE;
    }

    public void set_TOU_CHARGE(String m_TOU_CHARGE) {
        this.mTOU_CHARGE = m_TOU_CHARGE;
    }

    public String get_BANKING_CHARGE() {
        return mBANKING_CHARGE;
    }

    public void set_BANKING_CHARGE(String m_BANKING_CHARGE) {
        this.mBANKING_CHARGE = m_BANKING_CHARGE;
    }

    public String get_PrintVer() {
        return mPrintVer;
    }

    /**
     * The parameter has the field's own name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would only be assigned to itself.
     */
    public void set_PrintVer(String mPrintVer) {
        this.mPrintVer = mPrintVer;
    }

    public String get_MTR_NAME() {
        return mMTR_NAME;
    }

    public void set_MTR_NAME(String mMTR_NAME) {
        this.mMTR_NAME = mMTR_NAME;
    }

    public String get_USER_NAME() {
        return mUSER_NAME;
    }

    public void set_USER_NAME(String mUSER_NAME) {
        this.mUSER_NAME = mUSER_NAME;
    }

    public String get_MTR_RENT() {
        return mMTR_RENT;
    }

    public void set_MTR_RENT(String mMTR_RENT) {
        this.mMTR_RENT = mMTR_RENT;
    }

    public String get_MINC() {
        return mMINC;
    }

    public void set_MINC(String mMINC) {
        this.mMINC = mMINC;
    }

    public String get_ENE() {
        return mENE;
    }

    /**
     * As in the other setters whose parameter shadows the field, the this. prefix is required for
     * the value to be stored.
     */
    public void set_ENE(String mENE) {
        this.mENE = mENE;
    }

    public String get_FIX() {
        return mFIX;
    }

    public void set_FIX(String mFIX) {
        this.mFIX = mFIX;
    }

    public String get_CYC() {
        return mCYC;
    }

    public void set_CYC(String mCYC) {
        this.mCYC = mCYC;
    }

    public String get_ED() {
        return mED;
    }

    public void set_ED(String mED) {
        this.mED = mED;
    }

    public String get_TR() {
        return mTR;
    }

    public void set_TR(String mTR) {
        this.mTR = mTR;
    }

}
