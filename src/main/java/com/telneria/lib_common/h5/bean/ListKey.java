/*
 * Holds a flat set of String values: H5 page links for each platform, download and version
 * entries, contact details, and notice and update settings for a general audience, for iOS and for
 * Android. No value is parsed, checked or derived. Each setter stores its argument as given, null
 * included, and each getter returns it unchanged, so a field stays null until it is set. The
 * notice and update fields are public and can be read or written directly as well as through
 * accessors; the other fields are reachable only through their accessors.
 */
package com.telneria.lib_common.h5.bean;

public class ListKey {

    /**
     * Private entries are reachable only through accessors that follow the field name exactly, for
     * example setYuangongdai for yuangongdai. A rename of a field or accessor changes how outside
     * code must reach the value.
     */
    private String yuangongdai;
    private String h5Linkbill;
    private String aboutUs;
    private String zhaozhaoying;
    private String woyaojie;
    private String address;
    private String iosH5LinkCar;
    /**
     * Version values such as versonIos and versonAndroid are kept as text; nothing here compares
     * them or turns them into numbers, so any ordering of versions is up to the caller.
     */
    private String versonIos;
    private String androidH5LinkOil;
    private String androidH5LinkCar;
    private String downAndroid;
    private String iosH5LinkOil;
    private String icp;
    private String downIOS;
    private String tel;
    private String h5LinkCount;
    private String versonAndroid;
    /**
     * Starting here the fields are public, so callers may skip the accessors. Direct access and
     * accessor calls read and write the same field, and neither route checks the value.
     */
    public String generalNoticeTitle;
    public String generalNotice;
    public String generalNoticeVersion;
    /**
     * Show and force flags are Strings, not booleans, so a caller has to compare their text. A
     * null value means the flag was never set, and this class gives it no default.
     */
    public String forceShowGeneralNotice;
    public String isShowGeneralNotice;
    /**
     * The eight iOS notice fields match the eight Android notice fields below one for one: title,
     * content, force-show flag, version, type, url, image url and after-login, so the two groups
     * can be handled in the same way.
     */
    public String iOSNoticeTitle;
    public String iOSNoticeContent;
    public String iOSForceShowNotice;
    public String iOSNoticeVersion;
    public String iOSNoticeType;
    public String iOSNoticeUrl;
    public String iOSNoticeImageUrl;
    public String iOSNoticeAfterLogin;
    public String androidNoticeTitle;
    public String androidNoticeContent;
    public String androidForceShowNotice;
    public String androidNoticeVersion;
    public String androidNoticeType;
    public String androidNoticeUrl;
    public String androidNoticeImageUrl;
    public String androidNoticeAfterLogin;
    /**
     * androidUpdateMessage, androidForceUpdate and iOSForceUpdate are separate from the private
     * updateMessage, update_android and updatemessage_android below. Setting one of them never
     * changes another, even where the meanings seem to overlap.
     */
    public String androidUpdateMessage;
    public String androidForceUpdate;
    public String iOSForceUpdate;
    private String h5LinkLoan;
    private String h5LinkHelp;
    private String update_android;
    private String updatemessage_android;
    private String updateMessage;

    /**
     * Returns whatever setUpdateMessage last stored, or null; it does not fall back to
     * androidUpdateMessage or updatemessage_android.
     */
    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdate_android() {
        return update_android;
    }

    public void setUpdate_android(String update_android) {
        this.update_android = update_android;
    }

    public String getUpdatemessage_android() {
        return updatemessage_android;
    }

