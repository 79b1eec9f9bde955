/*
 * Fragment counterpart of the MVP base. preInit creates the view and presenter once each and
 * attaches them.
 */
package com.telneria.lib_common.base;

public abstract class BaseMVPFragment<V extends IBaseView, P extends BasePresenter<V>>
        extends BaseFragment{

    /**
     * The class name followed by a literal "%s".
     */
    protected final String TAG = getClass().getSimpleName() + "%s";
    protected P mPresenter;
    private V mView;


    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    protected void preInit() {
        super.preInit();
        if(mView == null){
            this.mView = createView();
        }
        if(mPresenter == null){
            this.mPresenter = createPresenter();
        }
        if(mView != null && mPresenter != null){
            mPresenter.attachView(mView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }
}
