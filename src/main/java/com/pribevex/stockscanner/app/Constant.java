package com.pribevex.stockscanner.app;

import android.text.TextUtils;

import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;

import java.util.ArrayList;

public class Constant {
    /**
     * BASE_URL ends in a slash and none of the short names after it starts with one, so appending
     * a name gives exactly one slash between them, e.g. the base followed by search.
     */
    public static final String BASE_URL = "https://api.stockapp.example/";
    public static final String REGISTER_URL = "register";
    public static final String SEARCH_RESULT_LIST = "search";
    public static final String OPTION_SCREENER = "option_screener";
    public static final String OPTION_NOTIFICATIONS = "option_notifications";
    public static final String CRYPTO_NOTIFICATIONS = "crypto_notifications";
    public static final String CHART_RESULT = "quote";
    public static final String STAT_RESULT = "stat";
    public static final String STAT_ANALYSIS = "analysis";
    public static final String FILTER_FIRST_LIST = "filter";
    public static final String CHANNEL = "Umeng";

    /**
     * dataCache is the text true, not a boolean, so it can only be matched by string comparison.
     */
    public static final String dataCache = "true";

    /**
     * The field isCathe holds the text isCache, so the field name and its value differ by one
     * letter.
     */
    public static final String isCathe = "isCache";
    public static final String AVADAR_TRAIL_SCREENER = "avadar://trail_screener";

    public static final String AVADAR_TRAIL_ANALYSIS = "avadar://trail_analysis";

    public static final String AVADAR_TRAIL_SIGNAL = "avadar://trail_signal";

    /**
     * AVADAR_FEEDBACK is listed by getUrls but matches none of the branches in getPremiumType, so
     * it maps to UNKNOWN.
     */
    public static final String AVADAR_FEEDBACK = "avadar://feedback";

    public static final int URL_CODE = 200;

    public static final String PREMIUN_LIST = "premium_screener";
    public static final String NOTIFICATION_LIST = "notifications";
    public static final String SPECIAL_OFFER = "special_offer";
    public static final String SPECIAL_OFFER_SIGNAL = "signal";
    public static final String SPECIAL_OFFER_OPTION_SIGNAL = "option_signal";
    /**
     * PACKAGE_SIGNAL equals BuildConfig.APPLICATION_ID of this build, while these classes live in
     * the Java package named by PACKAGE_SCANNER, so the running app's id matches PACKAGE_SIGNAL
     * rather than PACKAGE_SCANNER.
     */
    public static final String PACKAGE_SCANNER = "com.pribevex.stockscanner";
    public static final String PACKAGE_SIGNAL = "com.pribevex.stocksalerter";
    public static final String PACKAGE_OPTION = "com.pribevex.optionsignal";
    public static final String PACKAGE_CRYPTO = "com.pribevex.cryptoalerter";
    public static final String PACKAGE_PENNY = "com.pribevex.pennystocks";

    /**
     * A store name followed by its keys, one per premium type plus an unknown one. Where these
     * strings name stored preferences, changing a value leaves data written under the old string
     * unread.
     */
    public static final String SP_GOOGLE_PLAY_STORE = "pay_sp";
    public static final String SP_GOOGLE_PLAY_PURCHASE_STATUS_SIGNAL = "isSigSuccess";
    public static final String SP_GOOGLE_PLAY_PURCHASE_STATUS_OPTION_SIGNAL = "is_option_sig_success";
    public static final String SP_GOOGLE_PLAY_PURCHASE_STATUS_ANALYSIS = "isAnaSuccess";
    public static final String SP_GOOGLE_PLAY_PURCHASE_STATUS_SCREENER = "isScrSuccess";
    public static final String SP_GOOGLE_PLAY_PURCHASE_STATUS_UNKNOWN = "is_unknown_success";

    /**
     * SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY names a store separate from SP_GOOGLE_PLAY_STORE, and
     * the _LIST value is a key within it.
     */
    public static final String SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY = "saga_pay_history_sp";
    public static final String SP_GOOGLE_PLAY_STORE_PURCHASE_HISTORY_LIST = "saga_pay_history_list";
    public static final String TO_SIGNAL_PAY_ACTIVITY = "to_signal_pay";

    /**
     * Start-up store name, followed by its install timestamp, install id and day timestamp keys.
     */
    public static final String SP_APP_START_UP = "saga_app_start_up_sp";
    public static final String SP_APP_START_UP_INSTALL_TIMESTAMP = "install_timestamp";
    public static final String SP_APP_START_UP_INSTALL_ID = "install_id";
    public static final String SP_APP_START_UP_DAY_TIMESTAMP = "day_timestamp";

