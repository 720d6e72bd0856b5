package com.project.ugvcl;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034842;
        public static int purple_500 = 2131034843;
        public static int purple_700 = 2131034844;
        public static int teal_200 = 2131034857;
        public static int teal_700 = 2131034858;
        public static int white = 2131034861;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int blue_bg = 2131165305;
        public static int button_blue = 2131165314;
        public static int button_white = 2131165315;
        public static int buttonbg = 2131165316;
        public static int cancel_buttonbg = 2131165317;
        public static int discom_dg = 2131165323;
        public static int discom_mg = 2131165324;
        public static int discom_pg = 2131165325;
        public static int discom_ug = 2131165326;
        public static int header_gradient = 2131165327;
        public static int ic_launcher = 2131165338;
        public static int ic_launcher_2 = 2131165339;
        public static int ic_launcher_vp = 2131165340;
        public static int ic_menu_name = 2131165344;
        public static int ic_stat_ugvcl = 2131165350;
        public static int selector_menu_button = 2131165424;

        private drawable() {
        }
    }

    public static final class id {
        public static int CurrentDate = 2131230724;
        public static int DISCOM_header = 2131230725;
        public static int ExpprTV = 2131230726;
        public static int Mode = 2131230729;
        public static int PickDiffET = 2131230731;
        public static int ReportSpinner = 2131230732;
        public static int ScrollView = 2131230738;
        public static int Search_print = 2131230739;
        public static int TableRow03 = 2131230742;
        public static int appSetup = 2131230809;
        public static int app_PrintVer = 2131230810;
        public static int app_imei = 2131230811;
        public static int app_user_profile = 2131230812;
        public static int app_user_sdo = 2131230813;
        public static int backBtn = 2131230821;
        public static int billPrintBtn = 2131230827;
        public static int billingDemandET = 2131230828;
        public static int billingDemandRow = 2131230829;
        public static int billingGenerationBtn = 2131230830;
        public static int billingListingBtn = 2131230831;
        public static int bluetooth_row = 2131230833;
        public static int bookNoET = 2131230834;
        public static int btn = 2131230840;
        public static int btnCancel = 2131230841;
        public static int btnETSele = 2131230842;
        public static int btnSave = 2131230843;
        public static int button_back = 2131230845;
        public static int button_capture = 2131230846;
        public static int button_upload = 2131230847;
        public static int cancelBtn = 2131230850;
        public static int conractDemandRow = 2131230873;
        public static int cons_no = 2131230874;
        public static int consumerBill = 2131230876;
        public static int consumerNumberET = 2131230877;
        public static int contractDemandET = 2131230883;
        public static int cycleNoET = 2131230892;
        public static int deleteBtn = 2131230898;
        public static int diffET = 2131230907;
        public static int diffRow = 2131230908;
        public static int differenceET = 2131230909;
        public static int differenceExpET = 2131230910;
        public static int differenceFinalET = 2131230911;
        public static int differenceImpET = 2131230912;
        public static int differenceRow = 2131230913;
        public static int differenceRowExp = 2131230914;
        public static int differenceRowFinal = 2131230915;
        public static int differenceRowImp = 2131230916;
        public static int downloadBtn = 2131230924;
        public static int downloadMtrchngBtn = 2131230925;
        public static int downloadPaymentBtn = 2131230926;
        public static int generateBtn = 2131230969;
        public static int hhd_id = 2131230979;
        public static int imageBtn = 2131230992;
        public static int imageView = 2131230993;
        public static int imageView1 = 2131230994;
        public static int imageprvBtn = 2131230995;
        public static int impprTV = 2131230997;
        public static int ivQR = 2131231005;
        public static int iv_icon = 2131231006;
        public static int list_cons = 2131231018;
        public static int masterSyncBtn = 2131231023;
        public static int meterReadingET = 2131231048;
        public static int meterStatusSP = 2131231049;
        public static int mtrPositionSpinner = 2131231059;
        public static int newMeterInitialReadingET = 2131231094;
        public static int newMeterInitialReadingExpET = 2131231095;
        public static int newMeterInitialReadingImpET = 2131231096;
        public static int newMeterMfET = 2131231097;
        public static int newMeterNumberET = 2131231098;
        public static int newMeterTypeSpinner = 2131231099;
        public static int newMtrFinalReadingRow = 2131231100;
        public static int newMtrFinalReadingRowExp = 2131231101;
        public static int newMtrFinalReadingRowImp = 2131231102;
        public static int newMtrMfRow = 2131231103;
        public static int newMtrNoRow = 2131231104;
        public static int newMtrPositionRow = 2131231105;
        public static int newMtrPositionRow2 = 2131231106;
        public static int newMtrTypeRow = 2131231107;
        public static int nextBtn = 2131231108;
        public static int nightDemandET = 2131231109;
        public static int nightDemandRow = 2131231110;
        public static int nightDiffET = 2131231111;
        public static int nightDiffRow = 2131231112;
        public static int nightNewInitReadingET = 2131231113;
        public static int nightNewInitReadingRow = 2131231114;
        public static int nightOldFinalReadingET = 2131231115;
        public static int nightOldFinalReadingRow = 2131231116;
        public static int nightPastRdRow = 2131231117;
        public static int nightPastRdTV = 2131231118;
        public static int nightPresentReadingET = 2131231119;
        public static int nightPresentReadingRow = 2131231120;
        public static int offPickDiffET = 2131231130;
        public static int offpickDemandET = 2131231131;
        public static int offpickDemandRow = 2131231132;
        public static int offpickDiffRow = 2131231133;
        public static int offpickNewInitReadingET = 2131231134;
        public static int offpickNewInitReadingRow = 2131231135;
        public static int offpickOldFinalReadingET = 2131231136;
        public static int offpickOldFinalReadingRow = 2131231137;
        public static int offpickPastRdRow = 2131231138;
        public static int offpickPastRdTV = 2131231139;
        public static int offpickPresentReadingET = 2131231140;
        public static int offpickPresentReadingRow = 2131231141;
        public static int oldMeterFinalReadingET = 2131231142;
        public static int oldMeterFinalReadingExpET = 2131231143;
        public static int oldMeterFinalReadingImpET = 2131231144;
        public static int oldMeterFinalReadingRow = 2131231145;
        public static int oldMeterFinalReadingRowExp = 2131231146;
        public static int oldMeterFinalReadingRowImp = 2131231147;
        public static int paper_SeleSP = 2131231168;
        public static int pastReadingRow = 2131231175;
        public static int pastReadingRowExp = 2131231176;
        public static int pastReadingRowImp = 2131231177;
        public static int pickDemandET = 2131231182;
        public static int pickDemandRow = 2131231183;
        public static int pickDiffRow = 2131231184;
        public static int pickNewInitReadingET = 2131231185;
        public static int pickNewInitReadingRow = 2131231186;
        public static int pickOldFinalReadingET = 2131231187;
        public static int pickOldFinalReadingRow = 2131231188;
        public static int pickPastRdRow = 2131231189;
        public static int pickPastRdTV = 2131231190;
        public static int pickPresentReadingET = 2131231191;
        public static int pickPresentReadingRow = 2131231192;
        public static int prTV = 2131231196;
        public static int presentReadingRow = 2131231197;
        public static int presentReadingRowExp = 2131231198;
        public static int presentReadingRowimp = 2131231199;
        public static int present_rdgExpET = 2131231200;
        public static int present_rdgImpET = 2131231201;
        public static int previousBtn = 2131231203;
        public static int printBtn = 2131231204;
        public static int printer_SeleSP = 2131231205;
        public static int printer_row = 2131231206;
        public static int progressBar1 = 2131231207;
        public static int record_Status = 2131231212;
        public static int rectDiffET = 2131231213;
        public static int rectDiffRow = 2131231214;
        public static int rectDifferenceET = 2131231215;
        public static int rectDifferenceRow = 2131231216;
        public static int rectNewMeterInitialReadingET = 2131231217;
        public static int rectNewMtrInitialReadingRow = 2131231218;
        public static int rectOldMeterFinalReadingET = 2131231219;
        public static int rectOldMeterFinalReadingRow = 2131231220;
        public static int rectPastRdRow = 2131231221;
        public static int rectPastRdTV = 2131231222;
        public static int rectPresentReadingET = 2131231223;
        public static int rectPresentReadingRow = 2131231224;
        public static int reportListingBtn = 2131231226;
        public static int rl = 2131231233;
        public static int rootCodeFromET = 2131231234;
        public static int rootCodeToET = 2131231235;
        public static int searchBtn = 2131231248;
        public static int selfieBtn = 2131231262;
        public static int spinnerText = 2131231280;
        public static int syncBtn = 2131231302;
        public static int syncPenBtn = 2131231303;
        public static int tableRow = 2131231305;
        public static int tableRow1 = 2131231306;
        public static int tableRow2 = 2131231307;
        public static int tableRow7 = 2131231308;
        public static int tableRow8 = 2131231309;
        public static int tableRow9 = 2131231310;
        public static int transactionSyncBtn = 2131231348;
        public static int trfCodeTV = 2131231356;
        public static int tv = 2131231358;
        public static int tv_name = 2131231359;
        public static int txtSolar = 2131231360;
        public static int user_Name = 2131231366;
        public static int user_NameET = 2131231367;
        public static int user_sdo = 2131231368;
        public static int viewBtn = 2131231370;
        public static int webView1 = 2131231379;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int app_seting = 2131427357;
        public static int bill_generation_layout = 2131427358;
        public static int bill_print_layout = 2131427359;
        public static int bill_print_transction_layout = 2131427360;
        public static int billingsync = 2131427361;
        public static int cons_search = 2131427362;
        public static int cons_search_main = 2131427363;
        public static int crop_selector = 2131427364;
        public static int image_view = 2131427381;
        public static int main = 2131427389;
        public static int master_sync_layout = 2131427390;
        public static int master_sync_layout_all = 2131427391;
        public static int menu_layout = 2131427406;
        public static int menu_layout_updated = 2131427407;
        public static int report = 2131427446;
        public static int spinnertext = 2131427450;
        public static int yes_no = 2131427452;

        private layout() {
        }
    }

    public static final class raw {
        public static int dgvcl = 2131623936;
        public static int guvnl = 2131623937;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int btn_capture = 2131689508;
        public static int hello = 2131689525;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131755019;
        public static int AppTheme = 2131755020;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131886080;
        public static int provider_paths = 2131886081;

        private xml() {
        }
    }
}
