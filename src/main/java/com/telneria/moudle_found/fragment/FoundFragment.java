/*
 * Shows a paged list of articles with an optional banner header, asking the presenter for data and
 * drawing results when the presenter calls the IView methods. The first load and pull-to-refresh
 * reset the page counter and fetch the banner plus page one, while scrolling near the end fetches
 * the next page. mIsLoading and mHasMore gate paging, and mIsPraise lets only one praise or cancel
 * request run at a time. A praise tap updates the row at once and a failure callback undoes it;
 * praise events posted on EventBus from H5 pages apply the same change.
 */
package com.telneria.moudle_found.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.telneria.lib_common.base.BaseMVPFragment;
import com.telneria.lib_common.h5.event.H5PraiseCallbackEvent;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_found.R;
import com.telneria.moudle_found.XWAdapter;
import com.telneria.moudle_found.contract.XWContract;
import com.telneria.moudle_found.model.jsondata.DataBanner;
import com.telneria.moudle_found.model.jsondata.DataXW;
import com.telneria.moudle_found.presenter.XWPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现界面
 */
public class FoundFragment extends BaseMVPFragment<XWContract.IView, XWPresenter> implements XWContract.IView {

    /**
     * Page size sent with every article request.
     */
    private static final int DEFAULT_ROWS = 10;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    ConstraintLayout mEmptyView;


    /**
     * Backing list shared with mAdapter; it is created once in initViews, kept when the view is
     * recreated, and cleared only when a refresh response arrives.
     */
    private List<DataXW.Article> mDataList;
    private XWAdapter mAdapter;
    /**
     * Last page number the server reported; 0 marks the next response as a refresh, and loadData
     * asks for mCurrentPage + 1.
     */
    private int mCurrentPage;
    /**
     * Header row; it joins the adapter only once a matching banner item is found.
     */
    private XWAdapter.Header mHeader;
    private String mShoppingCartCount;
    /**
     * mIsLoading is true from loadData until finishLoadingProgress, and it blocks both refresh and
     * scroll paging while a page request is out.
     */
    private boolean mIsLoading = false;
    /**
     * mHasMore is recomputed from each article response and stops scroll paging once the last page
     * has arrived.
     */
    private boolean mHasMore=true;

    /**
     * True while a praise or cancel request is pending; each of the four praise callbacks resets
     * it.
     */
    private boolean mIsPraise=false;

    @Override
    protected XWPresenter createPresenter() {
        return new XWPresenter();
    }

    @Override
    protected XWContract.IView createView() {
        return this;
    }

    @Override
    protected int getActionBarId() {
        return R.id.ll_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xw_fragment;
    }

    @Override
    protected void initParams(Bundle arguments) {
        // The status bar is also set in onFragmentShown and onResume, so it looks the same after
        // the fragment is shown again or the host resumes.
        setStatusBarBgColor(0);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        // The guard stops a second registration, which EventBus rejects, if initParams runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean isChangedStatusBarBgByActionBar() {
        return true;
    }

