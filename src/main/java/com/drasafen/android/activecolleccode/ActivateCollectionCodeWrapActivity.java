/*
 * Hosts ActivateCollectionQrcodeFragment inside the fl_container layout. It reads a Charge and two
 * strings from the launching intent, packs them into a Bundle and gives that to the fragment. The
 * fragment is shown through the page controller's FragmentSwitcher with a replace transaction. The
 * fl_back view triggers the normal back behaviour.
 */
package com.drasafen.android.activecolleccode;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.drasafen.android.R;
import com.drasafen.android.base.activity.BaseActivity;
import com.drasafen.android.base.mvp.controller.FragmentSwitcher;
import com.drasafen.android.base.mvp.controller.presenter.DefaultPresenter;
import com.drasafen.android.base.mvp.controller.presenter.Presenter;
import com.drasafen.android.beans.Charge;

public class ActivateCollectionCodeWrapActivity extends BaseActivity {

    private Charge charge;
    private FrameLayout backLayout;

    private String taikaId = "";
    private String merchantName = "";

    @Override public final int getLayoutId() {
        return R.layout.activate_collection_qr_code_wrap;
    }

    /**
     * The back view is also looked up here because bindListeners dereferences backLayout, so this
     * lookup has to happen before it.
     */
    @Override public final void readIntentData() {
        charge = getIntent().getParcelableExtra("charge");
        // getStringExtra returns null when the extra is absent, so the "" defaults are replaced by
        // null in that case.
        taikaId = getIntent().getStringExtra("taikaid");
        merchantName = getIntent().getStringExtra("merchantName");
        backLayout = (FrameLayout) findViewById(R.id.fl_back);
    }

    @Override public final void initViews() {

    }

    @Override public final void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // The three values are copied only when a charge arrived. Without one, the fragment gets
        // an empty Bundle and both strings are dropped even if the intent carried them.
        Bundle bundle = new Bundle();
        if (charge != null) {
            bundle.putParcelable("charge", charge);
            bundle.putString("taikaid", taikaId);
            bundle.putString("merchantName", merchantName);
        }

        final ActivateCollectionQrcodeFragment activateCollectionQrcodeFragment =
            ActivateCollectionQrcodeFragment.newInstance(bundle);
        int containerId = R.id.fl_container;
        // pageController comes from BaseActivity; its switcher and its activity's support
        // FragmentManager are used together for the transaction below.
        FragmentSwitcher fragmentSwitcher = pageController.fragmentSwitcher;
        FragmentManager supportFragmentManager = pageController.activity.getSupportFragmentManager();
        // show the QR code fragment inside the container
        fragmentSwitcher.runTransaction(supportFragmentManager,
            new FragmentSwitcher.ReplaceTransaction(fragmentSwitcher, containerId, activateCollectionQrcodeFragment,
                supportFragmentManager));
    }

    /**
     * Returns a colour resource id, not a resolved colour value.
     */
    @Override protected final int getStatusBarColor() {
        return R.color.juhe_pay_sdk_color_FFFFFF;
    }

    @Override public final void onPayStateChange() {
        super.onPayStateChange();
    }

    /**
     * This screen has no presenter of its own, so it uses DefaultPresenter.
     */
    @Override public final Presenter createPresenter() {
        return new DefaultPresenter();
    }
}
