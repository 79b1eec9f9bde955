package com.telneria.lib_common.network.rx;

/**
 * rxjava 网络请求回调
 * @param <T>
 */
public abstract class RxCallBack<T> {

    //请求网络成功并返回有数据的回调
    public abstract void onSucceed(T response);

    //请求网络失败的回调，ResponseThrowable为封装后的异常
    public abstract void onFailed(ResultExceptionUtils.ResponseThrowable ex);

    //接口出参处理-公共处理，在onSucceed或onFailed之后调用：
    //1、成功时 response 为返回的数据，succeed 为 true
    //2、失败时 response 为 null，succeed 为 false
    public void handResult(T response,
                           RxBuilder.Builder builder,
                           boolean succeed){

    }




}