    @Override
    protected void onFragmentShown() {
        setStatusBarBgColor(0);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible()){
            setStatusBarBgColor(0);
            setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);
        }
    }

    @Override
    protected void initViews(View view) {
        // The layout's own load-more is off because the scroll listener below drives paging.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If a load is already running, no refresh starts; finishLoadingProgress stops the
                // spinner when that load ends.
                if(!mIsLoading)
                refreshData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page when the last visible item is within 4 of the end
                if (!mIsLoading && mHasMore) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getAdapter().getItemCount();
                    // A last visible position of 0 never triggers paging. Example: with 14 items
                    // and position 10 visible, 10 >= 14 - 4, so the next page loads.
                    if (lastVisibleItemPosition > 0) {
                        if (lastVisibleItemPosition >= totalItemCount-4) {
                            loadMoreData();
                        }
                    }
                }

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // header view types get no top spacing
                if (mAdapter.getItemViewType(position) != SimpleRecyclerViewAdapter.VIEW_TYPE_HEADER &&mAdapter.getItemViewType(position) != SimpleRecyclerViewAdapter.VIEW_TYPE_FOOTER) {
                    outRect.top = ScreenUtils.dp2px(10);
                }
            }
        });

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list, adapter and header are built only the first time; later calls reuse them and
        // just reattach the adapter.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
            mAdapter = new XWAdapter(getContext(), mDataList).setClickListener(new XWAdapter.ClickListener() {
                @Override
                public void onItemClickListener(DataXW.Article articleData, int position) {
                    try {
                        String articleId = String.valueOf(articleData.getId());
                        RouterLauncher.viewH5WebActivityByFullScreen(getContext(),
                                H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_ARTICLE_DETAILS,
                                        articleId), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPraiseClickListener(DataXW.Article articleData, int position) {

                     // Returns early, so a tap while a request is pending changes nothing.
                     if(mIsPraise)return;
                    // An empty status means not yet praised: mark it, add one to the count and
                    // send a praise; otherwise clear it, subtract one and send a cancel. The row
                    // redraws before the server answers.
                    if(TextUtils.isEmpty(articleData.getPraiseStatus())){
                        articleData.setPraiseStatus("99999");
                        articleData.setPraise(articleData.getPraise()+1);
                        praiseArticle(articleData.getId());
                    }else{
                        articleData.setPraiseStatus(null);
                        articleData.setPraise(articleData.getPraise()-1);
                        cancelPraiseArticle(articleData.getId());
                    }
                    mAdapter.notifyItemChanged(position);

                }
            });
            mHeader = new XWAdapter.Header(getContext());

        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        startRefreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getBannerSucceed(DataBanner.Data data) {
        // Picks the first banner item whose title contains the fixed text; with a null list the
        // header is left as it is.
        if (data.getList() != null) {
            DataBanner.BannerItem bannerItem=null;
            for (DataBanner.BannerItem one:data.getList()) {
                if (one.getTitle().contains("新品体验")){
                    bannerItem=one;
                    break;
                }
            }
            // The header gets the found item even when it is null.
            mHeader.setBannerItem(bannerItem);
            // 有这个专题时头部才加入列表
            if (bannerItem != null && !mAdapter.getHeaders().contains(mHeader)) {
                mAdapter.addHeader(mHeader);
            } else if (mAdapter.getHeaders().contains(mHeader)) {
                mAdapter.notifyHeaderChanged(mHeader);
            }
        }
    }

    @Override
    public void getBannerFailed(String errMsg) {

    }

    @Override
    public void getArticleSucceed(DataXW.DataPage data) {
        // Example: size 10, current 2 and total 25 give 20 < 25, so more pages remain; at current
        // 3, 30 < 25 is false and paging stops.
        int currentPage=data.getCurrent();
        int  total=data.getTotal();
        mHasMore=(data.getSize()*currentPage)<total;
        // mCurrentPage is 0 only after refreshData, so the old list is replaced rather than
        // appended to.
        if(mCurrentPage==0){
            mDataList.clear();
        }
        mCurrentPage=currentPage;
        if (data.getRecords() != null) {
            mDataList.addAll(data.getRecords());
        }
        // The empty view shows only when no articles at all are held.
        if(mDataList.size()>0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        finishLoadingProgress();
    }

    @Override
    public void getArticleFailed(String errMsg) {
        // mCurrentPage does not advance on failure, so the next scroll asks for the same page
        // again and the rows already shown stay visible.
        finishLoadingProgress();
        ToastUtils.showToast(getContext(), errMsg);
        if (mDataList.size() < 1) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void praiseArticleSucceed(String articleId, String data) {
      mIsPraise=false;
    }

    @Override
    public void praiseArticleFailed(String articleId, String errMsg) {
        ToastUtils.showToast(getContext(), errMsg);
        // Undoes the optimistic praise by clearing the status and subtracting one.
        updateArticlePraiseState(articleId,false);
        mIsPraise=false;
    }

    @Override
    public void cancelPraiseArticleSucceed(String articleId, String data) {
        mIsPraise=false;
    }

    @Override
    public void cancelPraiseArticleFailed(String articleId, String errMsg) {
        // Restores the praised status and count after a failed cancel.
        updateArticlePraiseState(articleId,true);
        ToastUtils.showToast(getContext(), errMsg);
        mIsPraise=false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainMethod(H5PraiseCallbackEvent eventBody) {
        // Appending an empty string turns the event id into a String to compare with article ids.
        String id=eventBody.getId()+"";
        if(mDataList==null||mDataList.size()==0||TextUtils.isEmpty(id))return;
        // Type "0" counts as praised and any other type as not praised.
        boolean isPraise=eventBody.getType().equals("0")?true:false;
        updateArticlePraiseState(id,isPraise);
    }

    /**
     * Changes every article with a matching id, moving its count by one whatever its current
     * status, and redraws it by its index in mDataList.
     */
    private void updateArticlePraiseState(String id,boolean isPraise){
        for (int i = 0; i <mDataList.size() ; i++) {
            DataXW.Article article=mDataList.get(i);
            if(mDataList.get(i).getId().equals(id)){
                article.setPraiseStatus(isPraise?"9999":null);
                int praise=article.getPraise();
                article.setPraise(isPraise?praise+1:praise-1);
                mAdapter.notifyDataItemChanged(i);
            }
        }
    }

    private void finishLoadingProgress() {
        mIsLoading = false;
        // Stops the pull-to-refresh spinner only if one is running, then hides the dialog that
        // startRefreshData showed.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        hideProgressDialog();
    }


    private void startRefreshData() {
        // Only the first load shows the dialog; pull-to-refresh uses the layout's own spinner.
        showProgressDialog();
        refreshData();
    }

    private void refreshData() {
        // The reset makes the request ask for page 1 and makes the response clear the list.
        mCurrentPage = 0;
        mPresenter.getBanner();
        loadData();
    }

    private void loadMoreData() {
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        // The category id is fixed, and the page asked for is one past the last page received.
        mPresenter.getArticle("5", mCurrentPage + 1, DEFAULT_ROWS);
    }

    private void praiseArticle(String articleId) {
        // The flag is set before the request, so the tap guard holds until a callback clears it.
        if(!mIsPraise){
           mIsPraise=true;
            mPresenter.praiseArticle(articleId);
        }

    }

    private void cancelPraiseArticle(String articleId) {
        if(!mIsPraise){
            mIsPraise=true;
            mPresenter.cancelPraiseArticle(articleId);
        }
    }
}
