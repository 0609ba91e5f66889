package com.norvitra.full.pacmankart;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int iconbig=0x7f020001;
    }
    public static final class id {
        public static final int Button02=0x7f080009;
        public static final int bn_error=0x7f080000;
        public static final int check_license_button=0x7f080007;
        public static final int drm_menu_text=0x7f080004;
        public static final int exit_button=0x7f080002;
        public static final int mrc_connecting_text=0x7f080008;
        public static final int progress_bar=0x7f080005;
        public static final int retry_button=0x7f080001;
        public static final int retry_text=0x7f080003;
        public static final int status_text=0x7f080006;
    }
    public static final class layout {
        public static final int bn_drm_fail=0x7f030000;
        public static final int bn_retry_fail=0x7f030001;
        public static final int bn_retry_no_net=0x7f030002;
        public static final int buyscreen=0x7f030003;
        public static final int drmmenu=0x7f030004;
        public static final int main=0x7f030005;
        public static final int mrc_connecting_screen=0x7f030006;
        public static final int mrc_retry_screen=0x7f030007;
        public static final int retryscreen=0x7f030008;
        public static final int vcastdrm=0x7f030009;
    }
    public static final class raw {
        public static final int fx_accelerate=0x7f050000;
        public static final int fx_itembiggumscream=0x7f050001;
        public static final int fx_itemdigdug=0x7f050002;
        public static final int fx_itemkatamari=0x7f050003;
        public static final int fx_itempacman=0x7f050004;
        public static final int fx_kartattacked=0x7f050005;
        public static final int fx_kartbrake=0x7f050006;
        public static final int fx_kartdrift=0x7f050007;
        public static final int fx_karthitwall=0x7f050008;
        public static final int fx_kartjump=0x7f050009;
        public static final int fx_kartlosepiece=0x7f05000a;
        public static final int fx_kartreappear=0x7f05000b;
        public static final int fx_menuaccept=0x7f05000c;
        public static final int fx_menucancel=0x7f05000d;
        public static final int fx_menuselect=0x7f05000e;
        public static final int fx_pickupitem=0x7f05000f;
        public static final int fx_racecountdownbeep=0x7f050010;
        public static final int fx_racelost=0x7f050011;
        public static final int fx_racestartbeep=0x7f050012;
        public static final int fx_racewon=0x7f050013;
        public static final int fx_throwitem=0x7f050014;
        public static final int music_digdug=0x7f050015;
        public static final int music_ghost=0x7f050016;
        public static final int music_katamari=0x7f050017;
        public static final int music_pacman=0x7f050018;
    }
    public static final class string {
        public static final int BUTTON_OK=0x7f060000;
        public static final int IAP_PURCHASE_FAILED_CONTENT=0x7f060001;
        public static final int IAP_PURCHASE_FAILED_TITLE=0x7f060002;
        public static final int IAP_PURCHASE_SUCCESSFULL_CONTENT=0x7f060003;
        public static final int IAP_PURCHASE_SUCCESSFULL_TITLE=0x7f060004;
        public static final int IAP_RESTORE_SUCCESSFULL_CONTENT=0x7f060005;
        public static final int IAP_RESTORE_SUCCESSFULL_TITLE=0x7f060006;
        public static final int NETWORK_ERROR_CONTENT=0x7f060007;
        public static final int NETWORK_ERROR_TITLE=0x7f060008;
        public static final int allow=0x7f060009;
        public static final int app_desc=0x7f06000a;
        public static final int app_name=0x7f06000b;
        public static final int application_error=0x7f06000c;
        public static final int bn_drm_error=0x7f06000d;
        public static final int bn_drm_fail=0x7f06000e;
        public static final int buy_button=0x7f06000f;
        public static final int buyfullgame_description=0x7f060010;
        public static final int buyfullgame_price=0x7f060011;
        public static final int buyfullgame_title=0x7f060012;
        public static final int check_license=0x7f060013;
        public static final int checking_license=0x7f060014;
        public static final int connect_error=0x7f060015;
        public static final int contains_manual=0x7f060016;
        public static final int dlg_msg_payment_cancelled=0x7f060017;
        public static final int dlg_msg_payment_success=0x7f060018;
        public static final int dlg_title_payment_cancelled=0x7f060019;
        public static final int dlg_title_payment_error=0x7f06001a;
        public static final int dlg_title_payment_success=0x7f06001b;
        public static final int dlg_title_samsungaccount_authentication=0x7f06001c;
        public static final int dont_allow=0x7f06001d;
        public static final int drm_network_error=0x7f06001e;
        public static final int drm_retry=0x7f06001f;
        public static final int drm_validating=0x7f060020;
        public static final int game_publisher_name=0x7f060021;
        public static final int in_app_purchase=0x7f060022;
        public static final int invalid_iap_package=0x7f060023;
        public static final int license_error=0x7f060024;
        public static final int license_no_purchased=0x7f060025;
        public static final int license_not_found=0x7f060026;
        public static final int msg_authentication_has_been_cancelled=0x7f060027;
        public static final int msg_failed_to_initialize_iap=0x7f060028;
        public static final int msg_failed_to_load_list_of_product=0x7f060029;
        public static final int msg_failed_to_load_list_of_purchase=0x7f06002a;
        public static final int msg_iap_is_not_installed=0x7f06002b;
        public static final int msg_iap_service_bind_failed=0x7f06002c;
        public static final int msg_iap_upgrade_is_requred=0x7f06002d;
        public static final int msg_invalid_purchase=0x7f06002e;
        public static final int msg_item_owned=0x7f06002f;
        public static final int msg_nokia_iap_unavailable=0x7f060030;
        public static final int msg_nokia_no_billing=0x7f060031;
        public static final int msg_nokia_no_simcard=0x7f060032;
        public static final int msg_payment_was_not_processed_successfully=0x7f060033;
        public static final int parental_rating=0x7f060034;
        public static final int pkg_name=0x7f060035;
        public static final int quit_button=0x7f060036;
        public static final int unlicensed_dialog_body=0x7f060037;
        public static final int unlicensed_dialog_title=0x7f060038;
        public static final int unlockcarsmaps_description=0x7f060039;
        public static final int unlockcarsmaps_price=0x7f06003a;
        public static final int unlockcarsmaps_title=0x7f06003b;
        public static final int vcast_not_installed=0x7f06003c;
        public static final int waiting_ing=0x7f06003d;
        public static final int xperiaplay_content=0x7f06003e;
    }
    public static final class style {
        public static final int DialogAlertHolo=0x7f070000;
        public static final int DialogAlertMaterial=0x7f070001;
        public static final int Presage_Theme_Transparent=0x7f070002;
    }
    public static final class xml {
        public static final int build_settings=0x7f040000;
        public static final int iap_products=0x7f040001;
        public static final int iap_settings=0x7f040002;
    }
}
