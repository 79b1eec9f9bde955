/*
 * Extends a JavaScript-bridge WebView so H5 pages can reach native features. init sets up
 * settings, scaling and a thin progress bar, then registers bridge handlers for ID-card photos,
 * face capture, file download, video playback, office preview and user info; initImpPulgin and
 * initXgzPulgin add optional handler sets. A file input on the page reaches XqccWebChromeClient,
 * which parks the page's callback in uploadMessage or uploadMessageAboveL and starts a camera,
 * album or chooser activity. Those activities report to the host Activity, so the host must
 * forward onActivityResult here, where results are routed back to the parked callback, the saved
 * face callback or a bridge call, and each is then cleared.
 */
package com.platform.h5.pulgin.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.platform.h5.pulgin.PlatformJSBridgePulgin;
import com.platform.h5.pulgin.PlatformJSBridgePulginCallback;
import com.platform.h5.pulgin.PlatformXGZPlugin;
import com.platform.h5.pulgin.ui.camera.InvoiceCameraActivity;
import com.platform.h5.pulgin.ui.officefile.FileDisplayActivity;
import com.platform.h5.pulgin.utils.CompressImageUtils;
import com.platform.h5.pulgin.utils.FileSizeUtil;
import com.platform.h5.pulgin.utils.FileUtils;
import com.platform.h5.pulgin.utils.ImageUtil;
import com.platform.h5.pulgin.utils.download.DownLoadManager;
import com.platform.h5.pulgin.utils.download.ProgressCallBack;
import com.platform.h5.pulgin.utils.xgz.Config;
import com.platform.h5.pulgin.utils.xgz.PhotoUtils;
import com.platform.h5.pulgin.view.ProgressView;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.models.jsondata.DataUserInfo;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.xmyy.view.dialoglib.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class XwlBridgeWebView extends BridgeWebView {
	public static final String TAG = XwlBridgeWebView.class.getSimpleName();
	/**
	 * Non-final and static, so changing it changes the album selection limit for every instance;
	 * openAblum passes it on each call.
	 */
	public static int CHOICE_PICTURE_NUM = 9;//最多选择几张
	/**
	 * Shared by the camera, video and album paths, and also compared against the
	 * "ablum_result_data" extra of the invoice album result, so the value must match what that
	 * screen puts there.
	 */
	public static final int PICTURE_CHOOSER_RESULT_CODE = 4;
	public static final int FILE_CHOOSER_RESULT_CODE = 3;
	public static final int INVOICE_CUSTABLUM_REQUESTCODE = 5;
	/**
	 * Used both to start the face screen and, in onActivityResult, to route its result or its
	 * failure back to faceLivingCallback.
	 */
	public static final int QUEST_CODE_FACELING = 4002;//扫脸识别请求码
	PlatformJSBridgePulgin mPlatformJSBridgePulgin;
	PlatformXGZPlugin platformXGZPlugin;
	/**
	 * At most one of these two pending callbacks is normally set: uploadMessage by the legacy
	 * openFileChooser overloads, uploadMessageAboveL by onShowFileChooser. Each is answered once
	 * and then nulled.
	 */
	public ValueCallback<Uri> uploadMessage;
	public ValueCallback<Uri[]> uploadMessageAboveL;

	//身份识别界面回调
	CallBackFunction faceLivingCallback;
	//loading对话框
	LoadingDialog mLoadingDialog;

	private XqccWebChromeClientListener mXqccWebChromeClientListener;
	public ProgressView progressView;
	/**
	 * Only created when the context is a FragmentActivity; the ID-card and face handlers call
	 * request on it directly.
	 */
	public RxPermissions permissions;

	/**
	 * Receives every page progress update before the built-in progress bar is adjusted.
	 */
	public interface XqccWebChromeClientListener{
		void onProgressChanged(WebView view, int progress);
	}
	public XwlBridgeWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public XwlBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XwlBridgeWebView(Context context) {
		super(context);
	}
	/**
	 * Overrides the bridge base class setup: calls super first so the bridge exists, then applies
	 * settings, builds the core plugin, adds the progress bar, registers the base handlers and
	 * installs the chrome client. Installing the chrome client last means it replaces whatever
	 * client the base class set.
	 */
	@Override
	public void init() {
		super.init();
		getSettings().setDefaultTextEncodingName("utf-8");
		getSettings().setDomStorageEnabled(true);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		// 1024 * 1024 * 8 is 8,388,608 bytes of app cache, stored under the app's cache directory
		// set just below.
		getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = getContext().getCacheDir().getAbsolutePath();
		getSettings().setAppCachePath(appCacheDir);
		getSettings().setAllowFileAccess(true);
		getSettings().setAppCacheEnabled(true);
		// LOAD_NO_CACHE makes normal loads skip the HTTP cache even though the app cache is
		// enabled above.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setTextZoom(100);
		//根据屏幕宽度设置初始缩放
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Picks an initial zoom percentage from the raw screen width in pixels, checking
		// thresholds from largest down. Example: width 720 is over 650, so scale 190; width 480
		// fails 650 and 520 but passes 450, so scale 140; width 300 or less gets 100.
		int width = wm.getDefaultDisplay().getWidth();
		if(width > 650){
			setInitialScale(190);
		}else if(width > 520){
			setInitialScale(160);
		}else if(width > 450){
			setInitialScale(140);
		}else if(width > 300){
			setInitialScale(120);
		}else{
			setInitialScale(100);
		}
		//权限管理类
		if(getContext() instanceof FragmentActivity){
			permissions = new RxPermissions((FragmentActivity) getContext());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//兼容模式下允许部分混合内容
			getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// The core plugin is built with four handler names and is later given every activity
		// result first, so it must exist before onActivityResult is called.
		mPlatformJSBridgePulgin = new PlatformJSBridgePulgin(getContext(), this,
				PlatformJSBridgePulgin.HANDLER_NAME_PLATFORMPOP,
				PlatformJSBridgePulgin.HANDLER_NAME_PLATFORMSIGN,
				PlatformJSBridgePulgin.HANDLER_NAME_PLATFORMCAMERA,
				PlatformJSBridgePulgin.HANDLER_NAME_PLATFORMBACK
		);
		// The progress bar must exist before the chrome client is installed, since
		// onProgressChanged touches it without a null check.
		initProgressView();
		initBaseHandlers();
		setWebChromeClient(new XqccWebChromeClient());
	}

	/**
	 * Creates the extra plugin only when the package name contains the given text and returns
	 * whether it did. onActivityResult and destroy touch the plugin only when it was created.
	 */
	public boolean initXgzPulgin() {
		//先创建对象
		if (getContext().getPackageName().contains("com.telneria.xwl")){
			platformXGZPlugin = new PlatformXGZPlugin(getContext(),this);
			return true;
		}
		return false;
	}
	/**
	 * 注入H5调取原生方法插件
	 */
	public void initImpPulgin(PlatformJSBridgePulginCallback platformJSBridgePulginCallback) {
	    // With a null callback nothing is registered, so pages calling these six handler names get
	    // no native response.
	    if (platformJSBridgePulginCallback == null){
	        return;
        }
		// Each of the six handlers forwards the raw JSON string and the reply function unchanged
		// to the matching callback method; the callback is responsible for answering.
		registerHandler("platformToCustomizeWebview", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.IPlatformToCustomizeWebview(data,function);
			}
		});
		registerHandler("cucJumpNativeApprovalRoute", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.ICucJumpNativeApprovalRoute(data,function);
			}
		});
		registerHandler("cucJumpNativeApprovalCar", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.ICucJumpNativeApprovalCar(data,function);
			}
		});
		registerHandler("toPayCallback", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.IToPayCallback(data,function);
			}
		});
		registerHandler("location", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.ILocation(data,function);
			}
		});
		registerHandler("platformEnterGroupChat", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				platformJSBridgePulginCallback.IEnterGroupChat(data,function);
			}
		});
	}

	/**
	 * 注入基层插件
	 */
	private void initBaseHandlers(){
		// Captured once so the face handler uses the context from registration time rather than
		// reading it again later.
		final Context context = getContext();
		//身份证拍照
		registerHandler("backPic", new BridgeHandler() {
			@Override
			public void handler(String data, final CallBackFunction function) {
				//开启摄像头权限
				permissions
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) throws Exception {
								// When permission is denied nothing happens and the reply function
								// is never called; on success the photo comes back later through
								// onActivityResult as a callHandler to "backPic", not through this
								// function.
								if (granted){
									if (getContext() instanceof Activity){
										IDCardCamera.create((Activity) getContext())
												.openCamera(IDCardCamera.TYPE_IDCARD_BACK);
									}
								}
							}
						});

			}
		});

		registerHandler("frontPic", new BridgeHandler() {
			@Override
			public void handler(String data, final CallBackFunction function) {
				//开启摄像头权限
				permissions
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) throws Exception {
								if (granted){
									if (getContext() instanceof Activity){
										IDCardCamera.create((Activity) getContext())
												.openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
									}
								}
							}
						});
			}
		});
		//扫脸识别
		registerHandler("FaceLiving", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Stored before permission is asked so onActivityResult can answer it after the
				// face screen returns; a second call before the first finishes replaces the
				// earlier callback, which is then never answered.
				faceLivingCallback = function;
				//申请权限
				permissions
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) throws Exception {
								if (granted){
									if (context != null && context instanceof Activity){
										Activity activity = (Activity) context;
										activity.startActivityForResult(
												new Intent(activity,FaceLivingActivity.class),QUEST_CODE_FACELING
												);
									}
								}
							}
						});

			}
		});
		//文件下载
		registerHandler("platformDownloadFile", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// Expects JSON such as {"fileUrl": "..."}; when the data parses to null no
				// download starts and the function is not called.
				Map<String, Object> params = new Gson().fromJson(data, new TypeToken<Map<String, Object> >(){}.getType());
				if (params != null) {
					String fileUrl = (String) params.get("fileUrl");
					downloadFile(fileUrl,function);
				}
			}
		});
		//视频播放
		registerHandler("platformFullScreenPlay", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				Map<String, Object> params = new Gson().fromJson(data, new TypeToken<Map<String, Object> >(){}.getType());
				if (params != null) {
					String videoUrl = (String) params.get("videoUrl");
					startPlay(videoUrl, function);
				}
			}
		});
		// 文件在线预览
		registerHandler("platformOfficeOnline", new BridgeHandler() {
			@Override
			public void handler(final String data, CallBackFunction function) {
				final Map<String, Object> params = new Gson().fromJson(data, new TypeToken<Map<String, Object> >(){}.getType());
				// Needs a FragmentActivity context for the cast. Preview opens only with
				// permission and a non-empty "url"; "fileName" is passed as given, possibly null.
				new RxPermissions((FragmentActivity) getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
						.subscribe(new Consumer<Boolean>() {
							@Override
							public void accept(Boolean granted) throws Exception {
								if(granted) {
									if (null != params && !TextUtils.isEmpty((CharSequence) params.get("url"))) {
										String url = (String) params.get("url");
										FileDisplayActivity.show(getContext(), url, (String) params.get("fileName"));
									}
								}else{
									Toast.makeText(getContext(), "权限被拒绝", Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		});
		/**
		 * 查询用户信息：登录用户的信息（JSON），未登录时为空字符串
		 */
		registerHandler("queryUserInfo", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				DataUserInfo userInfo = BaseApplication.getApplication().getUserInfo();
				function.onCallBack(userInfo == null ? "" : new Gson().toJson(userInfo));
			}
		});
	}
	/**
	 * 文件下载
	 * @param fileUrl 文件地址
	 */
	private void downloadFile(String fileUrl,final CallBackFunction function) {
		//下载保存目录
		final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/file_documents/";
		//获取文件名
		final String fileName = FileUtils.getFileName(fileUrl);
		//本地文件路径
		final String localUrl = path + fileName;
		// Rejects a URL with no file name or one whose name resolves outside file_documents,
		// answering null at once. For example a name of "../a.txt" resolves to the parent folder,
		// so the check fails and nothing is downloaded.
		if (fileName == null || !isInsideFolder(new File(path), new File(path, fileName))) {
			function.onCallBack(null);
			return;
		}

		// Callbacks drive the loading dialog: onStart shows 0%, progress updates the percentage,
		// onCompleted and onError dismiss it. The bridge function gets the local path on success
		// and null on error.
		DownLoadManager.getInstance().load(fileUrl, new ProgressCallBack<ResponseBody>(path, fileName) {
			@Override
			public void onStart() {
				if (getContext() instanceof Activity) {
					showDialog((Activity) getContext(),0);
				}
			}

			@Override
			public void onCompleted() {
				if (getContext() instanceof Activity) {
					dismissProgressView((Activity) getContext());
				}
			}

			@Override
			public void onSuccess(ResponseBody responseBody) {
				Toast.makeText(getContext(), "保存成功，保存路径为：" + localUrl, Toast.LENGTH_LONG).show();
				CompressImageUtils.scanPhoto(getContext(),localUrl);
				function.onCallBack(localUrl);
			}

			@Override
			public void progress(long progress, long total) {
				// Skips updates while the total is unknown or zero, which also avoids dividing by
				// zero below.
				if (progress <=0 || total <=0){
					return;
				}
				if (getContext() instanceof Activity) {
					// Example: 512 of 2048 bytes gives 0.25 * 100, so the dialog shows "25%".
					showDialog((Activity) getContext(),(int) ((progress / (float) total)*100));
				}
			}

			@Override
			public void onError(Throwable e) {
				if (getContext() instanceof Activity) {
					dismissProgressView((Activity) getContext());
				}
				function.onCallBack(null);
			}
		});
	}
	/**
	 * Compares canonical paths, which resolves ".." and symbolic links. The separator is appended
	 * to the folder so a sibling like "/x/file_documents2/a" does not match "/x/file_documents/".
	 * Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * 显示进度提示框
	 */
	public void showDialog(Activity activity,int progress) {
		// Does nothing for a non-FragmentActivity or a finishing one. The first call builds and
		// adds the dialog; later calls only update its text until dismissProgressView clears the
		// field.
		if (activity instanceof FragmentActivity) {
			if (activity.isFinishing()) {
				return;
			}
			if (mLoadingDialog == null) {
				FragmentActivity fragmentActivity = (FragmentActivity) activity;
				FragmentManager fm = fragmentActivity.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// Removes a dialog fragment left under the same tag, for example from an earlier
				// field that was dropped, so only one stays attached.
				Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag(
						"mLoadingDailog");
				if (prev != null) {
					ft.remove(fragmentActivity.getSupportFragmentManager()
							.findFragmentByTag("mLoadingDailog"));
				}
				mLoadingDialog = new LoadingDialog().setStatus(0,
						progress+"%");
				mLoadingDialog.setCancelable(false);
				ft.add(mLoadingDialog, "mLoadingDailog");
				ft.show(mLoadingDialog);
				// commitAllowingStateLoss lets the dialog be added even after the activity has
				// saved its state, at the cost of not being restored.
				ft.commitAllowingStateLoss();

			} else {
				mLoadingDialog.switchStatus(0, progress+"%");
			}
		}
	}

	/**
	 * 隐藏进度提示
	 */
	public void dismissProgressView(Activity activity) {
		// The dialog is only dismissed while the activity is alive, but the field is always
		// cleared so the next download builds a new dialog.
		if(!activity.isFinishing()){
			if (mLoadingDialog != null) {
				mLoadingDialog.dismissAllowingStateLoss();
			}
		}
		mLoadingDialog = null;
	}

	/**
	 * Adds a 2 dp high, full-width blue bar as a child of the WebView, starting at 10;
	 * onProgressChanged later moves, shows and hides it.
	 */
	private void initProgressView(){
		progressView = new ProgressView(getContext());
		progressView.setLayoutParams(new
				ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(getContext(),2)));
		progressView.setColor(Color.BLUE);
		progressView.setProgress(10);
		addView(progressView);
	}
	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 2 dp at density 3.0 gives 6.5, cast to 6.
		return (int) (dpValue * scale + 0.5f);
	}


	protected void takeVideo() {
		// 进入相机界面 录制视频 플랫폼을 시작하여 카메라를 표시하여 비디오를 녹화합니다
		videoShoot(PICTURE_CHOOSER_RESULT_CODE);
	}

	/**
	 * Starts the core plugin's picker with the limit and PICTURE_CHOOSER_RESULT_CODE, so its
	 * result is handled by uploadPicture2H5.
	 */
	protected void openAblum() {
		//打开相机
		mPlatformJSBridgePulgin.openCamera(CHOICE_PICTURE_NUM,PICTURE_CHOOSER_RESULT_CODE);
	}
	protected void takePhoto() {
		//进入相机界面 拍照  플랫폼을 시작하여 카메라를 표시하여 사진을 촬영합니다
		takePhoto(PICTURE_CHOOSER_RESULT_CODE);
	}

	/**
	 * 녹화
	 */
	private void videoShoot(int requestCode) {
		// Records at most 60 seconds with compression and no preview; the result arrives under the
		// given request code. A non-Activity context starts nothing and leaves the page callback
		// pending.
		if (getContext() instanceof Activity){
			PictureSelector.create((Activity) getContext())
					.openCamera(PictureMimeType.ofVideo())
					.compress(true)
					.minimumCompressSize(1000)
					.recordVideoSecond(60)
					.previewVideo(false)
					.forResult(requestCode);
		}
	}

	/**
	 * 拍照
	 */
	private void takePhoto(int requestCode) {
		// Takes one compressed photo at quality 20; with a non-Activity context nothing starts and
		// the parked callback stays unanswered.
		if (getContext() instanceof Activity){
			PictureSelector.create((Activity) getContext())
					.openCamera(PictureMimeType.ofImage())
					.compress(true)
					.cropCompressQuality(20)
					.minimumCompressSize(1000)
					.forResult(requestCode);
		}
	}
	/** 打开文件选择器 */
	private void openImageChooserActivity() {
		// Lets the user pick any openable file of any type; the result returns under
		// FILE_CHOOSER_RESULT_CODE to uploadFile2H5.
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		if (getContext() instanceof Activity) {
			((Activity)getContext()).startActivityForResult(
					Intent.createChooser(intent, "File Chooser"),
					FILE_CHOOSER_RESULT_CODE);
		}
	}
	/** 打开发票专版相册 */
	private void go2InvoiceAblum() {
		// The invoice screen returns under its own request code; invoiceAblumResultLogic decides
		// from its extras whether the result was a picture, a file or a photo.
		Intent intent = new Intent(getContext(), InvoiceCameraActivity.class);
		if (getContext() instanceof Activity) {
			((Activity) getContext()).startActivityForResult(intent, INVOICE_CUSTABLUM_REQUESTCODE);
		}
	}



	/**
	 * onActivityResult,回调重写
	 * @param requestCode
	 * @param resultCode
	 * @param intent
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		//先交给核心onactivtyResult() 处理
		mPlatformJSBridgePulgin.onActivityResult(requestCode,resultCode,intent);
		//信工诊插件onactivityResult
		if (platformXGZPlugin != null && platformXGZPlugin.bleutils != null) {
			// The image path comes from the "ImageFile" extra, is turned into an image string by
			// PhotoUtils and pushed to the page's "StarXgzCamera" handler with no reply expected.
			if (requestCode == Config.XGZ_CAMERA_RESULT_CODE) {
				//识别的返回
				if (intent != null) {
					String fileName = intent.getStringExtra("ImageFile");
					if (fileName != null && !fileName.equals("")) {
						String bitMapStr = intent.getStringExtra("ImageFile");
						bitMapStr = PhotoUtils.getImgStr(bitMapStr);
						//把图片字符串回调给 H5
						callHandler("StarXgzCamera", bitMapStr, null);
					}
				}

			} else if (requestCode == 1) {
				//开启蓝牙的结果
				if (resultCode == Activity.RESULT_CANCELED) {
					//用户取消蓝牙 授权
					platformXGZPlugin.bleutils.toH5Message("BluetoothStatus", "BluetoothStatus", "3");
			    }
			}
		}
		// Result routing: RESULT_OK goes to the branch for its request code and then to
		// onSubResultOK; the ID-card camera's own result code is handled next; any other result
		// answers pending face and file callbacks with empty values.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PICTURE_CHOOSER_RESULT_CODE) {
				uploadPicture2H5(intent);
			}else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
				uploadFile2H5(requestCode,resultCode, intent);
			}else if (requestCode == INVOICE_CUSTABLUM_REQUESTCODE) {
				invoiceAblumResultLogic(intent);
			}else if (requestCode == QUEST_CODE_FACELING){
				//图片路径
				if (intent != null) {
					// Compresses the captured face photo off the caller, then loads it, rotates it
					// by -90 degrees, encodes it as Base64 and answers the saved face callback.
					CompressImageUtils.compressWithRx(intent.getExtras().getString("path"), new Consumer<File>() {
						@Override
						public void accept(File file) throws Exception {
							String base64Flie = ImageUtil.imgToBase64(ImageUtil.rotaingImageView(-90,ImageUtil.getimage(file.getPath())));
							answerFaceLiving(base64Flie);
						}
					});
				}
			}
			// Runs for every successful result, including those handled above, so subclasses can
			// add request codes without overriding this method.
			onSubResultOK(requestCode, resultCode, intent);
		}else if (resultCode == IDCardCamera.RESULT_CODE){
			//身份证拍照
			String path = IDCardCamera.getImagePath(intent);
			// An empty path sends nothing; otherwise the Base64 image goes to "frontPic" or
			// "backPic" depending on which side the request code names.
			if (!TextUtils.isEmpty(path)) {
				Log.i(TAG, "图片大小:" + FileSizeUtil.getFileOrFilesSize(path,FileSizeUtil.SIZETYPE_MB));
				String base64Flie = ImageUtil.imageToBase64(path);
				if (requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {//前面
					callHandler("frontPic", base64Flie, null);
				} else if (requestCode == IDCardCamera.TYPE_IDCARD_BACK) {//反面
					callHandler("backPic", base64Flie, null);
				}
			}
		}else{
			// A failed or cancelled face capture still answers the page, with an empty string, so
			// the stored callback is used up.
			if (requestCode == QUEST_CODE_FACELING) {
				//扫脸失败（如没有相机）
				answerFaceLiving("");
			}
			// Answers any pending file input with null so the page's upload request gets an empty
			// result instead of none.
			resetUploadMessage();
		}
	}

	/**
	 * 扫脸结果回给发起调用的页面
	 */
	private void answerFaceLiving(String data) {
		// Each face callback is answered at most once; later calls find it null and do nothing.
		if (faceLivingCallback != null) {
			faceLivingCallback.onCallBack(data);
			faceLivingCallback = null;
		}
	}
	/**
	 * Builds URIs from the picker's result list, preferring the compressed path when an item was
	 * compressed. The multi-URI callback gets every item, or null for an empty list; the legacy
	 * callback gets only the first item, or null if that file is missing.
	 */
	private void uploadPicture2H5(Intent intent) {
		List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(intent);
		try {
			// The legacy callback takes priority: when it is set the multi-URI callback is not
			// answered here, only cleared in finally.
			if (uploadMessage == null) {
				if (uploadMessageAboveL != null) {
					Uri[] uris = new Uri[resultList.size()];
					for (int i = 0; i < resultList.size(); i++){
						String path;
						if (resultList.get(i).isCompressed()) {
							Log.e(TAG, "getCompressPath）=" + resultList.get(i).getCompressPath());
							path = resultList.get(i).getCompressPath();
						}else {
							path = resultList.get(i).getPath();
						}
						uris[i] = Uri.fromFile(new File(path));
					}
					if (uris.length > 0){
						uploadMessageAboveL.onReceiveValue(uris);
					}else{
						uploadMessageAboveL.onReceiveValue(null);
						Log.e(TAG,  "sourcePath empty or not exists.");
					}
				}
			} else {
				// An empty result list throws here; the catch then answers both callbacks with
				// null.
				String path;
				if (resultList.get(0).isCompressed()) {
					Log.e(TAG, "getCompressPath）=" + resultList.get(0).getCompressPath());
					path = resultList.get(0).getCompressPath();
				}else {
					path = resultList.get(0).getPath();
				}
				File file = new File(path);
				if (file.exists()){
					uploadMessage.onReceiveValue(Uri.fromFile(file));
				}else{
					uploadMessage.onReceiveValue(null);
					Log.e(TAG,  "sourcePath empty or not exists.");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			resetUploadMessage();
		}finally {
			// Both callbacks are cleared in every case, so a later result cannot reach a page
			// request that was already answered.
			uploadMessageAboveL = null;
			uploadMessage = null;
		}
	}

	/**
	 * Does nothing when no file input is waiting. A null intent or a failed result gives a null
	 * URI to the legacy callback.
	 */
	private void uploadFile2H5(int requestCode,int resultCode, Intent intent){
		if(uploadMessage == null && uploadMessageAboveL == null){
			return;
		} else {
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			// The multi-URI callback takes priority and is answered by onActivityResultAboveL; the
			// legacy one is used only when it is the sole pending callback.
			if(uploadMessageAboveL != null){
				onActivityResultAboveL(requestCode, resultCode, intent);
			}else if(uploadMessage != null){
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		// Leaves any request code other than the file and picture codes, or a missing callback,
		// untouched and unanswered.
		if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode != PICTURE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// Multiple selections arrive as clip data items; a single selection arrives as the
				// data string.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				// When both are present the single data URI replaces the clip list, so the page
				// then receives one URI.
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}
		// Null is sent for a failed result or an empty intent, so the page still gets an answer
		// before the callback is cleared.
		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}

	/**
	 * 发票专版相册选择后的处理逻辑
	 * @param intent
	 */
	private void invoiceAblumResultLogic(Intent intent) {
		// A missing extra reads as -1, which matches neither code and falls through to the photo
		// branch.
		int ablumPhoto = intent.getIntExtra("ablum_result_data",-1);
		int fileResult = intent.getIntExtra("file_result_data",-1);
		// Either extra can select the branch: "ablum_result_data" equal to 4 means album pictures,
		// "file_result_data" equal to 3 means a picked file.
		if(ablumPhoto == PICTURE_CHOOSER_RESULT_CODE){
			//选择图片情况
			uploadPicture2H5(intent);
		}else if(fileResult == FILE_CHOOSER_RESULT_CODE){
			//选择文件情况
			uploadFile2H5(FILE_CHOOSER_RESULT_CODE,Activity.RESULT_OK, intent);
		}else{
			//拍照情况
			String path = intent.getStringExtra("take_photo_result_data");
			// Sends the photo as one file URI through the multi-URI callback only, then clears it.
			uploadMessageAboveL.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
			uploadMessageAboveL = null;
		}
	}

	/**
	 * Answers each pending callback with null before clearing it, so no file input is left
	 * waiting.
	 */
	protected void resetUploadMessage() {
		if (uploadMessage != null) {
			uploadMessage.onReceiveValue(null);
			uploadMessage = null;
		}
		if (uploadMessageAboveL != null) {
			uploadMessageAboveL.onReceiveValue(null);
			uploadMessageAboveL = null;
		}
	}

	/**
	 * 重写 处理多个resultcode
	 * @param requestCode 对应onActivityResult 的各个 opnenxxx
	 * @param resultCode
	 * @param intent
	 */
	protected void onSubResultOK(int requestCode, int resultCode, Intent intent) {

	}
	/**
	 * 处理Web 进度
	 */
	public class XqccWebChromeClient extends WebChromeClient {
		/**
		 * Notifies the listener first, then shows the bar with the new value below 100 and hides
		 * it at 100 or above; any exception from the bar is only printed so progress reporting
		 * never fails the page.
		 */
		@Override
		public void onProgressChanged (WebView view, int newProgress){
			super.onProgressChanged(view, newProgress);
			if(mXqccWebChromeClientListener != null){
				mXqccWebChromeClientListener.onProgressChanged(view,newProgress);
			}
			try {
				if (newProgress >= 100) {
					if (progressView.getVisibility() != GONE) {
						progressView.setVisibility(GONE);
					}
				} else {
					progressView.setProgress(newProgress);
					if (!progressView.isShown()) {
						progressView.setVisibility(VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Both legacy overloads park the callback in uploadMessage and always open the generic
		 * file chooser, whatever acceptType says.
		 */
		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			uploadMessage = uploadMsg;
			openImageChooserActivity();
		}

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			uploadMessage = uploadMsg;
			openImageChooserActivity();
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			uploadMessageAboveL = filePathCallback;
			String[] acceptTypes = fileChooserParams.getAcceptTypes();
			boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
			if (acceptTypes != null && acceptTypes.length > 0 && "image/*".equals(acceptTypes[0]) && isCaptureEnabled){
				takePhoto();
			}else if(acceptTypes != null && acceptTypes.length > 0 && "image/*".equals(acceptTypes[0]) && !isCaptureEnabled){
				openAblum();
			}else if(acceptTypes != null && acceptTypes.length > 0 && "video/*".equals(acceptTypes[0])){
				takeVideo();
			}else if(acceptTypes != null && acceptTypes.length > 0 && "file/*".equals(acceptTypes[0])){
				openImageChooserActivity();
			}else if(acceptTypes != null && acceptTypes.length > 0 && "invoicealbum/*".equals(acceptTypes[0])){
				go2InvoiceAblum();
			}else{
				openAblum();
			}
			// Returning true keeps the request open until the stored callback is answered from
			// onActivityResult.
			return true;
		}

		@Override
		public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the requested size each time the cache fills, for example 8 MB
			// requested gives a 16 MB quota.
			quotaUpdater.updateQuota(requiredStorage * 2);
		}
	}

	/**
	 * Replaces any earlier listener; null stops the notifications.
	 */
	public void setXqccWebChromeClientListener(XqccWebChromeClientListener xqccWebChromeClientListener){
		this.mXqccWebChromeClientListener = xqccWebChromeClientListener;
	}

	private void startPlay(String videoUrl, CallBackFunction function){
		// openVideo is only tried when the player is usable, thanks to the short-circuit &&; both
		// calls use the application context.
		boolean playing = TbsVideo.canUseTbsPlayer(getContext().getApplicationContext())
				&& TbsVideo.openVideo(getContext().getApplicationContext(), videoUrl);
		if (!playing) {
			Toast.makeText(getContext(),"视频播放器未准备好",Toast.LENGTH_LONG).show();
		}
		// The page always gets an answer, the string "true" or "false", even when a toast has
		// reported failure.
		function.onCallBack(String.valueOf(playing));
	}

	/**
	 * 释放资源
	 */
	@Override
	public void destroy(){
		// The WebView is destroyed first; Bluetooth is torn down only when the extra plugin and
		// its Bluetooth helper both exist.
		super.destroy();
		Log.i(TAG,"WebView is destroy!!!");
		if (platformXGZPlugin != null && platformXGZPlugin.bleutils != null) {
			//销毁蓝牙
			platformXGZPlugin.bleutils.destoryBle(getContext().getApplicationContext());
		}
	}
}
