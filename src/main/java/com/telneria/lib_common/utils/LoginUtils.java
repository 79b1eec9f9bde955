/*
 * Keeps the signed-in user's login data as a process-wide singleton backed by a shared-preferences
 * store. The constructor loads the last saved login JSON into a volatile in-memory copy.
 * saveLoginInfo and clearLoginInfo change the store and that copy together under the instance
 * lock, while the login getters read only the in-memory copy and return a fixed fallback when
 * nobody is logged in. Token and key checks compare stored expiry times with the wall clock in
 * milliseconds. The device token and a single organisation record live in the same store, outside
 * the login data.
 */
package com.telneria.lib_common.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.models.jsondata.DataUserInfo;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.google.gson.Gson;

public class LoginUtils {

    /**
     * Ten minutes, 600000 ms: isNeedRefreshAccessToken reports true once less than this remains
     * before the access token's expiry.
     */
    public static final int TOKEN_REFRESH_TIME_MILLIS = 10 * 60 * 1000;//刷新access_token保留的最小剩余时间

    private static final String SP_KEY_USER_INFO = "user_info";
    private static final String SP_KEY_ORGAN_RECORDS = "organ_records";
    //组织缓存分隔符
    private static final String ORGAN_RECORDS_SPLIT = "&";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile LoginUtils sInstance;
    private static final String SP_KEY_DEVICE_TOKEN = "device_token";

    private SharePreferenceUtil mUserSP;
    /**
     * Volatile cached login; every reader copies it into a local first, so a concurrent
     * clearLoginInfo cannot make it null between the null check and the use.
     */
    private volatile LoginRespModel.LoginData mLoginInfo;

    public static LoginUtils getInstance() {
        if (sInstance == null) {
            synchronized (LoginUtils.class) {
                if (sInstance == null) {
                    sInstance = new LoginUtils();
                }
            }
        }
        return sInstance;
    }

    private LoginUtils() {
        mUserSP = new SharePreferenceUtil(BaseApplication.getApplication(), SharePreferenceUtil.SP_NAME_USER);
        // Restores the persisted login so a restarted process still sees the user as logged in;
        // this relies on mUserSP being assigned on the line before.
        mLoginInfo = getLoginInfoInner();
    }

    public void saveLoginInfo(LoginRespModel.LoginData loginData) {
        // A null argument is ignored, so the existing login stays in place.
        if (loginData == null) {
            return;
        }
        // The lock keeps the stored JSON and the in-memory copy paired when saving and clearing
        // run at the same time.
        synchronized (this) {
            mUserSP.writeStringValue(SP_KEY_USER_INFO, new Gson().toJson(loginData));
            mLoginInfo = loginData;
        }
    }

    public LoginRespModel.LoginData getLoginInfo() {
        return mLoginInfo;
    }

    public DataUserInfo getUserInfo() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if(loginInfo == null) return null;
        return loginInfo.getUserVo();
    }

    private LoginRespModel.LoginData getLoginInfoInner() {
        String jsonString = mUserSP.getStringValue(SP_KEY_USER_INFO, null);
        // A missing or empty stored value means logged out, so the cache starts as null.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        return new Gson().fromJson(jsonString, LoginRespModel.LoginData.class);
    }

    public void clearLoginInfo() {
        synchronized (this) {
            mUserSP.remove(SP_KEY_USER_INFO);
            mLoginInfo = null;
        }
    }

    public String getAccessToken() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }

        return loginInfo.getAccessToken();
    }

    public long getAccessTokenExpire() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return 0;
        }

        return loginInfo.getAccessTokenExpiresIn();
    }

    public boolean isAccessTokenTimeout() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return true;
        }

        // Expiry is treated as an absolute epoch time in ms; an expiry equal to the current time
        // still counts as valid.
        return loginInfo.getAccessTokenExpiresIn() < System.currentTimeMillis();
    }

    /**
     * 是否需要刷新token
     */
    public boolean isNeedRefreshAccessToken() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return true;
        }

        // Example: an expiry 5 minutes ahead gives 300000 < 600000, so a refresh is needed; 20
        // minutes ahead gives 1200000, so it is not.
        return loginInfo.getAccessTokenExpiresIn() - System.currentTimeMillis() < TOKEN_REFRESH_TIME_MILLIS;
    }

    public String getLoginKey() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getKey();
    }

    public long getLoginKeyExpire() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return 0;
        }

        return loginInfo.getKeyExpiresIn();
    }

    public boolean isKeyTimeout() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return true;
        }

        // Same rule as the access token, applied to the separate key expiry.
        return loginInfo.getKeyExpiresIn() < System.currentTimeMillis();
    }

    public String getUserId() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        // Assumes getUserVo is non-null whenever login data exists; the same holds for the other
        // user-field getters below.
        return loginInfo.getUserVo().getId();
    }

    public String getPhone() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getUserVo().getPhone();
    }

    /**
     * 用户类型，未登录时返回 -1
     */
    public int getUserType() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return -1;
        }
        return loginInfo.getUserVo().getUserType();
    }

    public void saveDeviceToken(String deviceToken) {
        // Stored under its own key, so clearLoginInfo leaves the device token in place.
        mUserSP.writeStringValue(SP_KEY_DEVICE_TOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return mUserSP.getStringValue(SP_KEY_DEVICE_TOKEN, null);
    }

    public String getChannel() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getChannel();
    }

    public String getOpenId() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getOpenId();
    }

    public String getHeadImg() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        return loginInfo.getUserVo().getHeadImg();
    }

    public String getUserName() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return null;
        }
        // An empty nickname falls back to StringUtil.getEncryPhone applied to the phone number.
        return TextUtils.isEmpty(loginInfo.getUserVo().getNickName())
                ? StringUtil.getEncryPhone(loginInfo.getUserVo().getPhone())
                : loginInfo.getUserVo().getNickName();
    }

    /**
     * 性别，未登录时返回 2
     */
    public int getSex() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        if (loginInfo == null) {
            return 2;
        }
        return loginInfo.getUserVo().getSex();
    }

    public boolean isBindingPhone() {
        LoginRespModel.LoginData loginInfo = mLoginInfo;
        // Only the value 1 counts as bound; no login gives false.
        return loginInfo != null && loginInfo.getHasBindingPhone() == 1;
    }

    public void setOrganRecords(String organId, String organName) {
        // Keeps a single record: each call overwrites the previous "id&name" string.
        StringBuilder builder = new StringBuilder();
        builder.append(organId).append(ORGAN_RECORDS_SPLIT).append(organName);
        mUserSP.writeStringValue(SP_KEY_ORGAN_RECORDS, builder.toString());
    }

    public Pair<String, String> getOrganRecords() {
        String organs = mUserSP.getStringValue(SP_KEY_ORGAN_RECORDS, "");
        if (TextUtils.isEmpty(organs)) {
            return null;
        }
        // Limit 2 splits only at the first '&', so "12&A&B" yields id "12" and name "A&B".
        String[] datas = organs.split(ORGAN_RECORDS_SPLIT, 2);
        // A stored value without '&' gives one element and is treated as having no record.
        if (datas.length != 2) {
            return null;
        }
        return new Pair<>(datas[0], datas[1]);
    }

    public void clearOrganRecords() {
        mUserSP.remove(SP_KEY_ORGAN_RECORDS);
    }

}
