/*
 * Lets the user pick a place and returns it to the calling screen as an AMap PoiItem. A device fix
 * from LocationHelper becomes the first list row and the current selection, and a paged nearby POI
 * search around it fills the bottom-sheet list. When the user drags the map, the new center is
 * reverse-geocoded, and the result replaces the first row and runs a fresh nearby search. In
 * search mode each text change runs a city-wide keyword search. The last nearby list is kept in
 * mBeforeDatas so that leaving search can restore it. The sheet state drives the map area height
 * (one or two thirds of the screen), and Send returns the selected row under RESULT_DATA.
 */
package com.telneria.im.map;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.telneria.im.R;
import com.telneria.im.map.adapter.PoiAddressAdapter;
import com.telneria.im.map.utils.DataConversionUtils;
import com.telneria.im.map.utils.LocationHelper;
import com.telneria.im.redpacket.utils.KeyboardHelper;
import com.telneria.im.utils.DensityUtils;
import com.telneria.im.utils.Toastor;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler, the adapter's load-more listener and LocationHelper's callback,
 * so all three paths share the fields below.
 */
public class ImShareLocationActivity extends AppCompatActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, LocationHelper.LocationCallBack {
    /**
     * Extra key under which sendLocation puts the chosen PoiItem in the result Intent.
     */
    public static final String RESULT_DATA = "result_data";
    /**
     * Numerators over 3 in scaleMapView: SCALE_LARGE gives the map two thirds of the screen
     * height, SCALE_SMALL one third.
     */
    private static final int SCALE_LARGE = 2;
    private static final int SCALE_SMALL = 1;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to initPermission's request.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 321;
    /**
     * Page index of a refreshed search; doSearchQuery resets pageNum to this value, and
     * dealPoiDatas uses it to decide whether to replace or append.
     */
    private static final int PAGE_FIRST = 0;

    /**
     * go2ShareLocation starts this screen with this code, so the caller's onActivityResult should
     * check for it.
     */
    public static final int SHARE_LOCATION_REQUEST_CODE = 2842;

    /**
     * initPermission reads this array by index 0 to 3, so reordering it changes which check
     * applies to which permission.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * 地图上用来定位标记当前位置的marker
     */
    private Marker mLocationGpsMarker;

    /**
     * 用户从地图搜索列表里面选择的地址标记
     */
    private Marker mSelectByListMarker;

    private ImageView mIvCenterLocation;
    private RelativeLayout mMapTab;
    private MapView mMapView;
    private ImageView mIvLocation;
    private View mCancelBtn;
    private View mSendBtn;
    private RecyclerView mRecyclerView;
    private AMap mAMap;
    //当前定位的位置
    private AMapLocation location;
    //首页第一个poi位置的实体类
    private PoiItem mFirstPoiItem;
    //当前选择位置的实体类
    private PoiItem mCurPoiItem;
    /**
     * Camera zoom used by every moveMapCamera call; onCameraChangeFinish copies the user's zoom
     * here, so later programmatic moves keep it.
     */
    private float zoom = 14;
    /**
     * Page of the query in flight: set to 0 on refresh, raised by 1 on load-more, and lowered
     * again by loadMoreFail.
     */
    private int pageNum;
    private PoiSearch mPoiSearch;
    /**
     * Most recent query; onPoiSearched accepts a result only if its query equals this one.
     */
    private PoiSearch.Query mQuery;
    private onPoiSearchLintener mOnPoiSearchListener;
    private GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener;

    private PoiAddressAdapter mAddressAdapter;
    /**
     * The same list instance is passed to the adapter and handed back through setNewData, so
     * clearing or appending here changes what the adapter shows.
     */
    private List<PoiItem> mDatas;
    /**
     * Copy of the last nearby (non-search) list, taken in onPoiSearched and restored by
     * hideInputSearchPoi.
     */
    private List<PoiItem> mBeforeDatas;