    /**
     * BUNDLE_KEY_SOURCE is a key, and the EVENT_VALUE_SOURCE_ strings that follow are values
     * rather than keys.
     */
    public static final String BUNDLE_KEY_SOURCE = "source";
    public static final String EVENT_VALUE_SOURCE_BANNER_WEB = "source_banner_web";
    public static final String EVENT_VALUE_SOURCE_PREMIUM_SCREENER_LIST = "source_premium_screener_list";
    public static final String EVENT_VALUE_SOURCE_SCREENER_RESULT = "source_screener_result";
    public static final String EVENT_VALUE_SOURCE_SIGNAL_LIST = "source_signal_list";
    public static final String EVENT_VALUE_SOURCE_UPGRADE_SPECIAL_DIALOG = "source_upgrade_special_dialog ";
    public static final String EVENT_VALUE_SOURCE_PUSH_SPECIAL_DIALOG = "source_push_special_dialog ";
    public static final String EVENT_VALUE_SOURCE_NEW_USER_SPECIAL_DIALOG = "source_new_user_special_dialog ";
    public static final String EVENT_VALUE_SOURCE_QUOTE_PAGE = "source_quote_page";
    public static final String EVENT_VALUE_SOURCE_QUOTE_UNLOCK_VIEW = "source_quote_unlock_view";
    public static final String EVENT_VALUE_SOURCE_APP_LAUNCH = "source_app_launch";
    public static final String EVENT_VALUE_SOURCE_NEW_USER_BANNER_DISCOUNT_DIALOG = "source_new_user_banner_discount_dialog";
    public static final String EVENT_VALUE_SOURCE_NEW_USER_CLICK_BANNER = "source_new_user_click_banner";
    public static final String EVENT_VALUE_SOURCE_SIDE_MENU = "source_side_menu";
    public static final String EVENT_VALUE_SOURCE_TAB_CHANGE = "source_tab_change";

    public static final String EVENT_VALUE_SOURCE_UNKNOWN = "source_unknown";
    public static final String EVENT_VALUE_SOURCE_SEARCH_ANALYSIS = "source_search_analysis";
    public static final String EVENT_VALUE_SOURCE_QUOTE_NAVIGATION_ITEM = "source_quote_navigation_item";

    /**
     * Event names come in two styles: cp_-prefixed ones and plain ones such as click_tab. Each
     * must match, letter for letter, the name expected wherever the events are read.
     */
    public static final String EVENT_NAME_CAMPAIGN_DIALOG_SHOW = "cp_campaign_dialog_show";
    public static final String EVENT_NAME_CAMPAIGN_DIALOG_CANCEL = "cp_campaign_dialog_cancel";
    public static final String EVENT_NAME_CAMPAIGN_DIALOG_CONFIRM = "cp_campaign_dialog_confirm";
    public static final String EVENT_NAME_CLICK_TAB = "click_tab";
    public static final String EVENT_NAME_CLICK_SIGNAL = "click_signal";
    public static final String EVENT_NAME_CLICK_SIGNAL_CLOSED = "click_signal_closed";
    public static final String EVENT_NAME_CLICK_SIGNAL_LONGTERM = "click_signal_longterm";
    public static final String EVENT_NAME_CLICK_SIGNAL_WORKING = "click_signal_working";
    public static final String EVENT_NAME_CLICK_CUSTOM_VIEW_RESULT = "click_custom_viewresult";

