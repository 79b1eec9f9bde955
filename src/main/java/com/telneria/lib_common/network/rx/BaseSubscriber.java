/*
 * Base subscriber for network flows that checks connectivity before each request and routes every
 * error to one callback typed with ResponseThrowable. Subclasses implement onSucceed, which onNext
 * feeds, and the abstract onError, which receives the wrapped error.
 */
package com.telneria.lib_common.network.rx;

import com.telneria.lib_common.R;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.NetworkUtils;
import com.telneria.lib_common.utils.ToastUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * desc: 统一处理网络异常
 */
public abstract class BaseSubscriber<T> extends DisposableSubscriber<T> {

  public static final String TAG = BaseSubscriber.class.getSimpleName();

  @Override
  protected void onStart() {
    super.onStart();
    LogUtil.d(">>>", "统一在每个请求前检测网络");
    // With no network, a toast is posted through the application's main-thread handler and
    // onComplete is then called.
    if (!NetworkUtils.isNetworkAvailable(BaseApplication.getApplication())) {
      BaseApplication.getApplication();
      BaseApplication.mMainThreadHandler.post(new Runnable() {
        @Override
        public void run() {
          ToastUtils.showToast(BaseApplication.getApplication(), R.string.no_network_message);
        }
      });
      onComplete();
    }
  }

  @Override
  public void onError(Throwable e) {
    LogUtil.i(TAG, "BaseSubscriber onError:" + e.getMessage());
    e.printStackTrace();
    // The cast makes Java pick the abstract overload. Without it, the call would resolve to this
    // method again and recurse. Any other throwable is wrapped first.
    if (e instanceof ResultExceptionUtils.ResponseThrowable) {
      onError((ResultExceptionUtils.ResponseThrowable) e);
    } else {
      onError(new ResultExceptionUtils.ResponseThrowable(e));
    }
  }

  public abstract void onError(ResultExceptionUtils.ResponseThrowable e);

  @Override
  public void onComplete() {
    LogUtil.i(TAG, "BaseSubscriber onComplete:");
  }

  @Override
  public void onNext(T t) {
    onSucceed(t);
  }

  public abstract void onSucceed(T t);
}
