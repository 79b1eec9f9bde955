/*
 * Concrete route fragment that answers two platform bridge calls by passing the raw parameter to
 * ImGlobalVariables. One opens an external business page, the other enters a group chat. The
 * remaining callbacks do nothing and never invoke their CallBackFunction.
 */
package com.telneria.im.route;

import com.telneria.im.IM;
import com.telneria.im.ImGlobalVariables;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class RouteBussinessFragment extends RouteBaseWebviewFragment {

    @Override
    public void IPlatformToCustomizeWebview(String parameter, CallBackFunction function) {
        // The route web view class from IM is passed along, so the external page opens in the same
        // kind of route page.
        ImGlobalVariables.share().go2ExternalBusiness(getActivity(), parameter, IM.obtainRouteWebviewClazz());
    }

    @Override
    public void IEnterGroupChat(String parameter, CallBackFunction function) {
        ImGlobalVariables.share().go2GroupChat(getContext(), parameter);
    }

    @Override
    public void ILocation(String parameter, CallBackFunction function) {

    }

    @Override
    public void ICucJumpNativeApprovalRoute(String parameter, CallBackFunction function) {

    }

    @Override
    public void ICucJumpNativeApprovalCar(String parameter, CallBackFunction function) {

    }

    @Override
    public void IToPayCallback(String parameter, CallBackFunction function) {

    }
}
