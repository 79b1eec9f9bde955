/*
 * Runs a keyword search for shops and shows either the saved search history or paged results on
 * the same screen. A keyword can come from the edit box, the right-hand button, a tapped history
 * entry or a "shopName" extra. Each path ends in doSearch, which drops blank keywords, and then
 * doRealSearch, which records the keyword in history, adds coordinates when the selected city
 * matches the located one, and asks the presenter for a page. The presenter answers through
 * getSearchDataSucceeded or getSearchDataFailed. These merge into or replace recordsList according
 * to the isRefresh and isLoadMore flags set by the pull-to-refresh callbacks, then clear both
 * flags. businessName holds the last keyword sent, so refresh and load-more repeat it, and each
 * visibility helper leaves exactly one of the four layouts shown.
 */
package com.telneria.xfete.module_search.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.location.BDLocation;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BaseMVPActivity;
import com.telneria.lib_common.location.LocationUtils;
import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.adapter.FlowAdapter;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.lib_common.ui.custom.view.dialog.CommonDialog;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.StatusBarUtils;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListAdapter;
import com.telneria.moudle_xfete_common.shop_list.XFeteShopListPartItem;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.moudle_xfete_common.view.XFeteSearchEdit;
import com.telneria.xfete.module_search.R;
import com.telneria.xfete.module_search.R2;
import com.telneria.xfete.module_search.XFeteSearchInterface;
import com.telneria.xfete.module_search.adapter.XFeteSearchLocalHistoryAdapter;
import com.telneria.xfete.module_search.model.XFeteSearchItem;
import com.telneria.xfete.module_search.presenter.XFeteSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.OnClick;

/**
 * ARouter navigation opens this screen by this path; the optional "shopName" extra starts a search
 * as soon as the screen opens.
 */
@Route(path = "/p_fete_module_search/XFeteSearchActivity")
public class XFeteSearchActivity extends BaseMVPActivity<XFeteSearchInterface.IXFeteSearchView, XFeteSearchPresenter> implements XFeteSearchInterface.IXFeteSearchView, OnRefreshListener, XFeteShopListAdapter.OnResultItemClickListener, OnLoadmoreListener, LocationUtils.ILocationListener {

    RelativeLayout historyLayout;
    ConstraintLayout noHistoryLayout;
    ConstraintLayout noSearchResultLayout;
    /**
     * Set when code fills the box (startSearch or the hint fallback) so the next text-change
     * callback moves the cursor to the end; that callback clears it again.
     */
    private boolean isAutoFilled = false;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView mSearchResultListView;
    TextView tvRight;
    /**
     * Paging state is kept as strings in the form the server returns it: current_page starts at
     * "1" and is overwritten by each response, and pageSize is sent unchanged with every request.
     */
    private String current_page = "1";
    private String pageSize = "10";
    private String previousPage;
    /**
     * The page that load-more asks for, as reported by the last response.
     */
    private String nextPage;
    XFeteSearchEdit mSearchEditText;
    private XFeteShopListAdapter searchResultAdapter;
    /**
     * Its check returns true for a repeated click on the same view id, and that click is then
     * ignored.
     */
    private AntiShake mAntiShake = new AntiShake();
    /**
     * Marks the kind of request in flight: isRefresh for pull-to-refresh, isLoadMore for the next
     * page, and neither for a new search; both are reset after every response.
     */
    private boolean isRefresh;
    private boolean isLoadMore = false;
    private CommonDialog mHistoryCommonDialog;
    private XFeteSearchLocalHistoryAdapter historyAdapter;
    FlowLayout mSearchHistoryFlowView;

    /**
     * Filled from the "shopName" intent extra by the ARouter injector; initParams reads the same
     * extra again with "" as the default.
     */
    @Autowired
    String shopName;
    /**
     * The last keyword actually sent to the presenter, set at the end of doRealSearch; refresh,
     * load-more and the analytics uploads read it.
     */
    private String businessName;
    public static final String EMPTY_STRING = "";
    /**
     * The result rows shown by searchResultAdapter; null until the first successful response.
     */
    private List<XFeteShopListPartItem> recordsList;

