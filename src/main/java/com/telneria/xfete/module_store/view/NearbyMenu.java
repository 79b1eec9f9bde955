/*
 * Shows a dropdown with a left list of fixed entries ("all", "nearby", "area") and a right list
 * that holds either five preset distances or the current city's districts, which it fetches
 * through the presenter. The left entry picks what the right pane shows: "nearby" fills it
 * locally, "area" shows a spinner until onQueryCityDistrictSucceed or onQueryCityDistrictFailed
 * arrives, and "all" empties both right lists and reports at once. Picking a right item stores it,
 * clears the other right selection, and passes the left, district and distance choice to the
 * listener. setSelectedParams restores an earlier choice, and the isNeedReset flag stops that
 * restore from reporting through the "all" branch.
 */
package com.telneria.xfete.module_store.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.view.CircularProgressDrawable;
import com.telneria.xfete.module_store.adapter.DistrictAdapter;
import com.telneria.xfete.module_store.adapter.LeftAdapter;
import com.telneria.xfete.module_store.adapter.NearbyBeanAdapter;
import com.telneria.xfete.module_store.contract.NearbyContract;
import com.telneria.xfete.module_store.model.javabean.District;
import com.telneria.xfete.module_store.model.javabean.LeftBean;
import com.telneria.xfete.module_store.model.javabean.NearbyBean;
import com.telneria.xfete.module_store.presenter.NearbyPresenter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页 附近的下拉菜单。
 */
public class NearbyMenu extends PartShadowPopupView implements NearbyContract.IView {

    private boolean mLoadingDistrict = false;

    /**
     * Null until onCreate looks them up, which is why the show and hide progress methods check
     * them before touching any view.
     */
    private ImageView mIvMainProgress;
    private ImageView mIvRightProgress;

    private RecyclerView mRvLeft;
    private RecyclerView mRvRight;

    private LeftAdapter mLeftAdapter;
    private OnNearbyMenuItemSelectedListener mListener;

    /**
     * 当前的左边的项。 (非商圈的项)
     */
    private LeftBean mCurrentLeftBean;

    /**
     * The tags "all", "nearby" and "area" are the strings the left-item callback and
     * onQueryCityDistrictSucceed compare against; hasNearbyDistrict adds and removes the
     * mDefaultNearby instance itself.
     */
    private LeftBean mDefaultAll = new LeftBean("all", "全部");
    private LeftBean mDefaultNearby = new LeftBean("nearby", "附近");
    private LeftBean mDefaultArea = new LeftBean("area", "区域");

    /**
     * 是否需要恢复已选择的数据。默认为false。
     * 通过 setSelectedParams 恢复选中项时为true，此时选中"全部"不会回调监听器。
     */
    private boolean isNeedReset = false;

    /**
     * Created with the menu, but it only reports back to this view after attachView has been
     * called.
     */
    private NearbyPresenter mPresenter = new NearbyPresenter();

    public LeftBean getDefaultAll() {
        return mDefaultAll;
    }

    public void attachView() {
        mPresenter.attachView(this);
    }

    public void detachView() {
        mPresenter.detachView();
    }

    /**
     * 主进度条
     */
    private CircularProgressDrawable mProgressDrawableMain;

    /**
     * 右边进度条
     */
    private CircularProgressDrawable mProgressDrawableRight;

    private List<LeftBean> mLeftBeanList;

    /**
     * 商圈列表
     */
    private List<District> mDistrictList;

    private DistrictAdapter mDistrictAdapter;

    /**
     * 附近算法Bean.
     */
    private List<NearbyBean> mNearbyBeanList;

    private NearbyBeanAdapter mNearbyBeanAdapter;

    public interface OnNearbyMenuItemSelectedListener {

        /**
         * 当某个项选择。
         *
         * @param leftBean      当前左部分选择的项目
         * @param district      当前商圈选择的item.可能为null
         * @param nearbyBean    当前附近选择的item.可能为null.
         */
        void onItemSelected(LeftBean leftBean, District district, NearbyBean nearbyBean);
    }