    /**
     * Set to false before programmatic camera moves, so the next onCameraChangeFinish does not
     * reverse-geocode; that callback sets it back to true.
     */
    private boolean isHandMoveMap = false;
    private RelativeLayout bottom_sheet;
    private BottomSheetBehavior behavior;
    /**
     * One-shot guard so onWindowFocusChanged sizes the sheet and map only the first time.
     */
    private boolean setBottomSheetHeight = false;

    /**
     * Raw UI flag; the isSearchMode() method further requires non-empty search text.
     */
    private boolean isSearchMode;//是否由搜索状态
    private View mCancelSearchBtn;
    private View mSearchTab;
    private View mSearchTitleTab;
    private EditText mSearchText;
    private ObjectAnimator mTransAnimator;
    private LocationHelper mLocationHelper;

    //<editor-fold defaultstate="collapsed" desc="初始化操作">
    public static void go2ShareLocation(Context context) {
        Intent intent = new Intent(context, ImShareLocationActivity.class);
        ((Activity) context).startActivityForResult(intent, SHARE_LOCATION_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_NOTHING the window is not resized when the keyboard opens, so the map and
        // sheet heights set in code stay as they are.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_im_share_location);

        // Order matters: initView creates the MapView that initData needs for getMap, initData
        // creates mAMap, the adapter and LocationHelper that initEvent uses, and initPermission
        // may start location, whose callback needs all of them.
        initView(savedInstanceState);
        initData();
        initEvent();
        initPermission();
        initTranparentStausBar();
    }

    private void initTranparentStausBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    private void initView(Bundle savedInstanceState) {
        mMapTab = findViewById(R.id.rl_map_tab);
        mMapView = findViewById(R.id.map);
        bottom_sheet = findViewById(R.id.bottom_sheet);
        mIvCenterLocation = findViewById(R.id.iv_center_location);
        mIvLocation = findViewById(R.id.iv_location);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mSendBtn = findViewById(R.id.bt_send);
        mRecyclerView = findViewById(R.id.rv_poi);
        mSearchTitleTab = findViewById(R.id.rl_search_title);
        mSearchTab = findViewById(R.id.ll_search_poi);
        mSearchText = findViewById(R.id.et_search);
        mCancelSearchBtn = findViewById(R.id.btn_search_cancel);
        // MapView must get onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded further down.
        mMapView.onCreate(savedInstanceState);
    }

    private void initData() {
        mAMap = mMapView.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        mAMap.setMyLocationEnabled(false);
        // Lifts the center pin 80 px and drops it back within 800 ms; started after each user
        // drag.
        mTransAnimator = ObjectAnimator.ofFloat(mIvCenterLocation, "translationY", 0.0f, -80.0f, 0.0f);
        mTransAnimator.setDuration(800);

        mDatas = new ArrayList<>();
        mBeforeDatas = new ArrayList<>();
        mAddressAdapter = new PoiAddressAdapter(mDatas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds load-more to this RecyclerView; the adapter calls onLoadMoreRequested when the
        // list end is reached.
        mAddressAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAddressAdapter);

        //定位初始化，实现定位接口
        mLocationHelper = new LocationHelper(this);
    }

    private void initEvent() {
        poiBehaviorLogic();
        searchPoiLogic();
        // The camera listener is how user drags become new searches: the end of each camera move
        // can trigger a reverse geocode of the map center.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Acts only after a first fix exists, only for moves the user made, and never in
                // search mode: the GPS button turns black, the user's zoom is kept, the list
                // marker is hidden, and the new center is reverse-geocoded.
                if (location != null && cameraPosition != null && isHandMoveMap && !isSearchMode) {
                    mIvLocation.setImageResource(R.mipmap.im_location_gps_black);
                    mIvLocation.setColorFilter(Color.BLACK);
                    zoom = cameraPosition.zoom;
                    if (mSelectByListMarker != null) {
                        mSelectByListMarker.setVisible(false);
                    }
                    getAddressInfoByLatLong(cameraPosition.target.latitude, cameraPosition
                            .target.longitude);
                    startTransAnimator();
                }

                // A programmatic move only re-arms the flag. Example: an item click sets it false,
                // and animateCamera finishes here with nothing done. The flag is now true, so the
                // next drag is handled.
                if (!isHandMoveMap) {
                    isHandMoveMap = true;
                }
            }
        });

        mOnPoiSearchListener = new onPoiSearchLintener();

        mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Non-success codes are dropped silently; on success the geocoded address becomes
                // the first row and the current selection, and a nearby refresh with no keyword
                // runs at the query point within the result's city.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result == null)
                        return;
                    mFirstPoiItem = DataConversionUtils.changeToPoiItem(result);
                    mCurPoiItem = mFirstPoiItem;
                    doSearchQuery(true, "", result.getRegeocodeAddress().getCity(), result
                            .getRegeocodeQuery().getPoint());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        };

        mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isHandMoveMap is cleared so the camera move below does not reverse-geocode and
                // replace the list just clicked; any exception is printed and the click is
                // ignored.
                try {
                    mAddressAdapter.setSelectPosition(position);
                    isHandMoveMap = false;
                    mIvLocation.setImageResource(R.mipmap.im_location_gps_black);
                    mIvLocation.setColorFilter(Color.BLACK);
                    // In search mode mCurPoiItem keeps the pre-search place, so its city still
                    // scopes further searches and hideInputSearchPoi returns the camera there.
                    if (!isSearchMode) {
                        mCurPoiItem = mAddressAdapter.getData().get(position);
                    }
                    double lat = mAddressAdapter.getData().get(position).getLatLonPoint().getLatitude();
                    double lng = mAddressAdapter.getData().get(position).getLatLonPoint().getLongitude();
                    moveMapCamera(lat, lng);
                    refleshSelectByListMark(lat, lng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because afterTextChanged already runs a
                // search on every edit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardHelper.hideKeyboard(mSearchText);
                    return true;
                }
                return false;
            }
        });

        mCancelBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mIvLocation.setOnClickListener(this);
        mSearchTitleTab.setOnClickListener(this);
        mCancelSearchBtn.setOnClickListener(this);
        mSearchText.setOnClickListener(this);
    }

    /**
     * 定位成功后回调
     * @param amapLocation 定位返回实体对象
     */
    @Override
    public void onCallLocationSuc(AMapLocation amapLocation) {
        // Kept so that locate can reuse this fix without asking LocationHelper again.
        location = amapLocation;
        doWhenLocationSucess();
    }

    /**
     * 搜索功能实现逻辑: 输入内容变化时进行搜索,再将搜索结果添加到mAddressAdapter里面
     */
    private void searchPoiLogic() {
        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the list and the adapter's input string; any other text runs a
                // refresh keyword search in the current city with no bound, so results are
                // city-wide. Each edit replaces mQuery, and replies to earlier edits then fail the
                // equality check in onPoiSearched.
                if (s != null) {
                    if (s.length() == 0) {
                        mDatas.clear();
                        mAddressAdapter.setInputStr("");
                        mAddressAdapter.setNewData(mDatas);
                    } else {
                        String city = "";
                        if (mCurPoiItem != null) {
                            city = mCurPoiItem.getCityName();
                        }
                        doSearchQuery(true, s.toString(), city, null);
                    }
                }

            }
        });
    }

    /**
     * 刷新位置标记,用来标记从Poi列表中选择的位置
     * @param latitude
     * @param longitude
     */
    private void refleshSelectByListMark(double latitude, double longitude) {
        // Created once on first use and then reused; it stays hidden after drags and locate until
        // this method shows it again.
        if (mSelectByListMarker == null) {
            mSelectByListMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.im_location_red)))
                    .draggable(true));
        }
        mSelectByListMarker.setPosition(new LatLng(latitude, longitude));
        if (!mSelectByListMarker.isVisible()) {
            mSelectByListMarker.setVisible(true);
        }
    }

    private void initPermission() {
        // Runtime checks apply only from API 23; all four must already be granted to start
        // location at once, otherwise all four are requested together. Below API 23 location
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
            int locatonPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]);
            int coarsePermission = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[2]);
            int extraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[3]);
            if (storagePermission == PackageManager.PERMISSION_GRANTED
                    && locatonPermission == PackageManager.PERMISSION_GRANTED
                    && coarsePermission == PackageManager.PERMISSION_GRANTED
                    && extraPermission == PackageManager.PERMISSION_GRANTED) {
                mLocationHelper.startLocation();
            } else {
                ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            mLocationHelper.startLocation();
        }
    }

    /**
     * 定位成功需要执行的逻辑
     */
    private void doWhenLocationSucess() {
        // Cleared so the camera animation below is not taken as a user drag, which would
        // reverse-geocode the same point a second time.
        isHandMoveMap = false;
        //将当前定位转换为poi对象
        mFirstPoiItem = DataConversionUtils.changeToPoiItem(location);
        mCurPoiItem = mFirstPoiItem;
        //搜索定位点周边的poi
        doSearchQuery(true, "", location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
        //移动地图视角位置到中心
        moveMapCamera(location.getLatitude(), location.getLongitude());
        //刷新定位到的位置标记
        refleshLocationMark(location.getLatitude(), location.getLongitude());
    }

    /**
     * 刷新当前位置标记
     * @param latitude
     * @param longitude
     */
    private void refleshLocationMark(double latitude, double longitude) {
        // Blue location marker, created lazily on the first fix and then only moved.
        if (mLocationGpsMarker == null) {
            mLocationGpsMarker = mAMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.mipmap.im_location_blue)))
                    .draggable(true));
        }
        mLocationGpsMarker.setPosition(new LatLng(latitude, longitude));
    }

    /**
     * 移动地图到中心
     * @param latitude
     * @param longitude
     */
    private void moveMapCamera(double latitude, double longitude) {
        // Uses the zoom field, so a return to the user's position keeps their last zoom: after a
        // drag at zoom 17, locate animates at 17, not at the initial 14.
        if (mAMap != null) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(latitude, longitude), zoom));
        }
    }

    /**
     * 根据经纬度获取地址信息
     * @param latitude
     * @param longitude
     */
    private void getAddressInfoByLatLong(double latitude, double longitude) {
        // A new GeocodeSearch each call; the query uses radius 3000 and AMap coordinates, and the
        // reply arrives asynchronously in mOnGeocodeSearchListener.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 3000, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        geocodeSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
    }

    /**
     * 底部抽屉的监听事件
     */
    private float preSlideOffset;
    /**
     * preSlideOffset holds the last slide offset, so onSlide can tell direction. isExpanding and
     * isClosing latch after the first resize of a slide and are cleared when the sheet settles, so
     * each slide resizes the map once.
     */
    private boolean isExpanding, isClosing;

    private void poiBehaviorLogic() {
        behavior = BottomSheetBehavior.from(bottom_sheet);
        //设置折叠状态高度
        behavior.setPeekHeight(DensityUtils.getScreenHeight(this) / 3);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    preSlideOffset = 1;
                    isExpanding = false;
                    // Settling in either state also resets the offset baseline (1 expanded, 0
                    // collapsed) and resizes the map only if it is not already the matching
                    // height.
                    if (mMapTab.getHeight() != DensityUtils.getScreenHeight(ImShareLocationActivity.this) * 1 / 3) {
                        scaleMapView(SCALE_SMALL);
                    }
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {//如果是折叠状态,则隐藏输入键盘
                    preSlideOffset = 0;
                    isClosing = false;

                    // The title tab is GONE only while the search UI is shown, so collapsing with
                    // an empty search box leaves search mode.
                    if (TextUtils.isEmpty(mSearchText.getText().toString()) && mSearchTitleTab.getVisibility() == View.GONE) {
                        hideInputSearchPoi();
                    }

                    if (mMapTab.getHeight() != DensityUtils.getScreenHeight(ImShareLocationActivity.this) * 2 / 3) {
                        scaleMapView(SCALE_LARGE);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                // Example: the baseline is 0 and the sheet settles upward to 0.1, so the delta is
                // +0.1. The map shrinks to one third and isExpanding latches until STATE_EXPANDED.
                // Upward moves while the finger is still dragging do not resize. Any downward move
                // enlarges the map at once.
                if (isExpanding || isClosing) return;
                float deltaOffset = slideOffset - preSlideOffset;
                preSlideOffset = slideOffset;

                if (deltaOffset > 0 && behavior.getState() != BottomSheetBehavior.STATE_DRAGGING) {
                    isExpanding = true;
                    scaleMapView(SCALE_SMALL);

                } else if (deltaOffset < 0) {
                    isClosing = true;
                    scaleMapView(SCALE_LARGE);
                }

            }
        });
    }

    /**
     * 调整地图区域高度
     * @param count 1=屏幕的三分之一高度 2=屏幕的三分之二的高度
     */
    private void scaleMapView(int count) {
        // The cast requires mMapTab's parent to be a CoordinatorLayout. With integer math on a
        // 1920 px screen, count 2 gives 1280 and count 1 gives 640.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mMapTab.getLayoutParams();
        params.height = DensityUtils.getScreenHeight(this) * count / 3;
        mMapTab.setLayoutParams(params);
    }

    /**
     * 启动定位图标的平移动画
     */
    private void startTransAnimator() {
        // Skipped while running, so rapid camera finishes do not restart the bounce midway.
        if (mTransAnimator != null && !mTransAnimator.isRunning()) {
            mTransAnimator.start();
        }
    }
    //</editor-fold>

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView; other views are
        // ignored.
        if (v == mCancelBtn) {
            onBackPressed();
        } else if (v == mSendBtn) {
            sendLocation();
        } else if (v == mIvLocation) {
            locate();
        } else if (v == mSearchTitleTab) {
            displayInputSearchPoi();
        } else if (v == mCancelSearchBtn) {
            hideInputSearchPoi();
        } else if (v == mSearchText) {
            clickSearchText();
        }
    }

    private void clickSearchText() {
        // A tap on the search box expands a collapsed sheet only while the search UI is shown.
        if (mSearchTab.getVisibility() == View.VISIBLE && behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Setting the text to empty fires afterTextChanged, which empties the list, so search starts
     * with a blank list; the nearby results remain in mBeforeDatas.
     */
    private void displayInputSearchPoi() {
        //先清空数据
        mSearchText.setText("");

        // The center pin is hidden and camera-finish handling is suspended while searching.
        isSearchMode = true;
        mIvCenterLocation.setVisibility(View.GONE);
        mSearchTitleTab.setVisibility(View.GONE);
        mSearchTab.setVisibility(View.VISIBLE);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        //唤起键盘
        KeyboardHelper.showKeyboard(mSearchText, false);
    }

    private void hideInputSearchPoi() {
        // The nearby list is restored only when leaving real search mode with a non-empty
        // snapshot; otherwise the list is left as it is.
        if (mAddressAdapter != null && isSearchMode && mBeforeDatas != null && !mBeforeDatas.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(mBeforeDatas);
            mAddressAdapter.setNewData(mDatas);
            mRecyclerView.smoothScrollToPosition(0);
            isHandMoveMap = false;
        }
        isSearchMode = false;
        mIvCenterLocation.setVisibility(View.VISIBLE);
        mSearchTitleTab.setVisibility(View.VISIBLE);
        mSearchTab.setVisibility(View.GONE);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        KeyboardHelper.hideKeyboard(mSearchText);
        // Returns the camera to the current selection and moves the blue location marker to that
        // point as well.
        if (mCurPoiItem != null) {
            double latitude = mCurPoiItem.getLatLonPoint().getLatitude();
            double longtitude = mCurPoiItem.getLatLonPoint().getLongitude();
            moveMapCamera(latitude, longtitude);
            refleshLocationMark(latitude, longtitude);
        }
    }

    /**
     * 定位点方法
     */
    private void locate() {
        // The tinted GPS icon marks that the view follows the device again; the list marker is
        // hidden.
        mIvLocation.setImageResource(R.mipmap.im_location_gps_green);
        mIvLocation.setColorFilter(Color.parseColor("#3770EB"));
        if (mSelectByListMarker != null) {
            mSelectByListMarker.setVisible(false);
        }
        //当定位为空时,重新获取定位;如果不为空,则直接掉用定位成功后执行的方法
        if (location == null) {
            mLocationHelper.startLocation();
        } else {
            doWhenLocationSucess();
        }
    }

    private void sendLocation() {
        if (mAddressAdapter != null) {
            // The selection is clamped into the list. Example: -1 becomes 0, the first row; 12
            // with 10 rows becomes 9. An empty list sends nothing, and the screen stays open.
            int position = mAddressAdapter.getSelectPosition();
            if (position < 0) {
                position = 0;
            } else if (position >= mAddressAdapter.getData().size()) {
                position = mAddressAdapter.getData().size() - 1;
            }
            if (mAddressAdapter.getData() != null && !mAddressAdapter.getData().isEmpty()) {
                PoiItem poiItem = mAddressAdapter.getData().get(position);
                Intent intent = new Intent();
                // The caller reads the PoiItem back from this extra after RESULT_OK.
                intent.putExtra(RESULT_DATA, poiItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private boolean isSearchMode() {
        // True only when the search UI is active and text is present, so paging with an emptied
        // box goes on as a nearby search.
        if (isSearchMode && mSearchText != null && !TextUtils.isEmpty(mSearchText.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        String query = "";
        if (isSearchMode()) {
            query = mSearchText.getText().toString();
        }
        String city = "";
        if (mCurPoiItem != null) {
            city = mCurPoiItem.getCityName();
        }
        LatLonPoint latLonPoint = null;
        if (!isSearchMode() && mCurPoiItem != null) {
            latLonPoint = mCurPoiItem.getLatLonPoint();
        }
        doSearchQuery(false, query, city, latLonPoint);
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(boolean isRefresh, String keyword, String city, LatLonPoint latLonPoint) {
        // Every call builds a new mQuery (keyword, no type, city), so only the latest request can
        // be accepted.
        if (isRefresh) {
            pageNum = 0;
        } else {
            pageNum++;
        }
        mQuery = new PoiSearch.Query(keyword, "", city);
        // 设置每页最多返回多少条poiitem
        mQuery.setPageSize(10);
        // 设置查询页码
        mQuery.setPageNum(pageNum);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        // Only with a point is the search limited to a circle of radius 10000 around it, with the
        // flag set for distance ordering; without one it covers the city.
        if (latLonPoint != null) {
            mPoiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000, true));
        }
        mPoiSearch.searchPOIAsyn();
    }

    /**
     * 加载更多失败
     */
    private void loadMoreFail() {
        // The page number is rolled back so a retry asks for the same page. Example: page 2 fails,
        // pageNum returns to 1, and the next load-more asks for 2 again. A failed refresh leaves
        // it at 0.
        mAddressAdapter.setEnableLoadMore(true);
        if (pageNum > 0) {
            pageNum--;
        }
        mAddressAdapter.loadMoreFail();
    }

    /**
     * 处理搜索结果
     * @param poiResult
     */
    private void dealPoiDatas(PoiResult poiResult) {
        //poi搜索成功
        if (pageNum == PAGE_FIRST) {//第一页
            // A first page replaces the list; the current-place row goes first only outside search
            // mode.
            mDatas.clear();
            //将第一个POI添加到List
            if (mFirstPoiItem != null && !isSearchMode) {
                mDatas.add(0, mFirstPoiItem);
            }
        }
        //将搜索到的poi item对象添加到列表
        if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
            mDatas.addAll(poiResult.getPois());
        }
        // The adapter gets the trimmed search text with each new page, and the list jumps to the
        // top even after a load-more.
        mAddressAdapter.setInputStr(mSearchText.getText().toString().trim());
        mAddressAdapter.setNewData(mDatas);
        mRecyclerView.smoothScrollToPosition(0);
        // Fewer than 10 results marks the last page, and true on the first page hides the end
        // footer. Exactly 10 is treated as possibly more, so the next page may come back empty and
        // end there. A null list counts as complete.
        if (poiResult.getPois() != null && poiResult.getPois().size() < PAGE_SIZE) {
            mAddressAdapter.loadMoreEnd(pageNum == PAGE_FIRST);
        } else {
            mAddressAdapter.loadMoreComplete();
        }
    }

    private static final int PAGE_SIZE = 10;

    /**
     * 将点击的位置告诉键盘隐藏,重写Activity该方法,点击任意位置时,调用该方法中的编辑框隐藏方法
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through editOutHideKeyboard, which must itself pass events on to the
        // views.
        return editOutHideKeyboard(ev);
    }

    /**
     * 当焦点控件是输入框且点击事件不在其内时,返回true;否则返回false
     * @param v     控件
     * @param event 点击事件对象
     * @return 是否隐藏键盘
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // Coordinates are compared in window space with strict bounds. Example: a box at left 40
        // and 600 wide counts x=40 and x=640 as outside, so the keyboard hides.
        boolean isShould = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的不是输入框区域，需要隐藏键盘
                isShould = true;
            }
        }
        return isShould;
    }

    /**
     * 点击任意部位用于软键盘的隐藏
     * @param ev
     * @return
     */
    protected boolean editOutHideKeyboard(MotionEvent ev) {
        boolean handle = false;
        try {
            // On ACTION_DOWN the keyboard is hidden if an EditText has focus and the touch falls
            // outside it; the event is then dispatched normally.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    if (imm != null && v != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                handle = true;
            }
            if (handle || onTouchEvent(ev)) {
                handle = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handle;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once on first focus: the sheet gets the screen height minus 200dp and the map two
        // thirds. Example: 1920 px at 3x density gives 1920 - 600 = 1320.
        if (!setBottomSheetHeight) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottom_sheet.getLayoutParams();
            params.height = DensityUtils.getScreenHeight(this) - DensityUtils.dp2px(this, 200);
            bottom_sheet.setLayoutParams(params);
            setBottomSheetHeight = true;
            scaleMapView(SCALE_LARGE);
        }
    }

    /**
     * Handles replies for both refreshes and load-more pages.
     */
    class onPoiSearchLintener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

        }

        /**
         * poi搜索结果返回
         * @param poiResult
         * @param resultCode
         */
        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            // Success is accepted only for the query still stored in mQuery; failures and replies
            // to superseded queries both go to loadMoreFail.
            if (resultCode == AMapException.CODE_AMAP_SUCCESS
                    && poiResult != null && poiResult.getQuery() != null
                    && poiResult.getQuery().equals(mQuery)) {
                dealPoiDatas(poiResult);
                // Only nearby results are copied, so hideInputSearchPoi never restores a keyword
                // list.
                if (!isSearchMode) {
                    mBeforeDatas.clear();
                    mBeforeDatas.addAll(mDatas);
                }
            } else {
                loadMoreFail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // MapView and LocationHelper are released here; the POI search reference is dropped.
        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
        if (mLocationHelper != null) {
            mLocationHelper.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each Activity lifecycle call forwarded to it, as in onPause and
        // onSaveInstanceState below.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Because the check starts from length > 0, an empty result array counts as a refusal,
            // and no location request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Every result must be granted: a refusal shows a toast, otherwise location
                // starts.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (!granted) {
                    Toastor.showShort(this, "请开启相关定位权限");
                } else {
                    mLocationHelper.startLocation();
                }
            }
        }
    }
}
