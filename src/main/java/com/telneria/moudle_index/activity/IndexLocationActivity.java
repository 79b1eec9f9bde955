/*
 * City picker screen that loads every city from a bundled city.json asset and shows them in a
 * sectioned list with a side index bar. A search overlay filters cities by name or pinyin prefix,
 * and the current location comes from both a location listener and EventBus LocationEvents. Hot
 * cities come later from the presenter and are spliced into the same list that the adapter and
 * section decoration were given. Picking a city ends in dismiss, which stores the city and returns
 * it as JSON. The listener and EventBus registrations made here are undone in onDestroy.
 */
package com.telneria.moudle_index.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.event.LocationEvent;
import com.telneria.lib_common.location.model.AllCitys;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.StringUtil;
import com.telneria.lib_common.utils.ViewUtils;
import com.telneria.lib_common.widget.citypicker.SideIndexBar;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.R2;
import com.telneria.moudle_index.adapter.CityListAdapter;
import com.telneria.moudle_index.adapter.CitySearchListAdapter;
import com.telneria.moudle_index.contract.XFeteIndexLocationContract;
import com.telneria.moudle_index.decoration.SectionItemDecoration;
import com.telneria.moudle_index.listener.InnerListener;
import com.telneria.moudle_index.model.HotCityResModel;
import com.telneria.moudle_index.presenter.XFeteLocationPresenter;
import com.telneria.moudle_xfete_common.XFeteConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.util.InputMethodUtils;

/**
 * @Description: 城市选择
 */
