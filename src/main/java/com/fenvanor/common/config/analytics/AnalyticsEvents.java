/*
 * Fixed strings for analytics event names, parameter keys and parameter values. TrackingHelper
 * passes them to the report service unchanged, and uses EVENT_SOURCE and ADJUST_fenvanorUserId as
 * keys itself. Names ending in Event are event names, names ending in Key or starting with KEY_
 * are parameter keys, and the two ending in Value are parameter values. Several constants share
 * one string, so either constant of such a pair yields the same key.
 */
package com.fenvanor.common.config.analytics;

/**
 * Names of the analytics events and their parameter keys (reported through TrackingHelper).
 */
public final class AnalyticsEvents {
    /**
     * ADJUST_fenvanorUserId is the key trackCustomerUserId puts the user id under.
     */
    public static final String ADJUST_fenvanorUserCountry = "fenvanor_user_country";
    public static final String ADJUST_fenvanorUserId = "fenvanor_user_id";
    /**
     * Same string as wishlistGiftIdKey.
     */
    public static final String ADJUST_wishlistGiftId = "wishlist_gift_id";
    /**
     * Same string as channelKey.
     */
    public static final String EVENT_CHANNEL = "channel";
    public static final String EVENT_FACEBOOK_SIGN_IN = "facebook_sign_in";
    public static final String EVENT_GOOGLE_SIGN_IN = "google_sign_in";
    public static final String EVENT_PRICE = "price";
    /**
     * trackEnterDialogPage stores the page name under this key.
     */
    public static final String EVENT_SOURCE = "source";
    public static final String EVENT_TIKTOK_SIGN_IN = "tiktok_sign_in";
    /**
     * A parameter key, like KEY_SIGN_TYPE, not an event name.
     */
    public static final String KEY_SIGN_RESULT = "sign_result";
    public static final String KEY_SIGN_TYPE = "sign_type";
    public static final String applyCallClickEvent = "apply_call_click";
    public static final String backResultEvent = "back_result";
    public static final String cancelCallClickEvent = "cancel_call_click";
    public static final String cancelOrderEvent = "cancel_order";
    public static final String channelKey = "channel";
    public static final String chargeAmountClickEvent = "charge_amount_click";
    public static final String chargeClickEvent = "charge_click";
    public static final String chargeFailEvent = "charge_fail";
    public static final String chargeSuccessEvent = "charge_success";
    public static final String checkPaymentOrderResultEvent = "check_payment_order_result";
    public static final String clickDailyCloseEvent = "click_daily_close";
    public static final String clickDailyGoEvent = "click_daily_go";
    public static final String clickPlaygroundEvent = "click_playground";
    public static final String clickProfilePhotoEvent = "click_profile_photo";
    public static final String createPurchaseOrderEvent = "create_purchase_order";
    public static final String emailCodeClickEvent = "email_code_click";
    public static final String emailCodeSendResultEvent = "email_code_send_result";
    public static final String emailCodeVerifyResultEvent = "email_code_verify_result";
    public static final String enterChargePageEvent = "enter_charge_page";
    public static final String enterChatListEvent = "enter_chat_list";
    public static final String enterDailyCheckEvent = "enter_daily_check";
    public static final String enterGameListEvent = "enter_game_list";
    public static final String enterHomepageEvent = "enter_homepage";
    public static final String enterInfoPageEvent = "enter_info_page";
    public static final String enterLiveClickEvent = "enter_live_click";
    public static final String enterStreamListEvent = "enter_stream_list";
    public static final String enterVipListEvent = "enter_vip_list";
    /**
     * A parameter value, paired with successResultValue.
     */
    public static final String failResultValue = "fail";
    public static final String finishWishlistResultEvent = "finish_wishlist_result";
    public static final String goLiveClickEvent = "go_live_click";
    /**
     * An event name that can be passed to trackGooglePayResult, which adds a "result" parameter to
     * it.
     */
    public static final String googlePayResultEvent = "google_pay_result";
    /**
     * A different string from inviteCallResultEvent, so the two are reported as separate events.
     */
    public static final String inviteCallResultAltEvent = "invite_call_result_alt";
    public static final String inviteCallResultEvent = "invite_call_result";
    public static final String liveFollowClickEvent = "live_follow_click";
    /**
     * A parameter key, not an event.
     */
    public static final String loginTypeKey = "login_type";
    public static final String phoneCodeClickEvent = "phone_code_click";
    public static final String phoneCodeSendResultEvent = "phone_code_send_result";
    public static final String phoneCodeVerifyResultEvent = "phone_code_verify_result";
    public static final String pkClickEvent = "pk_click";
    public static final String pkMatchResultEvent = "pk_match_result";
    public static final String pkResultEvent = "pk_result";
    public static final String pkWayEvent = "pk_way";
    public static final String privateChatEvent = "private_chat";
    public static final String rechargeClickEvent = "recharge_click";
    public static final String sendProfilePhotoResultEvent = "send_profile_photo_result";
    public static final String sentExpressGiftResultEvent = "sent_express_gift_result";
    public static final String sentGiftResultEvent = "sent_gift_result";
    public static final String setWishlistClickEvent = "set_wishlist_click";
    public static final String shareLiveClickEvent = "share_live_click";
    public static final String skuDetailsFailureEvent = "sku_details_failure";
    public static final String startVideoEvent = "start_video";
    public static final String startVideoSuccessEvent = "start_video_success";
    public static final String startVoiceEvent = "start_voice";
    public static final String startVoiceSuccessEvent = "start_voice_success";
    public static final String successResultValue = "success";
    /**
     * Same string as ADJUST_wishlistGiftId.
     */
    public static final String wishlistGiftIdKey = "wishlist_gift_id";

    /** Called once at start-up; the names are constants, so there is nothing to load. */
    public static void init() {
    }
}
