/*
 * Connects the search view to the network model and the local history store. Search requests go to
 * the model, and its callback turns each reply into either getSearchDataSucceeded or
 * getSearchDataFailed on the view. Nothing is delivered when no view is attached. History calls
 * pass straight through to XFeteSearchHistoryUtil, which returns lists newest first.
 */
package com.telneria.xfete.module_search.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_search.XFeteSearchInterface;
import com.telneria.xfete.module_search.model.XFeteSearchHistoryUtil;
import com.telneria.xfete.module_search.model.XFeteSearchItem;
import com.telneria.xfete.module_search.model.XFeteSearchModel;

import java.util.List;

public class XFeteSearchPresenter extends BasePresenter<XFeteSearchInterface.IXFeteSearchView> implements XFeteSearchInterface.IXFeteSearchPresenter {

    private XFeteSearchModel model = new XFeteSearchModel();
    /**
     * Created along with the presenter, so the history preferences file is opened through the
     * application context at construction.
     */
    private XFeteSearchHistoryUtil historyUtil = new XFeteSearchHistoryUtil();

    public XFeteSearchPresenter() {
    }


    @Override
    public void getSearchData(String shopName, String pageNum, String pageSize, String userLatitude, String userLongitude, String cityCode, String cityName, String provinceCode, String provinceName, String userId) {
        model.getSearchData( shopName, pageNum, pageSize
                ,userLatitude, userLongitude, cityCode
                , cityName, provinceCode,  provinceName,  userId, new RxCallBack<XFeteSearchItem>() {
            @Override
            public void onSucceed(XFeteSearchItem item) {
                // The view may have been detached while the request ran; in that case the result
                // is dropped.
                if (getView() == null) {
                    return;
                }
                if (item != null && item.isSucceed()) {
                    getView().getSearchDataSucceeded(item);
                } else if (item != null && !item.isSucceed()){
                    // The failure text is chosen in order: a non-empty message, else a non-empty
                    // error, else the literal "error".
                    String error = item.getError();
                    String message = item.getMessage();
                    if(null != message && !message.isEmpty()){
                        getView().getSearchDataFailed(message);
                    }else if(null != error && !error.isEmpty()) {
                        getView().getSearchDataFailed(error);
                    }
                    else
                    {
                        getView().getSearchDataFailed("error");
                    }
                } else {
                    // A null reply is reported with the same generic text.
                    getView().getSearchDataFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable error) {
                if (getView() != null) {
                    // Transport failures are reported with one fixed string rather than the
                    // throwable's details.
                    getView().getSearchDataFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public List<String> getHistory() {
        // Returns an empty list when nothing valid is stored.
        return historyUtil.getHistory();
    }

    @Override
    public List<String> addHistory(String text) {
        // Returns the updated list newest first, or null if storing failed.
        return historyUtil.addHistory(text);
    }

    @Override
    public void cleanHistory() {
        historyUtil.cleanHistory();
    }
}
