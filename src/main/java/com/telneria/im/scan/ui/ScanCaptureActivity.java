/*
 * Camera screen that scans a code and returns the decoded text to its caller. CaptureHelper owns
 * the preview and decoding and is driven by this activity's lifecycle and touch events. A decoded
 * string arrives in onResultCallback, which finishes with RESULT_OK and the text under KEY_RESULT.
 * A code can also be read from one gallery image; in that case routing happens here through
 * ScanCapture.go2ScanResult, and the opened page reports back through onActivityResult. A flash
 * button toggles the torch via the open camera's parameters.
 */
package com.telneria.im.scan.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.telneria.im.R;
import com.telneria.im.album.EasyPhotos;
import com.telneria.im.album.GlideEngine;
import com.telneria.im.album.LubanCompressEngine;
import com.telneria.im.album.callback.SelectCallback;
import com.telneria.im.album.models.album.entity.Photo;
import com.telneria.im.scan.CaptureHelper;
import com.telneria.im.scan.OnCaptureCallback;
import com.telneria.im.scan.ViewfinderView;
import com.telneria.im.scan.camera.CameraConfigurationUtils;
import com.telneria.im.scan.control.ScanCapture;
import com.telneria.im.scan.util.CodeUtils;
import com.telneria.im.utils.Toastor;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class ScanCaptureActivity extends AppCompatActivity implements OnCaptureCallback, View.OnClickListener {
    public static final String KEY_RESULT = "SCAN_RESULT";

    private CaptureHelper mCaptureHelper;

    private View mBackBtn;
    private View mAblumBtn;
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ImageView ivFlash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(true)
                .init();

        //layout
        setContentView(R.layout.im_zxl_capture);
        initUI();
    }

    public void initUI() {

        mBackBtn = findViewById(R.id.btn_back);
        mAblumBtn = findViewById(R.id.btn_ablum);
        ivFlash = (ImageView) findViewById(R.id.ivFlash);
        ivFlash.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mAblumBtn.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();

        // Hides the flash button when the device reports no camera-flash feature, so setTorch can
        // only be reached through the button on devices that declare one.
        if (!hasTorch()) {
            ivFlash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCaptureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mCaptureHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onResultCallback(String result) {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, result);
        // Returns the text to whichever activity started this one for a result, such as the one
        // that called ScanCapture.startScan, then closes the scanner.
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            onBackPressed();
        } else if (v == mAblumBtn) {
            go2Ablum();
        } else if (v == ivFlash) clickFlash(v);
    }

    private void clickFlash(View v) {
        // The button's selected flag mirrors the torch state. The flag flips only after setTorch
        // returns, so it does not change if setting the camera parameters throws.
        boolean state = v.isSelected();
        setTorch(!state);
        v.setSelected(!state);
    }

    private void setTorch(boolean newSetting) {
        // Reads the current parameters, changes only the torch mode and writes them back, so the
        // other camera settings are kept.
        Camera camera = mCaptureHelper.getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        CameraConfigurationUtils.setTorch(parameters, newSetting);
        camera.setParameters(parameters);
    }

    private boolean hasTorch() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            // Only the first path is decoded, and the album is opened with setCount(1). A null or
            // empty list does nothing. A picture with no readable code shows a short toast.
            if (paths != null && !paths.isEmpty()) {
                String path = paths.get(0);
                String code = CodeUtils.parseCode(path);
                if (!TextUtils.isEmpty(code)) {
                    // Routes from here instead of returning the text. The opened page's result
                    // therefore comes back to onActivityResult below under SKIP_RESULT_CODE.
                    ScanCapture.go2ScanResult(code, ScanCaptureActivity.this);
                } else {
                    Toastor.showShort(ScanCaptureActivity.this, "未发现二维码");
                }
            }
        }
    };

    private void go2Ablum() {
        // Opens a single-pick album with the original-size option and no puzzle menu. The chosen
        // image is compressed with Luban before it reaches callback.
        EasyPhotos.createAlbum(ScanCaptureActivity.this, false, GlideEngine.getInstance()).setCount(1)
                .setOriginalMenu(true, true, null)
                .setPuzzleMenu(false)
                .isCompress(true)
                .setCompressEngine(LubanCompressEngine.getInstance())
                .start(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful return from the routed page (SKIP_RESULT_CODE) or from a scan request
        // (SCAN_REQUEST_CODE), the reply data is forwarded unchanged to this activity's caller and
        // the scanner closes. Any other result leaves the scanner open.
        if (resultCode == RESULT_OK) {
            if (requestCode == ScanCapture.SKIP_RESULT_CODE || requestCode == ScanCapture.SCAN_REQUEST_CODE) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