    /**
     * Holds the five preset distances; each "nearby" pick copies them into mNearbyBeanList, so the
     * "all" branch can clear the adapter's list without losing the presets.
     */
    private List<NearbyBean> mNearlyList;

    /**
     * Each right-list callback sets one of these two and nulls the other, so a right pick reports
     * either a district or a distance.
     */
    private District mCurrentDistrict;

    private NearbyBean mCurrentNearbyBean;

    public NearbyMenu(Context context) {
        super(context);

        // The main and right spinners use separate drawables so each can be started and stopped on
        // its own.
        mProgressDrawableMain = new CircularProgressDrawable.Builder()
                .color(context.getResources().getColor(R.color.c_64955)).build();

        mProgressDrawableRight = new CircularProgressDrawable.Builder()
                .color(context.getResources().getColor(R.color.c_64955)).build();

        mLeftBeanList = new ArrayList<>();
        mLeftBeanList.add(mDefaultAll);
        mLeftBeanList.add(mDefaultNearby);
        mLeftBeanList.add(mDefaultArea);

        mNearlyList = new ArrayList<NearbyBean>();
        mNearlyList.add(new NearbyBean(NearbyBean.DISTANCE_1));
        mNearlyList.add(new NearbyBean(NearbyBean.DISTANCE_3));
        mNearlyList.add(new NearbyBean(NearbyBean.DISTANCE_5));
        mNearlyList.add(new NearbyBean(NearbyBean.DISTANCE_10));
        mNearlyList.add(new NearbyBean(NearbyBean.DISTANCE_10_P));

        mLeftAdapter = new LeftAdapter(context, mLeftBeanList)
                .setOnLeftItemSelectedListener(new LeftAdapter.OnLeftItemSelectedListener() {

                    @Override
                    public void onItemSelected(LeftBean bean, int position) {
                        // Stored before branching, so that a district result arriving later can
                        // check whether "area" is still the current left item.
                        mCurrentLeftBean = bean;
                        // The distances are local, so the right pane is filled and shown at once,
                        // with the stored distance highlighted, and any restore ends here.
                        if ("nearby".equals(bean.getTag())) {
                            mNearbyBeanList.clear();
                            mNearbyBeanList.addAll(mNearlyList);
                            mNearbyBeanAdapter.setSelectedDistance(mCurrentNearbyBean);
                            mRvRight.setAdapter(mNearbyBeanAdapter);

                            hideRightProgress();
                            isNeedReset = false;
                        }
                        // The right list stays hidden behind the spinner until one of the district
                        // callbacks hides it again.
                        if ("area".equals(bean.getTag())) {
                            City city = getCurrentCity();
                            mPresenter.queryCityDistrict(city.getName());

                            showRightProgress();
                        }

                        if ("all".equals(bean.getTag())) {
                            // The null checks cover a call made before the constructor assigns the
                            // lists and adapters below; once assigned, both lists are emptied in
                            // place and a selected position of -1 highlights no row.
                            if (mDistrictList != null) {
                                mDistrictList.clear();
                            }
                            if (null != mDistrictAdapter) {
                                if (mDistrictList == null) {
                                    mDistrictList = new ArrayList<>();
                                }
                                mDistrictAdapter.setData(mDistrictList);
                                mDistrictAdapter.setmSelectedPosition(-1);
                                mDistrictAdapter.notifyDataSetChanged();
                            }

                            if (mNearbyBeanList != null) {
                                mNearbyBeanList.clear();
                            }
                            if (null != mNearbyBeanAdapter) {
                                if (mNearbyBeanList == null) {
                                    mNearbyBeanList = new ArrayList<>();
                                }
                                mNearbyBeanAdapter.setData(mNearbyBeanList);
                                mNearbyBeanAdapter.setmSelectedPosition(-1);
                                mNearbyBeanAdapter.notifyDataSetChanged();
                            }

                            mCurrentNearbyBean = null;
                            mCurrentDistrict = null;

                            // During a restore the listener is skipped and the popup stays open;
                            // either way the flag is cleared afterwards, so later picks of "all"
                            // report normally.
                            if (!isNeedReset) {
                                if (null != mListener) {
                                    mListener.onItemSelected(mCurrentLeftBean, mCurrentDistrict, mCurrentNearbyBean);
                                    dismiss();
                                }
                            }
                            isNeedReset = false;
                        }
                    }
                });

        mDistrictList = new ArrayList<>();
        mDistrictAdapter = new DistrictAdapter(context, mDistrictList)
                .setOnRightItemSelectedListener(new DistrictAdapter.OnRightItemSelectedListener() {

                    @Override
                    public void onItemSelected(District district, int position) {
                        // 清空距离列表已选的数据。
                        mCurrentDistrict = district;
                        mCurrentNearbyBean = null;

                        // The popup is dismissed only when a listener is set, unlike the distance
                        // callback below, which always dismisses.
                        if (null != mListener) {
                            mListener.onItemSelected(mCurrentLeftBean, mCurrentDistrict, mCurrentNearbyBean);
                            dismiss();
                        }
                    }
                });

        mNearbyBeanList = new ArrayList<>();
        mNearbyBeanAdapter = new NearbyBeanAdapter(context, mNearbyBeanList)
                .setOnRightNearbyItemSelectedListener(new NearbyBeanAdapter.OnRightNearbyItemSelectedListener() {

                    @Override
                    public void onItemSelected(NearbyBean bean, int position) {
                        // 清空商圈列表已选的数据。
                        mCurrentNearbyBean = bean;
                        mCurrentDistrict = null;

                        if (null != mListener) {
                            mListener.onItemSelected(mCurrentLeftBean, mCurrentDistrict, mCurrentNearbyBean);
                        }
                        dismiss();
                    }
                });

    }