    @OnClick({R2.id.xfete_search_activity_return, R2.id.xfete_search_right, R2.id.xfete_search_activity_history_delete})
    public void onViewClicked(View v) {
        // The return button always closes the screen. The right button acts by its label, which
        // the text-change listener switches between "取消" (empty box, close) and "搜索" (search the
        // box text from page 1).
        if (v.getId() == R.id.xfete_search_activity_return) {
            finish();
        } else if (v.getId() == R.id.xfete_search_right) {
            String key = tvRight.getText().toString();
            if ("取消".equals(key)) {
                finish();
            } else if ("搜索".equals(key)) {
                hideKeyboard();
                String editContent = mSearchEditText.getEditableText().toString();
                // Clearing the adapter first keeps the previous keyword's rows off screen while
                // the new request runs.
                searchResultAdapter.changeRecordsList(new ArrayList<XFeteShopListPartItem>());
                // Runs before the analytics block so that businessName already holds this keyword;
                // for a blank keyword doSearch returns early and the previous keyword stays.
                doSearch(editContent, "1", pageSize);
                // Switches to the result panel and shows the progress dialog only for a non-blank
                // keyword, in line with doSearch, which sends nothing for blank input.
                if (!editContent.trim().isEmpty()) onSearch();


                if (null != businessName && !businessName.isEmpty()) {
                    Map map = new HashMap();
                    map.put("keyword", businessName);
                    DataUtil.uploadData("banquet_index_shop_sc", "search", "首页搜索", map);

                    XFeteLogUtil.d("key-word ----------- " + map.get("keyword"));
                }
            }
        }
        // The return and right-button branches have already acted by this point, so the anti-shake
        // check only gates the history-delete button and its dialog.
        if (mAntiShake.check(v.getId())) {
            return;
        }
        if (v.getId() == R.id.xfete_search_activity_history_delete) {
            createDialog();
        }
    }

    @Override
    protected int getActionBarId() {
        return R.id.search_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xfete_search_activity;
    }

    @Override
    protected void initParams(Bundle outState) {
        StatusBarUtils.setStatusBarColor(this, 0);
        setStatusBarMode(StatusBarUtils.StatusBarMode.DARK);

        // When there are no extras, shopName is set to "" rather than null, so initData can test
        // it with TextUtils.isEmpty.
        if (getIntent().getExtras() == null) shopName = "";
        else shopName = getIntent().getExtras().getString("shopName", "");
    }

