/*
 * Shows one shared location on an AMap map and hands it to outside navigation apps. Callers start
 * it through go2DetailLocation with a LocationDetails parcel. onCreate builds the views, reads
 * that parcel, fills the address labels and starts a background request that converts the
 * coordinates for Baidu navigation. Once location permissions are held, it centers the camera on
 * the target and drops its marker. The location button asks LocationHelper for the device
 * position, which comes back through onCallLocationSuc as a second marker. The nav button opens
 * BottomNavDialog, whose callbacks launch AMap, Baidu Map or the officialcar app by URI.
 */
package com.telneria.im.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.telneria.im.ImGlobalVariables;
import com.telneria.im.R;
import com.telneria.im.map.bean.BaiduLatlngRes;
import com.telneria.im.map.bean.LocationDetails;
import com.telneria.im.map.utils.LocationHelper;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.AppUtil;
import com.telneria.im.utils.GsonUtils;
import com.telneria.im.utils.Toastor;
import com.telneria.im.widget.BottomNavDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImLocationDetailActivity extends AppCompatActivity implements View.OnClickListener,LocationHelper.LocationCallBack,BottomNavDialog.OnBottomNavDialogListener {
    /**
     * Intent extra key under which go2DetailLocation stores the LocationDetails and initData reads
     * it back as a Parcelable.
     */
    public static final String DATA = "data";
    /**
     * Passed to requestPermissions in initPermission and matched again in
     * onRequestPermissionsResult, so results for other requests are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 321;
    private static final String BAIDU_PACKAGENAME = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGENAME = "com.autonavi.minimap";
    private MapView mMapView;
    private AMap mAMap;
    private TextView mAddressText;
    private TextView mAddressDetailText;
    private View mLocationBtn;
    private Marker mLocationGpsMarker;
    private Marker mTargetLocationMarker;
    private View mNavBtn;
    private View mBackBtn;

    private LocationDetails mTargetLocation;
    private BottomNavDialog mBottomNavDialog;
    private LocationHelper mLocationHelper;
    /**
     * Baidu-converted target coordinates, written by the background thread in convertBaiduLatLng;
     * 0 means "not converted yet" and makes go2BaiduNav fall back to the raw target coordinates.
     */
    private double mBDNavLat;
    private double mBDNavLng;
    /**
     * Deep-link URI for the officialcar app; an empty string makes go2OfficialcarNav do nothing.
     */
    private String mOfficialcarNavStr;

    /**
     * The LocationDetails travels as a Parcelable extra, so the receiving side gets its own
     * unparcelled instance.
     */
    public static void go2DetailLocation(Context context,LocationDetails locationDetails){
        Intent intent = new Intent(context,ImLocationDetailActivity.class);
        intent.putExtra(DATA,locationDetails);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the map view, the text views
        // and the dialog it creates. initPermission comes after initData because it reads
        // mTargetLocation and moves the camera of mAMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_location_detail);
        initView(savedInstanceState);
        initData();
        initEvent();
        initPermission();
        initTranparentStausBar();
    }

    /*设置状态栏透明*/
    private void initTranparentStausBar(){
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    private void initView(Bundle savedInstanceState) {
        mMapView = (MapView)findViewById(R.id.map);
        // MapView needs the saved state forwarded here, matching the onSaveInstanceState override
        // below.
        mMapView.onCreate(savedInstanceState);

        mAddressText = (TextView)findViewById(R.id.tv_address);
        mAddressDetailText = (TextView)findViewById(R.id.tv_address_detail);
        mNavBtn = findViewById(R.id.btn_nav);
        mLocationBtn = findViewById(R.id.iv_location);
        mBackBtn = findViewById(R.id.btn_cancel);

        // The dialog is created once and reused on every nav-button tap; officialCarNavBtn
        // configures it during initData.
        mBottomNavDialog = new BottomNavDialog(this);
    }

    private void initData() {
        mTargetLocation = getIntent().getParcelableExtra(DATA);
        // A missing parcel yields an empty nav string, so the officialcar launch is skipped rather
        // than parsing null.
        mOfficialcarNavStr = mTargetLocation==null?"":mTargetLocation.androidOfficialNavStr;
        mAMap = mMapView.getMap();

        UiSettings settings = mAMap.getUiSettings();
        settings.setZoomControlsEnabled(false);// 设置默认缩放按钮是否显示
        settings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        settings.setScaleControlsEnabled(true);// 设置默认比例尺是否显示

        mAMap.setMyLocationEnabled(false);// 设置为false表示不显示定位小蓝点，用户自己绘制
        // The helper is given this activity as its callback, so fixes arrive in onCallLocationSuc
        // after startLocation.
        mLocationHelper = new LocationHelper(this);

        mAddressText.setText(TextUtils.isEmpty(mTargetLocation.title)?"":mTargetLocation.title);
        mAddressDetailText.setText(TextUtils.isEmpty(mTargetLocation.snippet)?"":mTargetLocation.snippet);

        // Runs asynchronously and returns at once; mBDNavLat and mBDNavLng stay 0 until the HTTP
        // reply is parsed.
        convertBaiduLatLng();
        officialCarNavBtn();
    }

    /*是否显示公务用车导航*/
    private void officialCarNavBtn(){
        // Chooses whether the dialog offers the officialcar entry, based on the flag carried in
        // the parcel.
        if(mTargetLocation.isShowOfficialCarNav){
            mBottomNavDialog.displayOfficialCarNav();
        }else {
            mBottomNavDialog.hideOfficialCarNav();
        }
    }

    private void initEvent(){
        mLocationBtn.setOnClickListener(this);
        mNavBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        mBottomNavDialog.setOnBottomNavDialogListener(this);
    }

    /**
     * Order matters: initPermission reads these by index.
     */
    private static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * On API 23+, the target is shown at once only if all four permissions are already granted;
     * otherwise a request is issued and its outcome goes to onRequestPermissionsResult. Below API
     * 23, permissions come with installation, so the target is shown directly.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storePer = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
            int fineLocation = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]);
            int coarseLocation = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]);
            int locationCommand = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[3]);
            if(storePer == PackageManager.PERMISSION_GRANTED && fineLocation == PackageManager.PERMISSION_GRANTED
                    && coarseLocation == PackageManager.PERMISSION_GRANTED && locationCommand ==PackageManager.PERMISSION_GRANTED){
                if(mTargetLocation!=null){
                    getAddressInfoByLatLong(mTargetLocation.latitude,mTargetLocation.longitude);
                }
            }else {
                //如果没有授权，则请求授权
                ActivityCompat.requestPermissions(this, permissions,LOCATION_PERMISSION_REQUEST_CODE);
            }
        }else if(mTargetLocation!=null){
            getAddressInfoByLatLong(mTargetLocation.latitude,mTargetLocation.longitude);
        }
    }

    /**
     * Despite its name it does no address lookup: it only centers the camera and places or moves
     * the target marker.
     */
    private void getAddressInfoByLatLong(double latitude, double longitude) {
        moveMapCamera(latitude,longitude);
        refleshTargetLocationMark(latitude,longitude);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AMap's MapView must receive the activity lifecycle calls (create, resume, pause, save,
        // destroy) to manage its rendering resources.
        mMapView.onDestroy();
        if(mLocationHelper!=null){
            mLocationHelper.onDestroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views, so each click is dispatched by comparing view identity.
        if(view == mLocationBtn){
            if(mLocationHelper!=null){
                mLocationHelper.startLocation();
            }
        }else if(view==mNavBtn){
            if(mBottomNavDialog!=null){
                mBottomNavDialog.show();
            }
        }else if(view == mBackBtn){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Every entry must be granted. When granted, this starts locating the user instead
                // of placing the target marker as the already-granted path does.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (!granted) {
                    Toastor.showShort(this,"请开启相关定位权限");
                } else {
                    mLocationHelper.startLocation();
                }
            }
        }
    }

    private void refleshLocationMark(double latitude,double longitude){
        // The device-position marker is created on the first fix with the blue icon and moved on
        // later fixes, so repeated taps never stack markers.
        if(mLocationGpsMarker==null){
            mLocationGpsMarker =  mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.im_location_blue)))
                    .draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(latitude,longitude));
    }

    private void refleshTargetLocationMark(double latitude,double longitude){
        // Same lazy create-then-move pattern as the device marker, but with its own field and
        // icon, so the two markers stay independent.
        if(mTargetLocationMarker==null){
            mTargetLocationMarker =  mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.im_location_on_map)))
                    .draggable(true));
        }
        mTargetLocationMarker.setPosition(new LatLng(latitude,longitude));
    }

    private void moveMapCamera(double latitude,double longitude){
        if(mAMap!=null){
            // Animates to zoom level 14 centered on the point; before mAMap is set the call is a
            // no-op.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude),14));
        }
    }

    @Override
    public void onCallLocationSuc(AMapLocation location) {
        moveMapCamera(location.getLatitude(),location.getLongitude());
        refleshLocationMark(location.getLatitude(),location.getLongitude());
    }

    @Override
    public void go2AmapNav() {
        // The URI is only fired when the AMap package is installed; otherwise a toast asks the
        // user to install it.
        if(AppUtil.isAppInstalled(GAODE_PACKAGENAME)){
            try{
                // %s formats each double through Double.toString, e.g. 39.9 becomes "39.9" in
                // dlat.
                String url  = String.format("amapuri://route/plan/?sourceApplication=xbx&dlat=%s&dlon=%s" +
                        "&dev=0&t=0",mTargetLocation.latitude,mTargetLocation.longitude);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Pinning the package makes only the AMap app handle the amapuri scheme.
                intent.setPackage(GAODE_PACKAGENAME);
                intent.addCategory("android.intent.category.DEFAULT");
                startActivity(intent);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ToastUtils.show("请安装高德地图");
        }
    }

    @Override
    public void go2BaiduNav() {
        if(AppUtil.isAppInstalled(BAIDU_PACKAGENAME)){
            try{
                // If conversion has not finished or failed, the value is still 0. For example,
                // mBDNavLat 0 with a target latitude of 39.9 sends 39.9 unconverted, while a
                // converted 39.906 is used as is.
                mBDNavLat = mBDNavLat==0?mTargetLocation.latitude:mBDNavLat;
                mBDNavLng = mBDNavLng==0?mTargetLocation.longitude:mBDNavLng;

                // Baidu's destination parameter takes latitude first, then longitude.
                String url = String.format("baidumap://map/direction?destination=%s,%s&mode=driving&" +
                        "src=andr.telneria.xbx",mBDNavLat,mBDNavLng);

                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            ToastUtils.show("请安装百度地图");
        }
    }

    @Override
    public void go2OfficialcarNav() {
        String packName = obtainOfficialcarPackeName();
        // With no nav string the method returns silently, without any toast.
        if(!TextUtils.isEmpty(mOfficialcarNavStr)){
            if(AppUtil.isAppInstalled(packName)){
                try{
                    // Both a low version and any exception from parsing the version or starting
                    // the activity end in the same toast.
                    if(checkOfficialcarVersion()){
                        Uri uri = Uri.parse(mOfficialcarNavStr);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else {
                        ToastUtils.show("公务用车app版本过低，请升级至2.0.0以上版本");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.show("公务用车app版本过低，请升级至2.0.0以上版本");
                }
            }else {
                ToastUtils.show("请安装公务用车app");
            }
        }
    }

    /*将高德的坐标转换为百度的坐标*/
    private void convertBaiduLatLng(){
        // A plain background thread is used because network I/O may not run on the main thread;
        // its only output is the two mBDNav fields, read later on the main thread when Baidu
        // navigation is chosen.
        new Thread(){
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try{
                    // The geoconv service takes coords as longitude,latitude, so the order here is
                    // the reverse of the rest of this class.
                    String url = String.format("http://api.map.baidu.com/geoconv/v1/?coords" +
                            "=%s,%s&from=3&to=5&ak=YOUR_BAIDU_AK",
                            mTargetLocation.longitude,mTargetLocation.latitude);
                    URL reqUrl = new URL(url);
                    connection = (HttpURLConnection) reqUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // Any status other than 200 leaves the fields at 0, and go2BaiduNav then uses
                    // the unconverted coordinates.
                    if(connection.getResponseCode() == 200){
                        InputStream in = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder sb = new StringBuilder();
                        String str = "";
                        // Lines are joined without separators, which is enough for a JSON body.
                        while ((str = reader.readLine()) != null) {
                            sb.append(str);
                        }
                        BaiduLatlngRes baiduLatlng = GsonUtils.fromJson(sb.toString(),new TypeToken< BaiduLatlngRes>(){}.getType());
                        // Only status 0 is accepted. The first result is used, with y read as
                        // latitude and x as longitude, matching the longitude-first request.
                        if(baiduLatlng.status==0){
                            if(baiduLatlng.result!=null&&!baiduLatlng.result.isEmpty()){
                                BaiduLatlngRes.BaiduLatlng latlng = baiduLatlng.result.get(0);
                                mBDNavLat = latlng.y;
                                mBDNavLng = latlng.x;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(connection!=null){
                        // Disconnect runs in finally, so the connection is released on both
                        // success and exception.
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    /*获取公务用车包名*/
    private String obtainOfficialcarPackeName(){
        int environment = ImGlobalVariables.share().obtainEnvironment();
        // Each known environment maps to its own package suffix; any other value, including
        // production, falls through to the bare package name.
        return environment==ImGlobalVariables.ENV_DEV?
                "com.telneria.officialcar.dev"
                :environment==ImGlobalVariables.ENV_TEST?
                "com.telneria.officialcar.test"
                :environment==ImGlobalVariables.ENV_BETA?
                "com.telneria.officialcar.beta"
                :environment==ImGlobalVariables.ENV_DEMO?
                "com.telneria.officialcar.demo"
                :"com.telneria.officialcar";
    }

    /*检查公务用车的版本情况*/
    private boolean checkOfficialcarVersion(){
        String officialcarPackageName = obtainOfficialcarPackeName();
        PackageManager packageManager = getPackageManager();
        // Flag 0 asks for basic PackageInfo on every installed package; the loop stops at the
        // first name match.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo:packageInfoList){
            if(officialcarPackageName.equals(packageInfo.packageName)){
                String versionName = packageInfo.versionName;
                if(!TextUtils.isEmpty(versionName)){
                    // Dots are removed and the rest is parsed as a number, so "2.1.0" becomes 210
                    // and passes, while "1.2.0" becomes 120 and fails. A name such as "2.0.0-beta"
                    // throws NumberFormatException, which go2OfficialcarNav catches.
                    String convertVersion = versionName.replace(".","");
                    return Double.valueOf(convertVersion)>120?true:false;
                }
            }
        }
        // Reached when the package is not listed or its versionName is empty; the caller then
        // shows the low-version toast.
        return false;
    }
}