    /**
     * 设置已选择的
     *
     * @param currentLeftBean       当前左部分选择的项目
     * @param district              当前商圈选择的item.可能为null
     * @param currentNearbyBean     当前附近选择的item.可能为null.
     * @return                      返回当前对象
     */
    public NearbyMenu setSelectedParams(LeftBean currentLeftBean, District district, NearbyBean currentNearbyBean) {
        // The flag is set before setSelectedLeftBean, so any left-item callback that call triggers
        // already runs in restore mode.
        isNeedReset = true;

        mCurrentDistrict = district;
        mCurrentNearbyBean = currentNearbyBean;
        mCurrentLeftBean = currentLeftBean;
        mLeftAdapter.setSelectedLeftBean(currentLeftBean);

        return this;
    }

    public NearbyMenu setOnNearbyMenuItemSelectedListener(OnNearbyMenuItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Showing inserts the "nearby" entry at index 1, between "all" and "area", only if it is
     * missing. The selected entry is read before the change and applied again afterwards. For
     * example, [all, nearby, area] with "area" selected becomes [all, area] when hidden, and
     * "area" stays selected.
     */
    public NearbyMenu hasNearbyDistrict(boolean show) {
        if (mLeftBeanList.size() > 0) {
            LeftBean leftBean = mLeftAdapter.getSelectedLeftBean();
            if (show && !mLeftBeanList.contains(mDefaultNearby)) {
                mLeftBeanList.add(1, mDefaultNearby);
            } else if (!show) {
                mLeftBeanList.remove(mDefaultNearby);
            }
            mLeftAdapter.setSelectedLeftBean2(leftBean);
        }

        return this;
    }

    private City getCurrentCity() {
        return BaseApplication.getApplication().getCurrentCity();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mRvLeft = (RecyclerView)findViewById(com.telneria.xfete.module_store.R.id.rv_left);
        mRvRight = (RecyclerView)findViewById(com.telneria.xfete.module_store.R.id.rv_right);
        mIvMainProgress = (ImageView)findViewById(com.telneria.xfete.module_store.R.id.iv_progress_main);
        mIvRightProgress = (ImageView)findViewById(com.telneria.xfete.module_store.R.id.iv_progress_right);

        mIvMainProgress.setImageDrawable(mProgressDrawableMain);
        mIvRightProgress.setImageDrawable(mProgressDrawableRight);

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvLeft.setLayoutManager(layoutManager);
        mRvLeft.setAdapter(mLeftAdapter);

        LinearLayoutManager layMng = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvRight.setLayoutManager(layMng);
        // The right pane starts on the distance adapter; it switches to districts only when a
        // district query succeeds.
        mRvRight.setAdapter(mNearbyBeanAdapter);
    }

    @Override
    protected int getImplLayoutId() {
        return com.telneria.xfete.module_store.R.layout.store_menu_nearby;
    }

    @Override
    public void onQueryCityDistrictSucceed(List<District> districtList) {
        // Results that arrive after the user has left "area" are dropped, and only the spinner is
        // hidden. For example, tapping "area" and then "nearby" keeps the distances on screen.
        if (mCurrentLeftBean == null || !"area".equals(mCurrentLeftBean.getTag())) {
            hideRightProgress();
            return;
        }
        // The list is refilled in place because the district adapter was built on this same list;
        // the stored district is then highlighted.
        mDistrictList.clear();
        mDistrictList.addAll(districtList);
        mRvRight.setAdapter(mDistrictAdapter);
        mDistrictAdapter.setSelectedDistrict(mCurrentDistrict);

        hideRightProgress();
        isNeedReset = false;
    }

    @Override
    public void onQueryCityDistrictFailed(String msg) {
        // The right list keeps its previous adapter and contents; restoring ends here.
        hideRightProgress();
        isNeedReset = false;
    }

    /**
     * Hides both lists and the right spinner, so only the main spinner is visible.
     */
    private void showMainProgress() {
        mLoadingDistrict = true;
        if (mIvMainProgress != null) {
            mProgressDrawableMain.start();
            mIvMainProgress.setVisibility(VISIBLE);
            mIvRightProgress.setVisibility(GONE);
            mProgressDrawableRight.stop();

            mRvLeft.setVisibility(INVISIBLE);
            mRvRight.setVisibility(INVISIBLE);
        }
    }

    private void hideMainProgress() {
        mLoadingDistrict = false;
        // Only the left list is shown again here; the right list stays invisible until
        // hideRightProgress runs.
        if (mIvMainProgress != null) {
            mProgressDrawableMain.stop();
            mIvMainProgress.setVisibility(GONE);
            mRvLeft.setVisibility(VISIBLE);
        }
    }

    private boolean mLoadingNearby = false;

    private void showRightProgress() {
        mLoadingNearby = true;
        // Before onCreate only the flag changes, because no views exist yet.
        if (mIvRightProgress != null) {
            mProgressDrawableRight.start();
            mIvRightProgress.setVisibility(VISIBLE);
            mRvRight.setVisibility(INVISIBLE);
        }
    }

    private void hideRightProgress() {
        mLoadingNearby = false;
        if (mIvRightProgress != null) {
            mProgressDrawableRight.stop();
            mIvRightProgress.setVisibility(GONE);
            mRvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * 把左边列表滚动到所选商圈在商圈列表中的位置。
     */
    private void setLeftRvSmoothScrollToSelectedPosition() {
        if (mRvLeft != null){
            // indexOf returns -1 when the district is absent, and the check position > 0 skips
            // both that case and index 0, which is already at the top.
            int position = mDistrictList.indexOf(mCurrentDistrict);
            if (position < mDistrictList.size() && position > 0){
                mRvLeft.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * 把附近列表滚动到所选距离的位置。
     */
    private void setRightRvSmoothScrollToSelectedPosition() {
        if (mRvRight != null){
            // For example, a stored 3 km distance sits at index 1 of the presets, so the list
            // scrolls to 1; a missing distance gives -1 and the list does not scroll.
            int position = mNearbyBeanList.indexOf(mCurrentNearbyBean);
            if (position < mNearbyBeanList.size() && position > 0){
                mRvRight.smoothScrollToPosition(position);
            }
        }
    }
}