    @Override
    protected void initViews() {
        if (mPresenter == null) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }
        // History is read once here; its emptiness picks either the "no history" layout or the
        // history list.
        List<String> history = mPresenter.getHistory();
        initHistoryView(history);
        initEditText();
        setHistoryViewVisibility(history.isEmpty());
        // When recordsList is null or empty, initResultListView starts the adapter with a new
        // empty list.
        initResultListView(recordsList);
        initRefreshView();
    }

    @Override
    protected void initData() {
        // Only a non-empty shopName starts a search on open; otherwise the screen stays on the
        // history panel.
        if (!TextUtils.isEmpty(shopName)) {
            businessName = shopName;
            startSearch();
        }
    }

    @Override
    protected XFeteSearchInterface.IXFeteSearchView createView() {
        return this;
    }

    @Override
    protected XFeteSearchPresenter createPresenter() {
        return new XFeteSearchPresenter();
    }

    @Override
    public void getSearchDataSucceeded(XFeteSearchItem searchItem) {
        // The spinner and both refresh animations are stopped before the data is checked, so a
        // response without a data block ends them too and is then passed on as a failure.
        hideProgressDialog();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }

        XFeteSearchItem.Data data = searchItem.getData();
        if (data == null) {
            getSearchDataFailed("系统走神了，请稍后再试~");
            return;
        }
        // Paging cursors come from the server; onLoadmore compares current_page with nextPage to
        // detect the last page.
        current_page = data.getCurrent();
        previousPage = data.getPreviousPage();
        nextPage = data.getNextPage();
        List<XFeteShopListPartItem> records = data.getRecords();
        if (records == null) {
            records = new ArrayList<>();
        }
        if (recordsList == null) {
            recordsList = new ArrayList<>();
        }
        // Load-more appends the new page to the rows already shown, e.g. 10 existing rows plus a
        // 10-row page gives 20 rows in the adapter.
        if (isLoadMore) {
            recordsList.addAll(records);
            if (searchResultAdapter != null && !recordsList.isEmpty()) {
                searchResultAdapter.changeRecordsList(recordsList);
            }
            setResultViewVisibility(recordsList.isEmpty());
        } else if (isRefresh) {
            // A refresh that returns no rows keeps the current list instead of blanking it; only a
            // non-empty page replaces recordsList.
            if (!records.isEmpty()) {//避免刷新出现数据闪烁
                recordsList = records;
            }
            if (searchResultAdapter != null && recordsList.size() > 0) {
                searchResultAdapter.changeRecordsList(recordsList);
            }
            setResultViewVisibility(recordsList.isEmpty());
        } else {
            // A new search always replaces the list; when it comes back empty the adapter is not
            // touched and setResultViewVisibility(true) hides the list behind the no-result
            // layout.
            recordsList = records;
            if (searchResultAdapter != null && recordsList.size() > 0) {
                searchResultAdapter.changeRecordsList(recordsList);
            }
            setResultViewVisibility(recordsList.isEmpty());
        }

        // Both flags are cleared so the next response counts as a new search unless another
        // refresh or load-more sets them again.
        isLoadMore = false;
        isRefresh = false;
    }

    @Override
    public void getSearchDataFailed(String errorMsg) {
        //该错误码不弹出 Toast
        if (!"XFETE_REALLY_ERROR_17220186".equals(errorMsg))
            ToastUtils.showToast(errorMsg == null ? "error" : errorMsg);

        // Only a failed new search shows the no-result layout; a failed refresh or load-more keeps
        // the rows already on screen.
        if (!isRefresh && !isLoadMore)
            setResultViewVisibility(true);
        hideProgressDialog();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        isLoadMore = false;
        isRefresh = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the last keyword from page 1; before any keyword has been sent,
        // doSearch drops the blank string and no request goes out.
        isRefresh = true;
        isLoadMore = false;
        current_page = "1";
        String keyWord = businessName;
        if (keyWord == null) {
            keyWord = EMPTY_STRING;
        }
        doSearch(keyWord, current_page, pageSize);
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // isLoadMore is set before the request so that getSearchDataSucceeded appends the page
        // rather than replacing the list.
        isLoadMore = true;
        isRefresh = false;
        // When the server reports the same page as both current and next, for example current "3"
        // and next "3", there is nothing more to load: the flag is undone, the footer animation is
        // stopped and a toast is shown.
        if (current_page.equals(nextPage)) {
            isLoadMore = false;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadmore();
            }
            ToastUtils.showToast("没有更多数据");
        } else {
            String keyWord = businessName;
            if (keyWord == null) {
                keyWord = EMPTY_STRING;
            }
            // Otherwise the next page from the last response is requested with the stored keyword.
            doSearch(keyWord, nextPage, pageSize);
        }
    }

    @Override
    public void onResultItemClickListener(int position, String venueId) {
        // Opens the tapped row's venue through RouterLauncher using its venueId.
        RouterLauncher.viewXFeteBDActivity(venueId);
    }

    private void initRefreshView() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        // Lets load-more run even when fewer rows than a screenful have been returned.
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);//设置内容不满一页时是否可以上拉加载
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    private void initHistoryView(List<String> historyList) {
        historyAdapter = new XFeteSearchLocalHistoryAdapter(this, historyList);
        // Tapping a history entry searches it directly: startSearch fills the box and requests
        // page 1, then the keyword is uploaded for analytics.
        historyAdapter.setOnItemClickListener(new FlowAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String item) {
                hideKeyboard();
                businessName = item;
                startSearch();

                if (null != businessName && !businessName.isEmpty()) {
                    Map map = new HashMap();
                    map.put("keyword", businessName);
                    DataUtil.uploadData("banquet_index_shop_sc", "search", "首页搜索", map);
                }
            }
        });
        mSearchHistoryFlowView.setAdapter(historyAdapter);
    }

    /**
     * 编辑框各项初始化配置及回调
     */
    private void initEditText() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware search key; any other
                // action returns false so the system keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    String keyWord;
                    // An empty box falls back to the hint text as the keyword. If the hint is
                    // still the default hint string, a toast asks for input and the event is
                    // consumed without a search.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        keyWord = v.getHint().toString();
                        if (TextUtils.equals(getResources().getString(R.string.xfete_search_hint), keyWord)) {
                            ToastUtils.showToast(getResources().getString(R.string.xfete_search_edittext_no_str));
                            return true;
                        }
                        // Marking the text as auto-filled before setText lets the change listener
                        // move the cursor to the end of the inserted hint.
                        isAutoFilled = true;
                        v.setText(keyWord);
                    } else {
                        keyWord = v.getText().toString();
                    }
                    hideKeyboard();
                    searchResultAdapter.changeRecordsList(new ArrayList<XFeteShopListPartItem>());
                    doSearch(keyWord, "1", pageSize);
                    if (!keyWord.trim().isEmpty()) onSearch();

                    // businessName is the keyword just sent by doSearch, or the previous keyword
                    // if this one was blank.
                    if (null != businessName && !businessName.isEmpty()) {
                        Map map = new HashMap();
                        map.put("keyword", businessName);
                        DataUtil.uploadData("banquet_index_shop_sc", "search", "首页搜索", map);
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchEditText.setListener(new XFeteSearchEdit.OnTextChangeInEditListener() {
            @Override
            public void onTextChangeInEdit(Editable s) {
                String keyWord = s.toString();
                // A non-empty box turns the right button into the search action. An empty box
                // turns it back into cancel, empties the results and swaps in the refreshed
                // history panel.
                if (!TextUtils.isEmpty(keyWord)) {
                    tvRight.setText("搜索");
                    if (isAutoFilled) {
                        mSearchEditText.setSelection(keyWord.length());
                    }
                } else {
                    tvRight.setText("取消");
                    if (mPresenter == null) {
                        ToastUtils.showToast("mPresenter 为空");
                        return;
                    }
                    searchResultAdapter.changeRecordsList(new ArrayList<XFeteShopListPartItem>());
                    List<String> history = mPresenter.getHistory();
                    historyAdapter.replaceData(history);
                    setHistoryViewVisibility(history.isEmpty());
                }
                // isAutoFilled affects only one text change and is reset here after that change is
                // handled.
                if (isAutoFilled) {
                    isAutoFilled = false;
                }
            }

            @Override
            public void onTextClear() {
                if (mPresenter == null) {
                    ToastUtils.showToast("mPresenter 为空");
                    return;
                }

                // Clearing the box gives it focus and opens the keyboard, then shows the history
                // panel and empties the result list.
                showKeyboard(mSearchEditText);
                isAutoFilled = false;
                mSearchEditText.setText(EMPTY_STRING);
                setHistoryViewVisibility(mPresenter.getHistory().isEmpty());
                searchResultAdapter.changeRecordsList(new ArrayList<XFeteShopListPartItem>());
            }
        });
    }

    private void initResultListView(List<XFeteShopListPartItem> partItemList) {
        List<XFeteShopListPartItem> realItems;
        // A null or empty list gives the adapter a new ArrayList; otherwise the passed list is
        // used.
        if (partItemList == null || partItemList.size() < 1) {
            realItems = new ArrayList<>();
        } else {
            realItems = partItemList;
        }
        searchResultAdapter = new XFeteShopListAdapter();
        searchResultAdapter.setRecordsList(realItems);
        searchResultAdapter.setItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchResultListView.setLayoutManager(layoutManager);
        mSearchResultListView.setAdapter(searchResultAdapter);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(EditText editText) {
        // 设置可获得焦点
        editText.setFocusable(true);
        // The box is made focusable and focused before the keyboard is requested for it.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    /**
     * 设置搜索框 历史部分显示
     */
    private void setHistoryViewVisibility(boolean historyEmpty) {
        // History panel: the "no history" layout or the history list is shown, and the result list
        // and no-result layout are hidden.
        noHistoryLayout.setVisibility(historyEmpty ? View.VISIBLE : View.GONE);
        historyLayout.setVisibility(historyEmpty ? View.GONE : View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        noSearchResultLayout.setVisibility(View.GONE);
    }

    /**
     * 设置搜索框 结果部分显示
     */
    private void setResultViewVisibility(boolean resultEmpty) {
        // Result panel: the no-result layout when there are no results, otherwise the refresh
        // list; both history layouts are hidden.
        noSearchResultLayout.setVisibility(resultEmpty ? View.VISIBLE : View.GONE);
        smartRefreshLayout.setVisibility(resultEmpty ? View.GONE : View.VISIBLE);
        noHistoryLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
    }

    private void onSearch() {
        // Shows the result list at once, before any rows arrive, along with the progress dialog
        // that the response handlers hide.
        noHistoryLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        noSearchResultLayout.setVisibility(View.GONE);
        showProgressDialog();
    }

    public boolean isSameCity(City city1, City city2) {
        if (city1 == null || city2 == null) {
            return false;
        }
        // "市" is removed from the first city's name and the rest must occur in the second city's
        // name, so a first name "X市" matches both "X市" and "X"; a null city on either side means
        // no match.
        return city2.getName().contains(city1.getName().replace("市", ""));
    }

    /**
     * 当前城市
     */
    private City getCurrentCity() {
        return BaseApplication.getApplication().getCurrentCity();
    }

    /**
     * 定位到的城市
     */
    private City getLocationCity() {
        return BaseApplication.getApplication().getLocationCity();
    }

    /**
     * 执行搜索操作
     */
    private void doSearch(String businessName, String currentPage, String pageSize) {
        // Null, empty and whitespace-only keywords stop here, so no request is sent and
        // businessName keeps its previous value.
        if (TextUtils.isEmpty(businessName)) return;
        if (businessName.trim().isEmpty()) return;
        doRealSearch(businessName, currentPage, pageSize);
    }

    /**
     * 真正的执行发起的搜索请求
     */
    private void doRealSearch(String businessName, String currentPage, String pageSize) {
        if (mPresenter == null) {
            ToastUtils.showToast("mPresenter 为空");
            return;
        }

        // Every sent keyword, including on each refresh and load-more, is added to history through
        // the presenter before the request, and the history view takes the list the presenter
        // returns.
        List<String> newHistory = mPresenter.addHistory(businessName);
        historyAdapter.replaceData(newHistory);

        String latitude = "";
        String longitude = "";

        // Coordinates are sent only when the selected city matches the located city; otherwise
        // both stay empty strings.
        if (isSameCity(getCurrentCity(), getLocationCity())) {
            City city = LocationUtils.getInstance().getLocationCity();
            if (city != null) {
                // An exception while reading the coordinates is printed, and the search still goes
                // out with whatever values were set.
                try {
                    latitude = String.valueOf(city.getLatitude());
                    longitude = String.valueOf(city.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // City code, name, parent code and province always come from the selected city, whether or
        // not coordinates are sent.
        mPresenter.getSearchData(businessName, currentPage, pageSize,
                latitude.isEmpty() ? "" : latitude,
                longitude.isEmpty() ? "" : longitude,
                BaseApplication.getApplication().getCurrentCity().getCode(),
                BaseApplication.getApplication().getCurrentCity().getName(),
                BaseApplication.getApplication().getCurrentCity().getParentCode(),
                BaseApplication.getApplication().getCurrentCity().getProvince(),
                BaseApplication.getApplication().getUserId_2());
        // Stored after the request so that later refreshes, load-more and analytics reuse this
        // keyword.
        this.businessName = businessName;
    }

    @Override
    public void onGetLocationStart() {

    }

    @Override
    public void onReceiveLocation(BDLocation location) {

    }

    @Override
    public void onGetLocationTimeOut(BDLocation bdLocation) {

    }

    /**
     * 自动搜索
     */
    private void startSearch() {
        // Fills the box with businessName and puts the cursor at its end, then requests page 1 and
        // switches to the result panel with the progress dialog.
        mSearchEditText.setText(businessName);
        mSearchEditText.setSelection(businessName.length());
        isAutoFilled = true;
        doSearch(businessName, "1", pageSize);
        onSearch();
    }

    /**
     * 弹框显示
     */
    private void createDialog() {
        // The dialog is built once and reused; later calls only show it again when it is not
        // already showing.
        if (mHistoryCommonDialog == null) {
            mHistoryCommonDialog = new CommonDialog(this);
            mHistoryCommonDialog.setTitle(getResources().getString(R.string.xfete_search_clean_dialog_title));
            mHistoryCommonDialog.setMessage(getResources().getString(R.string.xfete_search_clean_dialog_hint));
            mHistoryCommonDialog.setClickCallbackListener(new CommonDialog.ClickCallbackListener() {
                @Override
                public void fromSure(CommonDialog dialog) {
                    if (mPresenter == null) {
                        ToastUtils.showToast("mPresenter 为空");
                        return;
                    }
                    mPresenter.cleanHistory();
                    List<String> history = mPresenter.getHistory();
                    historyAdapter.replaceData(history);
                    setHistoryViewVisibility(history.isEmpty());
                    mHistoryCommonDialog.dismiss();
                }

                @Override
                public void fromCancel(CommonDialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        if (!mHistoryCommonDialog.isShowing())
            mHistoryCommonDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果Activity销毁，弹框也一起销毁
        if (mHistoryCommonDialog != null && mHistoryCommonDialog.isShowing()) {
            mHistoryCommonDialog.dismiss();
        }
    }

    @Override
    protected boolean isNeedTranslucentStatusBar() {
        return true;
    }
}
