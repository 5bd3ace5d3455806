/*
 * Keeps the logged-in user's profile as one Parcelable under the "login_info" key of the default
 * MMKV store. Every getter calls getLoginInfo, which decodes the stored record again, and returns
 * one field of it. saveLoginInfo overwrites the whole record, so the next getter call sees the new
 * values.
 */
package com.fenvanor.common.manager;

import com.fenvanor.common.bean.FenvanorUserInfo;
import com.tencent.mmkv.MMKV;

public class LoginInfoManager {

    /**
     * This never returns null: with nothing stored under "login_info" it returns a new empty
     * FenvanorUserInfo, and otherwise the value is decoded twice.
     */
    public static FenvanorUserInfo getLoginInfo() {
        MMKV defaultMMKV = MMKV.defaultMMKV();
        return defaultMMKV.decodeParcelable("login_info", FenvanorUserInfo.class) == null ? new FenvanorUserInfo() : defaultMMKV.decodeParcelable("login_info", FenvanorUserInfo.class);
    }

    public static String getToken() {
        FenvanorUserInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.token;
        }
        return null;
    }

    public static int getGender(){
        FenvanorUserInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.gender;
        }
        return 0;
    }
    public static String getUserId() {
        FenvanorUserInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.id;
        }
        return "";
    }
    public static String getNational() {
        FenvanorUserInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            return loginInfo.national;
        }
        return "";
    }

    /**
     * Replaces the whole stored record; fields left unset in val are not merged with the
     * previously saved profile.
     */
    public static void saveLoginInfo(FenvanorUserInfo val){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("login_info", val);
    }



}
