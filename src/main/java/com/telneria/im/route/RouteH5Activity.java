/*
 * Hosts one fragment whose class name arrives in the route_fragment extra, inside a FrameLayout
 * built in code whose id is kept across recreation. onCreate creates or restores the container id,
 * then keeps a fragment the manager already restored there or instantiates a new one with the
 * route_bundle extra as its arguments. Back presses go to a web view fragment's goBack, and
 * activity results that the activity started are forwarded to the fragment.
 */
package com.telneria.im.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 承载路由 H5 fragment 的页面：extra "route_fragment" 为 fragment 类名，
 * fragment 自己读取 extra "route_bundle"
 */
public class RouteH5Activity extends AppCompatActivity {

    public static final String ROUTE_FRAGMENT = "route_fragment";
    public static final String ROUTE_BUNDLE = "route_bundle";

    private static final String KEY_CONTAINER_ID = "route_container_id";

    private Fragment mFragment;
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The id is stored in onSaveInstanceState, so after recreation the same id is reused and
        // findFragmentById can locate the restored fragment.
        mContainerId = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        setContentView(root);

        String fragmentName = getIntent().getStringExtra(ROUTE_FRAGMENT);
        // Without a fragment class name there is nothing to show, so the activity closes.
        if (fragmentName == null) {
            finish();
            return;
        }
        mFragment = getSupportFragmentManager().findFragmentById(mContainerId);
        // A fragment restored by the manager is kept, so no second instance is added to the
        // container.
        if (mFragment != null) {
            return;
        }
        mFragment = Fragment.instantiate(this, fragmentName, getIntent().getBundleExtra(ROUTE_BUNDLE));
        getSupportFragmentManager().beginTransaction()
                .replace(root.getId(), mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onBackPressed() {
        // Only a RouteBaseWebviewFragment handles back itself; any other fragment, or no fragment,
        // gets the default back behaviour.
        if (mFragment instanceof RouteBaseWebviewFragment) {
            ((RouteBaseWebviewFragment) mFragment).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 由 fragment 自己发起的请求已由 super 分发；由页面发起的（如 JS 接口）转给 fragment
        if ((requestCode & 0xffff0000) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