    public void setUpdatemessage_android(String updatemessage_android) {
        this.updatemessage_android = updatemessage_android;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setYuangongdai(String yuangongdai) {
        this.yuangongdai = yuangongdai;
    }

    public String getYuangongdai() {
        return yuangongdai;
    }

    public void setH5Linkbill(String h5Linkbill) {
        this.h5Linkbill = h5Linkbill;
    }

    public String getH5Linkbill() {
        return h5Linkbill;
    }

    public void setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public void setZhaozhaoying(String zhaozhaoying) {
        this.zhaozhaoying = zhaozhaoying;
    }

    public String getZhaozhaoying() {
        return zhaozhaoying;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setIosH5LinkCar(String iosH5LinkCar) {
        this.iosH5LinkCar = iosH5LinkCar;
    }

    public String getIosH5LinkCar() {
        return iosH5LinkCar;
    }

    public void setVersonIos(String versonIos) {
        this.versonIos = versonIos;
    }

    public String getVersonIos() {
        return versonIos;
    }

    public void setH5LinkHelp(String h5LinkHelp) {
        this.h5LinkHelp = h5LinkHelp;
    }

    public String getH5LinkHelp() {
        return h5LinkHelp;
    }

    public void setAndroidH5LinkOil(String androidH5LinkOil) {
        this.androidH5LinkOil = androidH5LinkOil;
    }

    public String getAndroidH5LinkOil() {
        return androidH5LinkOil;
    }

    public void setAndroidH5LinkCar(String androidH5LinkCar) {
        this.androidH5LinkCar = androidH5LinkCar;
    }

    public String getAndroidH5LinkCar() {
        return androidH5LinkCar;
    }

    public void setH5LinkLoan(String h5LinkLoan) {
        this.h5LinkLoan = h5LinkLoan;
    }

    public String getH5LinkLoan() {
        return h5LinkLoan;
    }

    public void setDownAndroid(String downAndroid) {
        this.downAndroid = downAndroid;
    }

    public String getDownAndroid() {
        return downAndroid;
    }

    public void setDownIOS(String downIOS) {
        this.downIOS = downIOS;
    }

    public String getDownIOS() {
        return downIOS;
    }

    public void setWoyaojie(String woyaojie) {
        this.woyaojie = woyaojie;
    }

    public String getWoyaojie() {
        return woyaojie;
    }

    public void setIosH5LinkOil(String iosH5LinkOil) {
        this.iosH5LinkOil = iosH5LinkOil;
    }

    public String getIosH5LinkOil() {
        return iosH5LinkOil;
    }

    public void setIcp(String icp) {
        this.icp = icp;
    }

    public String getIcp() {
        return icp;
    }

    public void setH5LinkCount(String h5LinkCount) {
        this.h5LinkCount = h5LinkCount;
    }

    public String getH5LinkCount() {
        return h5LinkCount;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setVersonAndroid(String versonAndroid) {
        this.versonAndroid = versonAndroid;
    }

    public String getVersonAndroid() {
        return versonAndroid;
    }

    /**
     * Accessors for the public general notice fields store and return the value exactly as the
     * public field holds it.
     */
    public String getGeneralNoticeTitle() {
        return generalNoticeTitle;
    }

    public void setGeneralNoticeTitle(String generalNoticeTitle) {
        this.generalNoticeTitle = generalNoticeTitle;
    }

    public String getGeneralNotice() {
        return generalNotice;
    }

    public void setGeneralNotice(String generalNotice) {
        this.generalNotice = generalNotice;
    }

    public String getGeneralNoticeVersion() {
        return generalNoticeVersion;
    }

    public void setGeneralNoticeVersion(String generalNoticeVersion) {
        this.generalNoticeVersion = generalNoticeVersion;
    }

    public String getForceShowGeneralNotice() {
        return forceShowGeneralNotice;
    }

    public void setForceShowGeneralNotice(String forceShowGeneralNotice) {
        this.forceShowGeneralNotice = forceShowGeneralNotice;
    }

    public String getIsShowGeneralNotice() {
        return isShowGeneralNotice;
    }

    public void setIsShowGeneralNotice(String isShowGeneralNotice) {
        this.isShowGeneralNotice = isShowGeneralNotice;
    }

    /**
     * iOS accessors keep the field's own capitals after get and set, as in getiOSNoticeTitle,
     * rather than capitalising the first letter of the field.
     */
    public String getiOSNoticeTitle() {
        return iOSNoticeTitle;
    }

    public void setiOSNoticeTitle(String iOSNoticeTitle) {
        this.iOSNoticeTitle = iOSNoticeTitle;
    }

    public String getiOSNoticeContent() {
        return iOSNoticeContent;
    }

    public void setiOSNoticeContent(String iOSNoticeContent) {
        this.iOSNoticeContent = iOSNoticeContent;
    }

    public String getiOSForceShowNotice() {
        return iOSForceShowNotice;
    }

    public void setiOSForceShowNotice(String iOSForceShowNotice) {
        this.iOSForceShowNotice = iOSForceShowNotice;
    }

    /**
     * The accessor pair is spelled Verson while the field is iOSNoticeVersion. Code that uses the
     * accessors calls getiOSNoticeVerson and code that uses the public field names
     * iOSNoticeVersion, and both reach the same stored value.
     */
    public String getiOSNoticeVerson() {
        return iOSNoticeVersion;
    }

    public void setiOSNoticeVerson(String iOSNoticeVersion) {
        this.iOSNoticeVersion = iOSNoticeVersion;
    }

    public String getiOSNoticeType() {
        return iOSNoticeType;
    }

    public void setiOSNoticeType(String iOSNoticeType) {
        this.iOSNoticeType = iOSNoticeType;
    }

    public String getiOSNoticeUrl() {
        return iOSNoticeUrl;
    }

    public void setiOSNoticeUrl(String iOSNoticeUrl) {
        this.iOSNoticeUrl = iOSNoticeUrl;
    }

    public String getiOSNoticeImageUrl() {
        return iOSNoticeImageUrl;
    }

    public void setiOSNoticeImageUrl(String iOSNoticeImageUrl) {
        this.iOSNoticeImageUrl = iOSNoticeImageUrl;
    }

    public String getiOSNoticeAfterLogin() {
        return iOSNoticeAfterLogin;
    }

    public void setiOSNoticeAfterLogin(String iOSNoticeAfterLogin) {
        this.iOSNoticeAfterLogin = iOSNoticeAfterLogin;
    }

    public String getAndroidNoticeTitle() {
        return androidNoticeTitle;
    }

    public void setAndroidNoticeTitle(String androidNoticeTitle) {
        this.androidNoticeTitle = androidNoticeTitle;
    }

    public String getAndroidNoticeContent() {
        return androidNoticeContent;
    }

    public void setAndroidNoticeContent(String androidNoticeContent) {
        this.androidNoticeContent = androidNoticeContent;
    }

    public String getAndroidForceShowNotice() {
        return androidForceShowNotice;
    }

    public void setAndroidForceShowNotice(String androidForceShowNotice) {
        this.androidForceShowNotice = androidForceShowNotice;
    }

    /**
     * As on the iOS side, the accessors are spelled Verson but read and write the public field
     * androidNoticeVersion.
     */
    public String getAndroidNoticeVerson() {
        return androidNoticeVersion;
    }

    public void setAndroidNoticeVerson(String androidNoticeVersion) {
        this.androidNoticeVersion = androidNoticeVersion;
    }

    public String getAndroidNoticeType() {
        return androidNoticeType;
    }

    public void setAndroidNoticeType(String androidNoticeType) {
        this.androidNoticeType = androidNoticeType;
    }

    public String getAndroidNoticeUrl() {
        return androidNoticeUrl;
    }

    public void setAndroidNoticeUrl(String androidNoticeUrl) {
        this.androidNoticeUrl = androidNoticeUrl;
    }

    public String getAndroidNoticeImageUrl() {
        return androidNoticeImageUrl;
    }

    public void setAndroidNoticeImageUrl(String androidNoticeImageUrl) {
        this.androidNoticeImageUrl = androidNoticeImageUrl;
    }

    public String getAndroidNoticeAfterLogin() {
        return androidNoticeAfterLogin;
    }

    public void setAndroidNoticeAfterLogin(String androidNoticeAfterLogin) {
        this.androidNoticeAfterLogin = androidNoticeAfterLogin;
    }

    public String getAndroidUpdateMessage() {
        return androidUpdateMessage;
    }

    public void setAndroidUpdateMessage(String androidUpdateMessage) {
        this.androidUpdateMessage = androidUpdateMessage;
    }

    public String getAndroidForceUpdate() {
        return androidForceUpdate;
    }

    public void setAndroidForceUpdate(String androidForceUpdate) {
        this.androidForceUpdate = androidForceUpdate;
    }

    /**
     * The force-update flag is plain text, like the other flags; null means it was never set.
     */
    public String getiOSForceUpdate() {
        return iOSForceUpdate;
    }

    public void setiOSForceUpdate(String iOSForceUpdate) {
        this.iOSForceUpdate = iOSForceUpdate;
    }
}
