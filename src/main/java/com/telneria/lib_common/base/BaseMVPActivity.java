/*
 * MVP layer over BaseBridgeActivity. In preInit it creates the presenter and view once each and
 * attaches the view, and onDestroy detaches it.
 */
package com.telneria.lib_common.base;

public abstract class BaseMVPActivity<V extends IBaseView, P extends BasePresenter<V>>
        extends BaseBridgeActivity{

    protected P mPresenter;
    protected V mView;


    protected abstract P createPresenter();

    protected abstract V createView();

    public P getPresenter(){
        return mPresenter;
    }

    @Override
    protected void preInit() {
        super.preInit();
        if(mPresenter == null){
            this.mPresenter = createPresenter();
        }
        if(mView == null){
            this.mView = createView();
        }
        // Calls createPresenter a second time only when the first call returned null.
        if(mPresenter == null){
            mPresenter = createPresenter();
        }
        // If either one is still null, nothing is attached and the presenter's getView returns
        // null.
        if(mPresenter != null && mView != null){
            mPresenter.attachView(mView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }
}