    public static final String EVENT_NAME_CLICK_CUSTOM_SAVE = "click_custom_save";
    public static final String EVENT_NAME_CLICK_VIEW_RESULT = "click_viewresult";
    public static final String EVENT_NAME_RESULT_PAGE_SHOW = "resultpage_show";
    public static final String EVENT_NAME_RESULT_PAGE_BACK = "resultpage_back";
    public static final String EVENT_NAME_CHART_BACK = "chart_back";
    public static final String EVENT_NAME_CLICK_SCREENER = "click_screener";
    public static final String EVENT_NAME_CLICK_ANALYSIS = "click_analysis";
    public static final String EVENT_NAME_CLICK_WATCHLIST = "click_watchlist";
    public static final String EVENT_NAME_CLICK_RESEARCH = "click_research";
    public static final String EVENT_NAME_CLICK_ADD_WATCHLIST = "click_addtowatchlist";
    public static final String EVENT_NAME_CLICK_REMOVE_WATCHLIST = "click_removewatchlist";
    public static final String EVENT_NAME_CONVERSION_SOURCE_RECORD = "cp_conversion_source_record";
    public static final String EVENT_NAME_CONVERSION_SOURCE_RECORD_FULL_CONTENT = "cp_conversion_source_record_full_content";
    public static final String EVENT_NAME_CONVERSION_CONVERT_TIME_UPLOAD = "cp_conversion_convert_time_upload";
    // User
    public static final String EVENT_USER_PROPERTY_MEDIA_SOURCE = "media_source";
    /**
     * These keys, with MEDIA_SOURCE above, are compared with equals against the conversion-map
     * keys in FlavorThirdDependency. Any difference means that field is dropped from both logged
     * events without an error.
     */
    public static final String EVENT_USER_PROPERTY_CAMPAIGN = "campaign";
    public static final String EVENT_USER_PROPERTY_AF_STATUS = "af_status";
    public static final String EVENT_USER_PROPERTY_USER_CONVERT_TIME = "cp_user_convert_ts";
    // Common
    public static final String EVENT_PARAM_COMMON_TIMESTAMP = "cp_event_timestamp";
    public static final String EVENT_PARAM_COMMON_INSTALL_DATE = "cp_install_date";
    public static final String EVENT_PARAM_COMMON_INSTALL_ID = "cp_install_id";
    public static final String EVENT_PARAM_COMMON_CONVERT_TIMESTAMP = "cp_convert_timestamp";
    public static final String EVENT_PARAM_COMMON_TIMEZONE = "cp_timezone";
    // Conversion
    public static final String EVENT_PARAM_CONVERSION_RAW_DATA = "cp_conversion_raw_data";
    /**
     * RAW_DATA above is the key FlavorThirdDependency uses to store the whole conversion map as
     * text in the full-content event.
     */
    public static final String EVENT_PARAM_CONVERSION_TIMESTAMP = "cp_conversion_timestamp";

    // Notification
    public static final String EVENT_VALUE_PREMIUM_UNKNOWN = "premium_unknown";
    /**
     * Premium kinds as event values. The screener, signal, analysis and unknown ones match the
     * types getPremiumType returns, but getPremiumType never yields an option-signal type.
     */
    public static final String EVENT_VALUE_PREMIUM_OPTION_SIGNAL = "premium_option_signal";
    public static final String EVENT_VALUE_PREMIUM_SCREENER = "premium_screener";
    public static final String EVENT_VALUE_PREMIUM_SIGNAL = "premium_signal";
    public static final String EVENT_VALUE_PREMIUM_ANALYSIS = "premium_analysis";

    public static final String EVENT_PARAM_TRACE_ID = "cp_trace_id";
    /**
     * cp_status is a parameter key, while cp_open and cp_close below are values and
     * cp_notification_status is an event name, so these share a prefix but not a role.
     */
    public static final String EVENT_PARAM_STATUS = "cp_status";

    public static final String EVENT_VALUE_OPEN = "cp_open";
    public static final String EVENT_VALUE_CLOSE = "cp_close";
    public static final String EVENT_NAME_NOTIFICATION_STATUS = "cp_notification_status";

    // Register Topic
    public static final String EVENT_NAME_REGISTER_PUSH_START = "cp_register_push_start";
    /**
     * Start, success and fail event names for topic registration, with EVENT_PARAM_TOPIC as the
     * parameter key.
     */
    public static final String EVENT_NAME_REGISTER_PUSH_SUCCESS = "cp_register_push_success";
    public static final String EVENT_NAME_REGISTER_PUSH_FAIL = "cp_register_push_fail";
    public static final String EVENT_PARAM_TOPIC = "cp_topic";

    // Client Subscribe
    public static final String EVENT_NAME_SUBSCRIBE_START = "cp_subscribe_start";
    /**
     * Success is split into two separate names, no-duplicate and duplicate, so a count of all
     * successes needs both of them added.
     */
    public static final String EVENT_NAME_SUBSCRIBE_SUCCESS_NO_DUPLICATE = "cp_subscribe_success_no_duplicate";
    public static final String EVENT_NAME_SUBSCRIBE_SUCCESS_DUPLICATE = "cp_subscribe_success_duplicate";
    public static final String EVENT_NAME_SUBSCRIBE_FAIL = "cp_subscribe_fail";
    public static final String EVENT_PARAM_ORDER_ID = "cp_order_id";
    public static final String EVENT_PARAM_PRODUCT_ID = "cp_product_id";
    public static final String EVENT_PARAM_PREMIUM_TYPE = "cp_premium_type";
    public static final String EVENT_PARAM_PRICE_TEXT = "cp_price_text";
    public static final String EVENT_PARAM_PRICE_SCALE = "cp_price_scale";
    public static final String EVENT_PARAM_CURRENCY = "cp_currency";
    /**
     * EVENT_VALUE_USD is a value, the USD currency code for the cp_currency key above, and not a
     * key itself.
     */
    public static final String EVENT_VALUE_USD = "USD";
    public static final String EVENT_PARAM_EVENT_UUID = "cp_event_uuid";
    public static final String EVENT_PARAM_STATUS_UUID = "cp_status_uuid";
    public static final String EVENT_PARAM_PURCHASE_TOKEN = "cp_purchase_token";
    public static final String EVENT_PARAM_ERROR_CODE = "cp_error_code";

