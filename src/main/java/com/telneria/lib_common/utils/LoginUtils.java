package com.telneria.lib_common.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.models.jsondata.DataUserInfo;
import com.telneria.lib_common.ui.model.LoginRespModel;
import com.google.gson.Gson;

public class LoginUtils {

    public static final int TOKEN_REFRESH_TIME_MILLIS = 10 * 60 * 1000;//刷新access_token保留的最小剩余时间

    private static final String SP_KEY_USER_INFO = "user_info";
    private static final String SP_KEY_ORGAN_RECORDS = "organ_records";
    //组织缓存分隔符
    private static final String ORGAN_RECORDS_SPLIT = "&";

    private static volatile LoginUtils sInstance;
    private static final String SP_KEY_DEVICE_TOKEN = "device_token";

    private SharePreferenceUtil mUserSP;
    private LoginRespModel.LoginData mLoginInfo;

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
        mLoginInfo = getLoginInfoInner();
    }

    public void saveLoginInfo(LoginRespModel.LoginData loginData) {
        if (loginData == null) {
            return;
        }
        synchronized (this) {
            mUserSP.writeStringValue(SP_KEY_USER_INFO, new Gson().toJson(loginData));
            mLoginInfo = loginData;
        }
    }

    public LoginRespModel.LoginData getLoginInfo() {
        return mLoginInfo;
    }

    public DataUserInfo getUserInfo() {
        if(mLoginInfo == null) return null;
        return mLoginInfo.getUserVo();
    }

    private LoginRespModel.LoginData getLoginInfoInner() {
        String jsonString = mUserSP.getStringValue(SP_KEY_USER_INFO, null);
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
        if (mLoginInfo == null) {
            return null;
        }

        return mLoginInfo.getAccessToken();
    }

    public long getAccessTokenExpire() {
        if (mLoginInfo == null) {
            return 0;
        }

        return mLoginInfo.getAccessTokenExpiresIn();
    }

    public boolean isAccessTokenTimeout() {
        if (mLoginInfo == null) {
            return true;
        }

        return mLoginInfo.getAccessTokenExpiresIn() < System.currentTimeMillis();
    }

    /**
     * 是否需要刷新token
     */
    public boolean isNeedRefreshAccessToken() {
        if (mLoginInfo == null) {
            return true;
        }

        return mLoginInfo.getAccessTokenExpiresIn() - System.currentTimeMillis() < TOKEN_REFRESH_TIME_MILLIS;
    }

    public String getLoginKey() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getKey();
    }

    public long getLoginKeyExpire() {
        if (mLoginInfo == null) {
            return 0;
        }

        return mLoginInfo.getKeyExpiresIn();
    }

    public boolean isKeyTimeout() {
        if (mLoginInfo == null) {
            return true;
        }

        return mLoginInfo.getKeyExpiresIn() < System.currentTimeMillis();
    }

    public String getUserId() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getUserVo().getId();
    }

    public String getPhone() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getUserVo().getPhone();
    }

    /**
     * 用户类型，未登录时返回 -1
     */
    public int getUserType() {
        if (mLoginInfo == null) {
            return -1;
        }
        return mLoginInfo.getUserVo().getUserType();
    }

    public void saveDeviceToken(String deviceToken) {
        mUserSP.writeStringValue(SP_KEY_DEVICE_TOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return mUserSP.getStringValue(SP_KEY_DEVICE_TOKEN, null);
    }

    public String getChannel() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getChannel();
    }

    public String getOpenId() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getOpenId();
    }

    public String getHeadImg() {
        if (mLoginInfo == null) {
            return null;
        }
        return mLoginInfo.getUserVo().getHeadImg();
    }

    public String getUserName() {
        if (mLoginInfo == null) {
            return null;
        }
        return TextUtils.isEmpty(mLoginInfo.getUserVo().getNickName())
                ? StringUtil.getEncryPhone(getPhone())
                : mLoginInfo.getUserVo().getNickName();
    }

    /**
     * 性别，未登录时返回 2
     */
    public int getSex() {
        if (mLoginInfo == null) {
            return 2;
        }
        return mLoginInfo.getUserVo().getSex();
    }

    public boolean isBindingPhone() {
        return mLoginInfo != null && mLoginInfo.getHasBindingPhone() == 1;
    }

    public void setOrganRecords(String organId, String organName) {
        StringBuilder builder = new StringBuilder();
        builder.append(organId).append(ORGAN_RECORDS_SPLIT).append(organName);
        mUserSP.writeStringValue(SP_KEY_ORGAN_RECORDS, builder.toString());
    }

    public Pair<String, String> getOrganRecords() {
        String organs = mUserSP.getStringValue(SP_KEY_ORGAN_RECORDS, "");
        if (TextUtils.isEmpty(organs)) {
            return null;
        }
        String[] datas = organs.split(ORGAN_RECORDS_SPLIT);
        if (datas.length != 2) {
            return null;
        }
        return new Pair<>(datas[0], datas[1]);
    }

    public void clearOrganRecords() {
        mUserSP.remove(SP_KEY_ORGAN_RECORDS);
    }

}
