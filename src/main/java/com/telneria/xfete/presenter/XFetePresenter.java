/*
 * Fetches two things through XFeteModel: a message count and the NGC data. The count is broadcast
 * as an XFeteMessEvent on the default EventBus rather than sent to the view, and its failures are
 * ignored entirely. The NGC data goes to the view as either the response or a failure text, so the
 * NGC request reports an outcome whenever a view is attached.
 */
package com.telneria.xfete.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.event.XFeteMessEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.xfete.contract.XFeteContract;
import com.telneria.xfete.model.XFeteMessModel;
import com.telneria.xfete.model.XFeteModel;

import org.greenrobot.eventbus.EventBus;

public class XFetePresenter extends BasePresenter<XFeteContract.IView>
        implements XFeteContract.IPresenter {

    private XFeteContract.IModel iModel = new XFeteModel();

    @Override
    public void getMessCount() {
        iModel.getMessCount(new RxCallBack<XFeteMessModel>() {
            @Override
            public void onSucceed(XFeteMessModel t) {
                if (t != null && t.getStatus().intValue() == 200) {
                    // Any subscriber to XFeteMessEvent receives the data, so the count does not
                    // depend on this presenter's view. A non-200 status posts nothing.
                    EventBus.getDefault().post(new XFeteMessEvent(t.getData()));
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

            }
        });
    }

    @Override
    public void getNGCData() {
        iModel.getNGCData(new RxCallBack<NGCResponseItem>() {
            @Override
            public void onSucceed(NGCResponseItem t) {
                // Returning early here lets the later branches call getView() without checking it
                // again.
                if (getView() == null) {
                    return;
                }

                if (t != null && t.isSucceed()) {
                    getView().getNGCDataSuccessed(t);
                } else {
                    if (t != null && !t.isSucceed()) {
                        String error = t.getError();
                        String message = t.getMessage();
                        // message is preferred over error. With message empty and error "timeout",
                        // the view gets "timeout"; with both null or empty it gets the literal
                        // "error".
                        if (message != null && !message.isEmpty()) {
                            getView().getNGCDataFailed(message);
                        } else if (error != null && !error.isEmpty()) {
                            getView().getNGCDataFailed(error);
                        } else {
                            getView().getNGCDataFailed("error");
                        }
                    } else {
                        // Reached only when t is null, since a non-null t that did not succeed is
                        // handled in the branch above.
                        getView().getNGCDataFailed("error");
                    }
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // A fixed code string, different from the "error" text, lets the view tell the
                    // onFailed path apart from an unsuccessful response.
                    getView().getNGCDataFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }
}