    // Client Metrics
    public static final String EVENT_NAME_METRIC_CLIENT_DISCONNECT = "cp_metric_client_disconnect";
    /**
     * Metric event names, each a separate cp_metric_ name, so each condition can be counted on its
     * own.
     */
    public static final String EVENT_NAME_METRIC_EMPTY_PREMIUM_BEAN = "cp_metric_empty_premium_bean";
    public static final String EVENT_NAME_METRIC_EMPTY_SKUS = "cp_metric_empty_skus";
    public static final String EVENT_NAME_METRIC_GET_SKU_DETAIL_FAIL = "cp_metric_sku_detail_fail";
    public static final String EVENT_NAME_METRIC_LAUNCH_FLOW_FAIL = "cp_metric_launch_flow_fail";
    public static final String EVENT_NAME_METRIC_FILTER_SUBSCRIBE_SUCCESS = "cp_metric_subscribe_success_filter";
    public static final String EVENT_NAME_METRIC_REGISTER_TOPIC_START = "cp_metric_register_topic_start";
    public static final String EVENT_NAME_METRIC_REGISTER_TOPIC_SUCCESS = "cp_metric_register_topic_success";
    public static final String EVENT_NAME_METRIC_REGISTER_TOPIC_FAIL = "cp_metric_register_topic_fail";

    public static final String EVENT_NAME_METRIC_SETUP_CONNECT_FAIL = "cp_metric_setup_connect_fail";
    public static final String EVENT_NAME_METRIC_PURCHASE_UNSPECIFIC_ERROR = "cp_metric_purchase_unspecific_error";
    public static final String EVENT_NAME_METRIC_READ_IO_FAIL = "cp_metric_read_io_fail";

    // Convert Time
    public static final String EVENT_PARAM_CONVERT_TIMESTAMP_TEXT = "cp_convert_timestamp_text";
    /**
     * Text and scale keys for the convert timestamp, following the same pattern as
     * EVENT_PARAM_PRICE_TEXT and EVENT_PARAM_PRICE_SCALE.
     */
    public static final String EVENT_PARAM_CONVERT_TIMESTAMP_SCALE = "cp_convert_timestamp_scale";
    public static final String EVENT_PARAM_SOURCE = "cp_source";

    /**
     * Plain click identifiers without the cp_ prefix; the value of CLICK_UPGRADE_SINGALS_SPECIAL
     * is spelled the same way as its name.
     */
    public static final String CLICK_BANNER_DISCOUNT_BUTTON = "banner_discount_button";
    public static final String CLICK_PUSH_BAR = "push_bar";
    public static final String CLICK_UPGRADE_SINGALS_SPECIAL = "upgrade_singals_special";

    /**
     * Builds a new ArrayList on every call, so a caller may change the returned list without
     * affecting later calls. The order is screener, analysis, signal, then feedback.
     */
    public static ArrayList<String> getUrls() {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(AVADAR_TRAIL_SCREENER);
        urlList.add(AVADAR_TRAIL_ANALYSIS);
        urlList.add(AVADAR_TRAIL_SIGNAL);
        urlList.add(AVADAR_FEEDBACK);

        return urlList;
    }

    public static PremiumMemberPurchaseType getPremiumType(String url) {
        // Null and empty input both return UNKNOWN before any contains call is made, and contains
        // would throw on null.
        if (url == null) {
            return PremiumMemberPurchaseType.UNKNOWN;
        }
        if (TextUtils.isEmpty(url)) {
            return PremiumMemberPurchaseType.UNKNOWN;
        }
        // Branches are tried in the order screener, analysis, signal, so a URL containing more
        // than one address gets the first one that matches.
        if (url.contains(Constant.AVADAR_TRAIL_SCREENER)) {
            return PremiumMemberPurchaseType.SCREENER;
        } else if (url.contains(Constant.AVADAR_TRAIL_ANALYSIS)) {
            return PremiumMemberPurchaseType.ANALYSIS;
        } else if (url.contains(Constant.AVADAR_TRAIL_SIGNAL)) {
            return PremiumMemberPurchaseType.SIGNAL;
        }
        // Reached for any non-empty URL that contains none of the three trail addresses, including
        // the feedback address.
        return PremiumMemberPurchaseType.UNKNOWN;
    }

    /**
     * 用于限制一段时间内重复请求dialog。参数为限制请求的有效时间，以ms为单位。
     */
    public static int CLICK_DIALOG = 500;
}
