/*
 * Turns view clicks and text changes into RxJava Observables for an activity. Each click method
 * wraps the view in a ViewClickOnSubscribe. Most also add throttleFirst, so only the first click
 * in a window passes. The clickWithCheck pair also drops clicks, with a toast, while the network
 * check fails. The id overloads look the view up when called, so the layout must already be set.
 */
package com.telneria.im.redpacket.rxbinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.imagepreview.tool.common.NetworkUtil;
import com.telneria.im.redpacket.rxbinding.observables.TextViewTextOnSubscribe;
import com.telneria.im.redpacket.rxbinding.observables.ViewClickOnSubscribe;
import com.telneria.im.redpacket.utils.PreconditionUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.utils.ResUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class RxViewUtils {

    //增加对Activity view的监听
    public static Observable<View> clicks(Activity compatActivity, int viewId){
        PreconditionUtils.checkNotNull(compatActivity, "compatActivity == null");
        PreconditionUtils.checkNotNull(viewId, "viewId == null");

        return  new ViewClickOnSubscribe(compatActivity.findViewById(viewId))
                .throttleFirst(1000, TimeUnit.MILLISECONDS);

    }

    //增加对Activity view的监听
    public static Observable<View> clicksWithCustom(Activity compatActivity, int viewId){
        PreconditionUtils.checkNotNull(compatActivity, "compatActivity == null");
        PreconditionUtils.checkNotNull(viewId, "viewId == null");

        return  new ViewClickOnSubscribe(compatActivity.findViewById(viewId));

    }

    //增加对Activity view的监听
    public static Observable<View> clicks(Activity compatActivity, View view){
        PreconditionUtils.checkNotNull(compatActivity, "compatActivity == null");
        PreconditionUtils.checkNotNull(view, "view == null");

        return  new ViewClickOnSubscribe(view).throttleFirst(1000, TimeUnit.MILLISECONDS);

    }

    //增加对Activity view的监听，无网络时提示并拦截点击
    public static Observable<View> clickWithCheck(final Activity compatActivity, int viewId){
        PreconditionUtils.checkNotNull(compatActivity, "compatActivity == null");
        PreconditionUtils.checkNotNull(viewId, "viewId == null");
        // Throttling runs before the network filter, so a click dropped for lack of network still
        // opens the 2000 ms window: with a click at 0 ms while offline and one at 1500 ms while
        // online, both are lost.
        return new ViewClickOnSubscribe(compatActivity.findViewById(viewId))
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
        .filter(new Predicate<View>() {
            @Override
            public boolean test(View clickedView) throws Exception {
                // Network state is read for each click that gets past the throttle, not once at
                // subscribe time.
                boolean result =  NetworkUtil.isNetWorkAvailable(compatActivity.getApplicationContext());
                if (!result){
                    ToastUtils.show(ResUtil.getString(R.string.red_lost_net));
                }
                return result;
            }
        });
    }

    //增加对Activity view的监听，无网络时提示并拦截点击
    public static Observable<View> clickWithCheck(final Activity compatActivity, View view){
        PreconditionUtils.checkNotNull(compatActivity, "compatActivity == null");
        PreconditionUtils.checkNotNull(view, "view == null");
        // Same chain as the id overload, applied to a view the caller already holds.
        return new ViewClickOnSubscribe(view)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .filter(new Predicate<View>() {
                    @Override
                    public boolean test(View clickedView) throws Exception {
                        boolean result =  NetworkUtil.isNetWorkAvailable(compatActivity.getApplicationContext());
                        if (!result){
                            ToastUtils.show(ResUtil.getString(R.string.red_lost_net));
                        }
                        return result;
                    }
                });
    }

    public static Observable<CharSequence> textChanges(TextView view) {
        PreconditionUtils.checkNotNull(view, "view == null");
        return new TextViewTextOnSubscribe(view);
    }
}