@Route(path = "/moudle_index/IndexLocationActivity")
public class IndexLocationActivity extends BaseMVPActivity<XFeteIndexLocationContract.IView, XFeteLocationPresenter>
        implements XFeteIndexLocationContract.IView, SideIndexBar.OnIndexTouchedChangedListener, InnerListener {


    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.indexBar)
    SideIndexBar mIndexBar;
    @BindView(R2.id.tv_toast)
    TextView tv_toast;
    @BindView(R2.id.tv_current_location_city)
    TextView mTvLocation;
    @BindView(R2.id.rl_search_layout)
    RelativeLayout mRlSearchLayout;
    @BindView(R2.id.iv_search_clear)
    ImageView mIvClear;
    @BindView(R2.id.edit_location_search)
    EditText editText_search;
    @BindView(R2.id.empty_view)
    View mEmptyView;
    @BindView(R2.id.recyclerSearch)
    RecyclerView mSearchRecyclerView;
    @BindView(R2.id.iv_location_fresh)
    ImageView iv_location_fresh;

    private LinearLayoutManager mLayoutManager;
    /**
     * Flattened city list; the first one or two entries can be section marker rows whose pinyin is
     * a section label. The same list object is passed to SectionItemDecoration and CityListAdapter
     * and later changed in place.
     */
    private List<City> mAllCities;
    private List<City> mHotCities;
    private List<City> mHistoryCities;
    private CityListAdapter mAdapter;

    private List<City> mResults;

    private CitySearchListAdapter mSearchAdapter;

    /**
     * Backing list of mSearchAdapter; it is cleared and refilled in place and never replaced, so
     * the adapter keeps the same instance.
     */
    private List<City> mSearchResults;

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_index_location_activity;
    }

    @Override
    protected int getActionBarId() {
        return R.id.ll_location_title;
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Transparent status bar with dark icons, suiting the translucent layout requested above.
        StatusBarUtils.setStatusBarColor(this, 0x00000000);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // Minimum width is a quarter of the screen width left after 130dp; for example, a 1080px
        // screen with dp2px(130)=390 gives (1080-390)/4 = 172px.
        mTvLocation.setMinWidth((ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(130)) / 4);
        // Registration is needed for onEventMainThread to receive LocationEvents; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // Must run first, because the decoration and adapter below take mAllCities, mHistoryCities
        // and mHotCities in their constructors.
        initCityData();
        setNeedSmartHideInputMethod(false);
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        //add ItemDecoration
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities));
        //init city list
        mAdapter = new CityListAdapter(IndexLocationActivity.this, mAllCities, mHistoryCities, mHotCities);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // 搜索
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSearchRecyclerView.setHasFixedSize(true);
        mSearchResults = new ArrayList<>();
        mSearchAdapter = new CitySearchListAdapter(R.layout.xfete_index_locaiotn_city_item, mSearchResults, this);
        mSearchRecyclerView.setAdapter(mSearchAdapter);

        // setOverlayTextView returns the bar, which lets the listener call be chained.
        mIndexBar.setOverlayTextView(tv_toast).setOnIndexChangedListener(IndexLocationActivity.this);


        // Location starts as soon as the views are ready; the refresh icon repeats this on demand.
        getLocation();

    }

    private void initCityData() {
        // History is only loaded when none is held yet, so a repeat call keeps the current list.
        if (mHistoryCities == null || mHistoryCities.isEmpty()) {
            mHistoryCities = LocationUtils.getInstance().getHistoryCity();
        }
        //热门城市
        if (mHotCities == null || mHotCities.isEmpty()) {
            // Hot cities start empty and are filled only by getHocityListSuccessed.
            mHotCities = new ArrayList<>();
        }


        String cityJson = StringUtil.getStringFormAsstes(this, "city.json");

        AllCitys cityes = new Gson().fromJson(cityJson, AllCitys.class);
        // Provinces' nested lists are flattened in file order, one City per entry, with an empty
        // string passed as the fifth constructor argument.
        List<AllCitys.CityBean> jsonCities =
                cityes.getCity();
        mAllCities = new ArrayList<>();
        City newCity;
        for (int i = 0; i < jsonCities.size(); i++) {
            AllCitys.CityBean bean = jsonCities.get(i);
            for (int j = 0; j < bean.getLists().size(); j++) {
                AllCitys.CityBean.ListsBean listsBean = bean.getLists().get(j);
                newCity = new City(listsBean.getName(), listsBean.getProvinceName(), listsBean.getPinyin(), listsBean.getCode(), "",
                        listsBean.getProvinceCode());
                mAllCities.add(newCity);
            }
        }
        if (mHistoryCities.size() > 0) {
            // Only when history exists, a marker row with pinyin "历史记录" goes to index 0;
            // searchCity skips rows with that pinyin, so the marker never shows up as a search
            // result.
            mAllCities.add(0, new City("武汉", "湖北", "历史记录", "101200101"));
        }
        mResults = mAllCities;

    }

    @OnClick({R2.id.tv_current_location_city, R2.id.iv_back, R2.id.iv_location_fresh, R2.id.tv_location_cancel,
            R2.id.edit_location_search, R2.id.iv_search_clear})
    void onClick(View v) {
        // Back and cancel close the search overlay first when it is open, and only finish the
        // screen when it is already hidden.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.tv_location_cancel) {
            if (mRlSearchLayout.getVisibility() == View.VISIBLE) {
                mRlSearchLayout.setVisibility(View.GONE);
                mIvClear.setVisibility(View.GONE);
                // Clearing the text also fires onPhoneTextChanged, which empties the results and
                // hides the clear and empty views.
                editText_search.setText("");

                editText_search.clearFocus();
                // Turning off touch focus means the next tap on the field reaches the branch
                // below, which turns focus back on and opens the keyboard.
                editText_search.setFocusableInTouchMode(false);
                InputMethodUtils.close(IndexLocationActivity.this);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_location_fresh) {
            getLocation();
        } else if (v.getId() == R.id.edit_location_search) {
            if (!editText_search.isFocusableInTouchMode()) {
                editText_search.setFocusableInTouchMode(true);
                editText_search.requestFocus();

                InputMethodUtils.showInputMethod(IndexLocationActivity.this);
            }
            if (mRlSearchLayout.getVisibility() == View.GONE) {
                mRlSearchLayout.setVisibility(View.VISIBLE);
                // The clear icon comes back only when the field still holds text.
                if (!TextUtils.isEmpty(editText_search.getText().toString())) {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        } else if (v.getId() == R.id.iv_search_clear) {
            editText_search.setText("");
        } else if (v.getId() == R.id.tv_current_location_city) {
            // While there is no located city, because location is pending or failed, tapping the
            // city does nothing.
            if (BaseApplication.getApplication().getLocationCity() == null) {
                return;
            }
            dismiss(Activity.RESULT_OK, BaseApplication.getApplication().getLocationCity());
        }
    }


    /**
     * Runs on every text change, including programmatic setText calls, and rebuilds the results by
     * a full linear scan each time.
     */
    @OnTextChanged(R2.id.edit_location_search)
    void onPhoneTextChanged(Editable s) {
        String keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            mIvClear.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);

            mSearchResults.clear();
            mSearchAdapter.notifyDataSetChanged();
        } else {
            mIvClear.setVisibility(View.VISIBLE);
            mSearchResults.clear();

            mSearchResults.addAll(searchCity(keyword));
            // The empty view appears only for a non-empty keyword with no match; both branches
            // refresh the adapter.
            if (mSearchResults.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                mSearchAdapter.notifyDataSetChanged();
            } else {
                mEmptyView.setVisibility(View.GONE);
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 按照关键字搜索：城市名包含关键字或拼音以关键字开头
     */
    private List<City> searchCity(final String keyword) {
        List<City> results = new ArrayList<>();
        for (int i = 0; i < mAllCities.size(); i++) {
            City city = mAllCities.get(i);
            // Skips the history and hot-city marker rows, so only real cities can match.
            if ("历史记录".equals(city.getPinyin()) || "热门搜索".equals(city.getPinyin())) {
                continue;
            }
            // Matching is case-sensitive: "汉" matches the name "武汉" through contains, while a
            // pinyin match needs the keyword to be that pinyin's exact prefix.
            if (city.getName().contains(keyword) || city.getPinyin().startsWith(keyword)) {
                results.add(city);
            }
        }

        return results;
    }


    private void getLocation() {
        // The refresh icon spins and both it and the location text are disabled while a location
        // is pending; the callbacks below enable them again.
        iv_location_fresh.startAnimation(ViewUtils.getRoteAnim());
        iv_location_fresh.setEnabled(false);
        mTvLocation.setText("定位中...");
        mTvLocation.setEnabled(false);
        LocationUtils.getInstance().getLocation(locationListener, 3000, true, true);
    }


    /**
     * A location whose city is null is handled exactly like a timeout.
     */
    LocationUtils.LocationListener locationListener = new LocationUtils.LocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getCity() == null) {
                onGetLocationTimeOut(null);
            } else {
                City city = new City(location.getCity(), location.getProvince(), location.getLatitude(), location.getLongitude());
                LocationUtils.getInstance().setLocationCity(city);

                // Failures while updating the views are only printed, so the located city stays
                // stored even if the display is not refreshed.
                try {
                    mTvLocation.setText(location.getCity());
                    iv_location_fresh.clearAnimation();
                    iv_location_fresh.setEnabled(true);
                    mTvLocation.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onGetLocationStart() {

        }

        @Override
        public void onGetLocationTimeOut(BDLocation location) {
            // On failure the stored city is cleared and the location text stays disabled, so only
            // the refresh icon can be tapped again.
            LocationUtils.getInstance().setLocationCity(null);
            try {
                mTvLocation.setText("定位失败");
                mTvLocation.setEnabled(false);
                iv_location_fresh.clearAnimation();
                iv_location_fresh.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles location results delivered over EventBus on the main thread, updating the same
     * stored city and views as the listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationEvent event) {
        if (event == null) {
            return;
        }
        // Success needs the flag, a location and a non-null city; anything else counts as failure
        // and clears the stored city.
        if (event.isSuccess() && event.getBdLocation() != null && event.getBdLocation().getCity() != null) {
            City city = new City(event.getBdLocation().getCity(), event.getBdLocation().getProvince(), event.getBdLocation().getLatitude(), event.getBdLocation().getLongitude());
            LocationUtils.getInstance().setLocationCity(city);

            mTvLocation.setText(event.getBdLocation().getCity());
            mTvLocation.setEnabled(true);
        } else {
            mTvLocation.setText("定位失败");
            LocationUtils.getInstance().setLocationCity(null);
        }
        iv_location_fresh.clearAnimation();
        iv_location_fresh.setEnabled(true);


    }

    @Override
    protected void initData() {
        // Both presenter callbacks hide this dialog again.
        showProgressDialog();
        mPresenter.getHocityList();
    }


    /**
     * 侧边索引变化时滚动到对应分组
     */
    @Override
    public void onIndexChanged(String section, int position) {
        // Touching a letter on the side index bar scrolls the main list to that section.
        mAdapter.scrollToSection(section);
    }


    /**
     * 关闭界面
     *
     * @param resultCode
     * @param bean
     */
    @Override
    public void dismiss(int resultCode, City bean) {
        // The chosen city is stored in LocationUtils and also serialized with Gson into the result
        // intent under REQUEST_CITY_KEY, so the caller has to parse JSON.
        Intent intent = new Intent();
        LocationUtils.getInstance().setChooseCity(bean);

        intent.putExtra(XFeteConstant.REQUEST_CITY_KEY, new Gson().toJson(bean));
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    protected XFeteLocationPresenter createPresenter() {
        return new XFeteLocationPresenter();
    }

    @Override
    protected XFeteIndexLocationContract.IView createView() {
        return this;
    }

    @Override
    public void getHocityListSuccessed(HotCityResModel hotCityResModel) {
        hideProgressDialog();
        // With null or empty data, nothing changes and no hot-city section is added.
        if (hotCityResModel.getData() != null && hotCityResModel.getData().size() > 0) {
            for (int i = 0; i < hotCityResModel.getData().size(); i++) {
                HotCityResModel.DataBean data = hotCityResModel.getData().get(i);
                // Each hot city gets the pinyin "热门搜索", the same label as the hot section's marker
                // row.
                mHotCities.add(new City(data.getCity_name(), data.getParent_name(), "热门搜索", data.getCity_code(), data.getParent_name(), data.getParent_code()));
            }

            //将热门城市分组放置到全城市中
            if (mHistoryCities.size() > 0) {
                mAllCities.add(1, new City("武汉", "湖北", "热门搜索", "101200101"));
            } else {
                mAllCities.add(0, new City("武汉", "湖北", "热门搜索", "101200101"));
            }
            // A single full refresh covers the added rows; the decoration holds the same list
            // object, so it sees them as well.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHocityListFailed() {
        // On failure the list just stays without a hot-city section.
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both the location listener and EventBus, so neither can call back into a
        // destroyed screen.
        LocationUtils.getInstance().unregisterListener(locationListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void locate() {

    }
}
