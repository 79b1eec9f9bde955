/*
 * Hosts the instant-messaging web page in a bridged WebView and wires its JavaScript handlers to
 * native features: voice recording and playback, image preview, red packet and coupon flows,
 * location sharing, group cards, scanning, search history and status bar color. The nested Builder
 * collects configuration and copies it onto a new fragment. After that, initView binds the views,
 * initData loads the page URL with the ticket, and initEvent registers the bridge handlers.
 * Handlers that open another activity keep the page's callback in a field, and onActivityResult
 * hands the result back through it and then clears it. The mNotCanback flag is set by loading,
 * token saving and tab visibility, and decides whether back presses move through web history or go
 * to the business callback.
 */
package com.telneria.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.telneria.im.base.BaseFragment;
import com.telneria.im.callback.ImBusinessCallback;
import com.telneria.im.callback.ImFragmentUICallback;
import com.telneria.im.callback.ImLifecycleCallback;
import com.telneria.im.imagepreview.ImagePreview;
import com.telneria.im.imagepreview.bean.ImageInfo;
import com.telneria.im.jsevent.NativeAssistJsCallback;
import com.telneria.im.jsevent.NativeAssistJsHelper;
import com.telneria.im.map.ImLocationDetailActivity;
import com.telneria.im.map.ImShareLocationActivity;
import com.telneria.im.map.bean.LocationDetails;
import com.telneria.im.media.AudioModeManger;
import com.telneria.im.media.AudioService;
import com.telneria.im.media.MediaManager;
import com.telneria.im.net.ApiException;
import com.telneria.im.oss.OssService;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.RedSendViewModel;
import com.telneria.im.redpacket.bean.UserPitchAccountVerifyData;
import com.telneria.im.redpacket.dialog.LoadingDialog;
import com.telneria.im.redpacket.redReceive.EnvelopeUtil;
import com.telneria.im.redpacket.redReceive.bean.CouponClickInfo;
import com.telneria.im.redpacket.redReceive.bean.EnterprisePacketInfo;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.OpenInfo;
import com.telneria.im.redpacket.redReceive.bean.ToViewDetail;
import com.telneria.im.redpacket.redSend.RedSendActivity;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.IMSystemUtils;
import com.telneria.im.redpacket.utils.JsonUtils;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.scan.control.ScanCapture;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.im.utils.AssistKeyboradHelper;
import com.telneria.im.utils.FileUtils;
import com.telneria.im.utils.GsonUtils;
import com.telneria.im.utils.ResUtil;
import com.telneria.im.utils.Toastor;
import com.telneria.im.widget.ImWebView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImFragment extends BaseFragment implements View.OnClickListener, AudioModeManger.OnSpeakerListener, NativeAssistJsCallback {

    /**
     * Read only in initData; when true, the host activity is handed to AssistKeyboradHelper.
     */
    private boolean isAssistKeyborad; // 是否开启输入法遮挡布局效应

    /**
     * Zero means no custom image; initView applies only a non-zero id as the background of the
     * error image.
     */
    private int mErrorImgResId;

    /**
     * The bridge that all page handlers are registered on; destroyed in releaseWebView during
     * onDestroy.
     */
    private ImWebView mImBridgeWebView;
    /**
     * Replaced by a new instance on every registerAudioManager call; this fragment is its speaker
     * listener.
     */
    private AudioModeManger audioModeManger;
    /**
     * Created in initData for the app record directory; the recording handlers check it for null
     * before use.
     */
    private AudioService mAudioService;
    /**
     * URL from the last platformRecordingPlay request, kept so onSpeakerChanged can call play
     * again.
     */
    private String mRecordUrl;

    private View mErrorRootView;
    /**
     * Appended to the default IM URL as a query parameter; when it is empty, initView shows the
     * error layout.
     */
    private String ticket;
    /**
     * When set, the status_bar view is shown and color changes are passed to it; when null,
     * ImmersionBar styles the window instead.
     */
    private ImFragmentUICallback mImFragmentUICallback;
    private View mStatusbar;
    /**
     * Color string sent by the page; the ImmersionBar path ignores an empty or null value.
     */
    private String mStatusBarColor;
    private ImageView mErrorIv;
    private TextView mFailTips;
    /**
     * When non-empty, loadIm loads this URL unchanged and the ticket is not appended.
     */
    private String mOtherImUrl;
    private View mRefreshBtn;
    private ImLifecycleCallback mImLifecycleCallback;
    /**
     * Receives unread counts, back presses, reload requests, bottom tab visibility changes and
     * logout.
     */
    private ImBusinessCallback mImBusinessCallback;
    /**
     * Pending reply for platformGroupCard; convertGroupCardResult answers it once and then clears
     * it, and a newer request overwrites it.
     */
    private CallBackFunction mGroupCardCallback;
    /**
     * Pending reply for platformShareLocation; convertShareLocationResult answers it once and then
     * nulls it.
     */
    private CallBackFunction mShareLocationCallback;
    /**
     * True blocks WebView back navigation. loadIm and displayPagerBottomTab set it;
     * platformSaveToken and hidePagerBottomTab clear it.
     */
    private boolean mNotCanback;

    /**
     * Request code for the notification settings screen; onActivityResult checks the permission
     * again for this code.
     */
    private static final int REQUEST_SETTING = 110;
    /**
     * Notification permission banner; onResume and onActivityResult show it, and its buttons or
     * hideRunable hide it.
     */
    private View mImPermissionTips;
    /**
     * Runs the delayed hide of the permission banner.
     */
    private Handler mImHandler = new Handler();
    /**
     * Set when the user closes the banner, after which onResume stops showing it for this fragment
     * instance.
     */
    private boolean isHandClose = false;

    public void setOtherImUrl(String otherUrl) {
        this.mOtherImUrl = otherUrl;
    }

    public void setAssistKeyborad(boolean isOpenKeyborad) {
        this.isAssistKeyborad = isOpenKeyborad;
    }

    /**
     * Private, so the business callback can be supplied only through Builder.create.
     */
    private void setImBusinessCallback(ImBusinessCallback iMCallback) {
        this.mImBusinessCallback = iMCallback;
    }

    public void setImLifecycleCallback(ImLifecycleCallback iMLifecycleCallback) {
        this.mImLifecycleCallback = iMLifecycleCallback;
    }

    public void setImFragmentUICallback(ImFragmentUICallback imFragmentUICallback) {
        this.mImFragmentUICallback = imFragmentUICallback;
    }

    public void setErrorImgResId(int errorImgResId) {
        this.mErrorImgResId = errorImgResId;
    }

    /**
     * Private; the ticket is set through Builder.create or reloadIm.
     */
    private void setTicket(String ticket) {
        this.ticket = ticket;
    }

    // 刷新IM页面
    public void reloadIm(String ticket) {
        // The ticket is replaced before loadIm builds the URL; it has no effect while mOtherImUrl
        // is set.
        this.ticket = ticket;
        loadIm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_im;
    }

    @Override
    public void initView() {
        // Looks up the WebView, error layout, status bar and permission banner. The error layout's
        // image, text and refresh button are children of mErrorRootView.
        mImBridgeWebView = getView(R.id.imBridgeWebView);
        mErrorRootView = getView(R.id.rl_load_fail);
        mErrorIv = mErrorRootView.findViewById(R.id.iv_empty);
        mFailTips = mErrorRootView.findViewById(R.id.tv_error);
        mRefreshBtn = mErrorRootView.findViewById(R.id.btn_refresh);
        mStatusbar = getView(R.id.status_bar);
        if (mImFragmentUICallback != null) {
            mStatusbar.setVisibility(View.VISIBLE);
            // #f8f8f8 is the same default color that the token and color handlers fall back to.
            mImFragmentUICallback.setStatusBarView(mStatusbar, "#f8f8f8");
        }
        if (mErrorImgResId != 0) {
            mErrorIv.setBackgroundResource(mErrorImgResId);
        }

        // Without a ticket the error layout replaces the WebView; loadIm calls displayContent,
        // which swaps the two back.
        if (TextUtils.isEmpty(ticket)) {
            displayErrorUI();
        }

        mImPermissionTips = getView(R.id.im_permission_tips);
        // Closing by hand sets isHandClose, so later onResume calls no longer show the banner.
        mImPermissionTips.findViewById(R.id.im_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHandClose = true;
                mImPermissionTips.setVisibility(View.GONE);
            }
        });
        // Hides the banner and opens the notification settings with REQUEST_SETTING;
        // onActivityResult handles the return.
        mImPermissionTips.findViewById(R.id.im_tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImPermissionTips.setVisibility(View.GONE);
                IMSystemUtils.requestNotifycationPermission(getActivity(), REQUEST_SETTING);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (ImGlobalVariables.share().isImRefreshTicket()) {
                // The flag is reset before the callback runs, so it is consumed even when no
                // business callback is set.
                ImGlobalVariables.share().setImRefreshTicket(false);
                if (mImBusinessCallback != null) {
                    mImBusinessCallback.reloadIm();
                }
            }
        }

        if (hidden) {
            unregisterAudioManager();
        } else {
            registerAudioManager();
            changeStatusbarColor();
        }
    }

    private void unregisterAudioManager() {
        if (audioModeManger != null) {
            audioModeManger.unregister();
        }
    }

    private void registerAudioManager() {
        // Each call builds a fresh manager rather than reusing the old one.
        audioModeManger = new AudioModeManger(getContext());
        audioModeManger.register();
        audioModeManger.setOnSpeakerListener(this);
    }

    @Override
    public void initData() {
        // Enables keyboard assistance, creates the recording service, registers audio mode
        // handling and starts loading the page.
        if (isAssistKeyborad) {
            AssistKeyboradHelper.assistActivity(getActivity());
        }

        // The recording end handler and uploadRecord later read recordings from this directory
        // through getCurrentFilePath.
        mAudioService = AudioService.getInstance(FileUtils.getAppRecordDir(getContext()).toString());

        registerAudioManager();
        loadIm();
    }

    private void loadIm() {
        try {
            // Set before loading, so a back press goes to the business callback until
            // platformSaveToken clears the flag.
            mNotCanback = true;
            // For example, with obtainImUrl returning U and ticket T, the URL is U?ticket=T; a
            // non-empty mOtherImUrl is used unchanged instead.
            String futureUrl = TextUtils.isEmpty(mOtherImUrl) ? ImGlobalVariables.share().obtainImUrl() + "?" + "ticket=" + ticket : mOtherImUrl;
            mImBridgeWebView.loadUrl(futureUrl);
            displayContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by onResume and onStop to hide the banner after a delay.
     */
    private Runnable hideRunable = new Runnable() {
        @Override
        public void run() {
            hidePermissionView();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Unless the user closed the banner, a missing notification permission shows it for 5000
        // ms; the earlier pending hide is removed first so only one is queued from here.
        if (!isHandClose) {
            // 通知权限判断
            if (!IMSystemUtils.hasNotifycationPermission()) {
                mImPermissionTips.setVisibility(View.VISIBLE);
                mImHandler.removeCallbacks(hideRunable);
                mImHandler.postDelayed(hideRunable, 5000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // A banner still visible when the fragment stops gets another 5000 ms hide posted.
        if (mImPermissionTips.getVisibility() == View.VISIBLE) {
            mImHandler.postDelayed(hideRunable, 5000);
        }
    }

    private void hidePermissionView() {
        if (mImPermissionTips.getVisibility() == View.VISIBLE) {
            mImPermissionTips.setVisibility(View.GONE);
        }
    }

    private void registerWebViewEvent() {
        // The helper gets this fragment as its NativeAssistJsCallback, so hidePagerBottomTab,
        // displayPagerBottomTab and logOut below receive its calls. Each handler that follows is
        // keyed by the name the page calls, receives the page's JSON string and may reply through
        // CallBackFunction.
        new NativeAssistJsHelper(getContext(), mImBridgeWebView, this);
        mImBridgeWebView.registerHandler("platformMsgNeverReadCounts", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Gson turns JSON numbers in a Map<String, Object> into Double, hence the
                    // double cast and the int conversion: counts 3 arrives as 3.0 and is reported
                    // as 3.
                    Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                    }.getType());

                    // A detached fragment has no activity, so the count is dropped in that case.
                    if (dataMap != null && dataMap.get("counts") != null && getActivity() != null) {
                        double counts = (double) dataMap.get("counts");
                        if (mImBusinessCallback != null) {
                            mImBusinessCallback.msgNeverReadCounts((int) counts);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mImBridgeWebView.registerHandler("platformRecordingStart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Asks for both recording and storage permission. When granted it prepares the
                // recorder and replies {"state":true}; when refused it replies {"state":false} and
                // shows a toast.
                new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {// 允许
                            if (mAudioService != null) {
                                // 准备录音
                                mAudioService.prepareAudio();
                            }
                            function.onCallBack(notifyOkState());
                        } else {// 拒绝
                            function.onCallBack(notifyFailState());
                            Toastor.showShort(getContext(), "权限被拒绝");
                        }
                    }
                });
            }
        });

        mImBridgeWebView.registerHandler("platformRecordingEnd", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A recording exists only when the service and a current file path are present.
                // The recorder is released before the file is checked, and a missing or invalid
                // recording gets code 10001.
                if (mAudioService != null && !TextUtils.isEmpty(mAudioService.getCurrentFilePath())) {
                    mAudioService.release();
                    // 录音有效才上传
                    if (MediaManager.isRecordValid(mAudioService.getCurrentFilePath())) {
                        uploadRecord(function);
                    } else {
                        function.onCallBack(notifyInvalidState());
                    }
                } else {// 录制无效
                    function.onCallBack(notifyInvalidState());
                }
            }
        });

        mImBridgeWebView.registerHandler("platformRecordingCancel", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (mAudioService != null) {
                    // Replies {"state":true} even when no service exists.
                    mAudioService.cancel();
                }
                function.onCallBack(notifyOkState());
            }
        });

        mImBridgeWebView.registerHandler("platformRecordingPlay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // url
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());

                // A missing "url" key leaves mRecordUrl null. When the data does not parse, the
                // page gets no reply.
                if (dataMap != null) {
                    mRecordUrl = (String) dataMap.get("url");
                    play();
                    function.onCallBack(notifyOkState());
                }
            }
        });

        mImBridgeWebView.registerHandler("platformRecordingPause", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 暂停播放audio
                MediaManager.release();
                // Keeps the audio mode manager's playing state in step with the stopped
                // MediaManager.
                if (audioModeManger != null) {
                    audioModeManger.setPlaying(false);
                }
                function.onCallBack(notifyOkState());
            }
        });

        mImBridgeWebView.registerHandler("platformReLoadHomePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 提示
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                // The tips text is null when the data does not parse. The error layout's refresh
                // button then asks the business callback to reload.
                String tips = dataMap != null ? (String) dataMap.get("tips") : null;
                mFailTips.setText(tips);
                displayErrorUI();
            }
        });

        mImBridgeWebView.registerHandler("platformSaveToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Clearing the flag and the history lets back presses move through pages visited
                // from here on.
                mNotCanback = false;
                mImBridgeWebView.clearHistory();
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                String token = dataMap != null && dataMap.get("token") != null ? (String) dataMap.get("token") : null;

                // An access token already stored is kept; the page's token is saved only when none
                // exists.
                if (TextUtils.isEmpty(ImGlobalVariables.share().obtainAccessToken())) {
                    ImGlobalVariables.share().saveAccessToken(token);
                }
                OssService.share().monitorStsExpiration();
                // Falls back to #f8f8f8 when the data or its "color" key is missing.
                mStatusBarColor = dataMap != null && dataMap.get("color") != null ? (String) dataMap.get("color") : "#f8f8f8";
                changeStatusbarColor();
            }
        });

        mImBridgeWebView.registerHandler("platformPreviewImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                platformPreviewImage(data);
            }
        });


        mImBridgeWebView.registerHandler("platformGroupCard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Kept until the group card activity returns to onActivityResult.
                mGroupCardCallback = function;
                ImGroupCardActivity.go2ImGroupCard(getActivity(), data);
            }
        });

        mImBridgeWebView.registerHandler("platformScan", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Sends no reply; onActivityResult passes the scan result to
                // ScanCapture.routeScanResult and scanGroupResult.
                ScanCapture.startScan(getActivity());
            }
        });

        mImBridgeWebView.registerHandler("platformSetHistorySearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stores the "value" list as JSON for each user. An empty userId or an empty list
                // is ignored, and no reply is sent.
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (dataMap != null) {
                    String userId = (String) dataMap.get("userId");
                    List<Object> limitList = (List<Object>) dataMap.get("value");
                    if (!TextUtils.isEmpty(userId) && limitList != null && !limitList.isEmpty()) {
                        String text = GsonUtils.toJson(limitList);
                        ImGlobalVariables.share().saveSearchHistory(userId, text);
                    }
                }
            }
        });

        mImBridgeWebView.registerHandler("platformGetHistorySearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (dataMap != null) {
                    String userId = (String) dataMap.get("userId");
                    // An empty userId gets an empty JSON array; when the data does not parse, no
                    // reply is sent at all.
                    String retData = TextUtils.isEmpty(userId) ? GsonUtils.toJson(new ArrayList<Object>()) : ImGlobalVariables.share().obtainSearchHistory(userId);
                    function.onCallBack(retData);
                }
            }
        });

        mImBridgeWebView.registerHandler("platformToCustomizeWebview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 预加载分享H5 若成功则不走以下路由
                if (IMShareRoute.preShareH5Link(getActivity(), data)) {
                    return;
                }

                ImGlobalVariables.share().go2ExternalBusiness(getActivity(), data, IM.obtainRouteWebviewClazz());
                Map<String, Object> map = new HashMap<>();
                map.put("newInteraction", true);
                function.onCallBack(GsonUtils.toJson(map));
            }
        });

        mImBridgeWebView.registerHandler("platformRedpacketSend", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // 跳转发送红包
                final Activity activity = getActivity();
                if (activity != null && !TextUtils.isEmpty(data)) {
                    // Requires an activity and non-empty data, and sends no reply on any path. It
                    // parses the request into a Map whose "scene" number arrives as a Double.
                    Map<String, Object> jsonParams = JsonUtils.parseJson2Ob(data, Map.class);
                    final String fid = jsonParams.get("fid") == null ? "" : jsonParams.get("fid").toString();
                    final String toId = jsonParams.get("toId") == null ? "" : jsonParams.get("toId").toString();
                    if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(toId) || jsonParams.get("scene") == null) {
                        ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                        return;
                    }
                    final int scene = ((Double) jsonParams.get("scene")).intValue();                    //1:单聊
                    // Scene 1 forbids sending to oneself, where fid equals toId.
                    if (scene == 1 && fid.equals(toId)) {
                        ToastUtils.show(ResUtil.getString(R.string.red_send_single_limit));
                        return;
                    }
                    final LoadingDialog dialog = LoadingDialog.newInstance(activity);
                    dialog.show();
                    // For scene 1 both ids are checked, so fid "a" and toId "b" give "a,b"; other
                    // scenes check only the sender.
                    final String id = scene == 1 ? fid + "," + toId : fid;
                    RedSendViewModel.redPitchUserAccountVerify(-1, id, new CommonResponse<List<UserPitchAccountVerifyData.DataBean>>() {
                        @Override
                        public void onTypeResponse(int code, List<UserPitchAccountVerifyData.DataBean> response) {
                            dialog.dismissDialog();
                            // The sender's entry is the first whose id equals fid. An empty flag,
                            // or a flag that parses to 0, counts as unverified; for example
                            // isRealName "1" with isOpenAccount "0" gives 0.0 == 0 and opens the
                            // account page.
                            if (null != response && !response.isEmpty()) {
                                //发送者是否实名号开户
                                for (UserPitchAccountVerifyData.DataBean dataBean : response) {
                                    if (!fid.equals(dataBean.getId())) {
                                        continue;
                                    }
                                    String isRealName = dataBean.getIsRealName();
                                    String isOpenAccount = dataBean.getIsOpenAccount();
                                    boolean senderUnverified = TextUtils.isEmpty(isRealName) || TextUtils.isEmpty(isOpenAccount) ||
                                            (Double.valueOf(isRealName) == 0 || Double.valueOf(isOpenAccount) == 0);
                                    if (senderUnverified) {
                                        RedH5Route.getInstance().jumpElectronicAccountH5(dataBean, activity);
                                        return;
                                    }
                                    break;
                                }
                                //单聊接收者是否实名号开户
                                if (scene == 1) {
                                    for (UserPitchAccountVerifyData.DataBean dataBean : response) {
                                        if (!toId.equals(dataBean.getId())) {
                                            continue;
                                        }
                                        String isRealName = dataBean.getIsRealName();
                                        String isOpenAccount = dataBean.getIsOpenAccount();
                                        boolean receiverUnverified = TextUtils.isEmpty(isRealName) || TextUtils.isEmpty(isOpenAccount) ||
                                                (Double.valueOf(isRealName) == 0 || Double.valueOf(isOpenAccount) == 0);
                                        if (receiverUnverified) {
                                            ToastUtils.show(ResUtil.getString(R.string.red_receive_verify_content));
                                            return;
                                        }
                                        break;
                                    }
                                }
                                //前面验证都通过
                                Intent intent = new Intent(activity, RedSendActivity.class);
                                intent.putExtra("RedSendH5Parameter", data);
                                activity.startActivity(intent);
                            } else {
                                ToastUtils.show(ResUtil.getString(R.string.red_handle_fail));
                                return;
                            }
                        }

                        @Override
                        public void onDataFailException(int code, ApiException exception) {
                            // On failure the dialog is dismissed and nothing else happens.
                            dialog.dismissDialog();
                        }
                    });
                }
            }
        });
        mImBridgeWebView.registerHandler("platformRedpacketOpen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 开红包
                OpenInfo openInfo = new Gson().fromJson(data, OpenInfo.class);
                if (openInfo != null) {
                    EnvelopeUtil.queryEnvelopeInfo(getActivity(), openInfo);
                }
            }
        });
        mImBridgeWebView.registerHandler("platformRedpacketLook", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 查看红包；id 不是数字时告诉页面参数有误
                ToViewDetail toViewDetail;
                // Only Gson syntax errors are caught here. Replying with code 10400, isSuccess
                // false and a message is the only reply this handler sends.
                try {
                    toViewDetail = new Gson().fromJson(data, ToViewDetail.class);
                } catch (JsonSyntaxException e) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", 10400);
                    map.put("isSuccess", false);
                    map.put("message", ResUtil.getString(R.string.red_handle_fail));
                    function.onCallBack(GsonUtils.toJson(map));
                    return;
                }
                if (toViewDetail != null) {
                    // Builds a minimal envelope holding just the id and type that the detail
                    // screen receives.
                    EnvelopeInfo.DataBean dataBean = new EnvelopeInfo.DataBean();
                    dataBean.id = toViewDetail.id;
                    dataBean.type = toViewDetail.type;
                    EnvelopeUtil.goViewDetailActivity(getActivity(), dataBean);
                }
            }
        });
        mImBridgeWebView.registerHandler("platformCouponOpen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 开卡券/优惠券
                CouponClickInfo couponClickInfo = new Gson().fromJson(data, CouponClickInfo.class);
                if (couponClickInfo != null) {
                    // A coupon that still needs receiving goes to the receive flow; otherwise its
                    // detail screen opens.
                    if (couponClickInfo.isNeedReceive()) {
                        EnvelopeUtil.clickToReceiveCoupon(getActivity(), couponClickInfo.couponId);
                    } else {
                        EnvelopeUtil.clickToCouponDetail(getActivity(), couponClickInfo.couponId);
                    }
                }
            }
        });

        mImBridgeWebView.registerHandler("platformWorkRedpacketOpen", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 开工作版红包
                EnterprisePacketInfo enterprisePacketInfo = new Gson().fromJson(data, EnterprisePacketInfo.class);
                if (enterprisePacketInfo != null) {
                    // Passes the parsed enterprise packet to EnvelopeUtil's dialog; null data does
                    // nothing.
                    EnvelopeUtil.showEnterpriseDialog(getActivity(), enterprisePacketInfo);
                }
            }
        });

        mImBridgeWebView.registerHandler("platformPreviewOriginImage", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Delegates to previewOriginImage and sends no reply.
                previewOriginImage(data);
            }
        });

        mImBridgeWebView.registerHandler("setImStatusColor", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Unparseable data falls back to #f8f8f8, but a missing "color" key gives null,
                // which the ImmersionBar path skips.
                mStatusBarColor = dataMap == null ? "#f8f8f8" : (String) dataMap.get("color");
                changeStatusbarColor();
            }
        });

        mImBridgeWebView.registerHandler("platformShareLocation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Kept until the location picker returns to onActivityResult.
                mShareLocationCallback = function;
                ImShareLocationActivity.go2ShareLocation(getContext());
            }
        });

        mImBridgeWebView.registerHandler("platformLocDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LocationDetails locationDetails = GsonUtils.fromJson(data, new TypeToken<LocationDetails>() {
                }.getType());
                // Unparseable data still opens the detail screen, with an empty LocationDetails.
                ImLocationDetailActivity.go2DetailLocation(getContext(), locationDetails == null ? new LocationDetails() : locationDetails);
            }
        });
    }

    private void changeStatusbarColor() {
        // Without a UI callback, ImmersionBar sets fitsSystemWindows, the color and a dark status
        // bar font; an empty color changes nothing. With a callback, the status_bar view and the
        // color, which may be null, are passed on.
        if (mImFragmentUICallback == null) {
            if (!TextUtils.isEmpty(mStatusBarColor)) {
                ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarColor(mStatusBarColor).statusBarDarkFont(true).init();
            }
        } else {
            mImFragmentUICallback.setStatusBarView(mStatusbar, mStatusBarColor);
        }
    }

    private void previewOriginImage(String data) {
        // Entries without an "image" are skipped. The viewer loads originals only, with no
        // download button, and starts even if every entry was skipped, as long as "images" itself
        // was non-empty.
        Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
        if (dataMap != null) {

            List<Map<String, String>> imgDatas = (List<Map<String, String>>) dataMap.get("images");

            List<ImageInfo> dataList = new ArrayList<>();

            if (imgDatas != null && !imgDatas.isEmpty()) {

                ImageInfo imageInfo;
                for (Map<String, String> imgMap : imgDatas) {
                    if (imgMap != null && !TextUtils.isEmpty(imgMap.get("image"))) {
                        imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(imgMap.get("image"));
                        dataList.add(imageInfo);
                    }
                }

                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setImageInfoList(dataList)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setFolderName("im/image")
                        .setZoomTransitionDuration(300)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        .setShowDownButton(false)
                        .start();
            }
        }
    }

    private void platformPreviewImage(String data) {


        // Unlike previewOriginImage, an entry needs both "image" and "thumbnail"; "mid" becomes
        // the forward id.
        Map<String, Object> dataMap = GsonUtils.fromJson(data, new TypeToken<Map<String, Object>>() {}.getType());
        if (dataMap != null) {

            List<Map<String, String>> imgDatas = (List<Map<String, String>>) dataMap.get("images");

            List<ImageInfo> dataList = new ArrayList<>();

            // Gson gives the index as a Double, so 2.0 becomes viewer index 2; when the key is
            // missing, the index is 0.
            double selectPosition = dataMap.get("selectPosition") != null ? (double) dataMap.get("selectPosition") : 0;

            if (imgDatas != null && !imgDatas.isEmpty()) {

                ImageInfo imageInfo;
                for (Map<String, String> imgMap : imgDatas) {
                    if (imgMap != null && !TextUtils.isEmpty(imgMap.get("image")) && !TextUtils.isEmpty(imgMap.get("thumbnail"))) {
                        imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(imgMap.get("image"));
                        imageInfo.setThumbnailUrl(imgMap.get("thumbnail"));
                        imageInfo.setForwardID(imgMap.get("mid"));
                        dataList.add(imageInfo);
                    }
                }

                ImagePreview.getInstance()
                        .setContext(getActivity())
                        .setIndex((int) selectPosition)
                        .setImageInfoList(dataList)
                        .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                        .setFolderName("im/image")
                        .setZoomTransitionDuration(300)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        .start();
            }
        }
    }

    private void play() {
        // The listener mirrors playback into the audio mode manager: true while playing, false on
        // completion.
        MediaManager.playSound(mRecordUrl, new MediaManager.OnMusicThreadStatusListener() {
            @Override
            public void onMusicThreadisPlaying() {
                if (audioModeManger != null) {
                    audioModeManger.setPlaying(true);
                }
            }

            @Override
            public void onMusicThreadCompletion() {
                if (audioModeManger != null) {
                    audioModeManger.setPlaying(false);
                }
            }
        });
    }

    @Override
    public void onSpeakerChanged(boolean isSpeaker) {
        // Leaving speaker mode calls play again with the same mRecordUrl.
        if (!isSpeaker) {
            play();
        }
    }

    private void uploadRecord(final CallBackFunction function) {
        // Uploads the current recording through OssService. Success replies code 10000 with the
        // uploaded URL; both the upload error and the STS error reply code 10002.
        OssService.share().uploadDataCleanLocalFile(mAudioService.getCurrentFilePath(), new OssService.OssServiceResponseListener() {
            @Override
            public void onSuccess(String ossUrl) {
                Map<String, Object> retMap = new HashMap<>();
                retMap.put("code", 10000);
                retMap.put("url", ossUrl);
                function.onCallBack(GsonUtils.toJson(retMap));
            }

            @Override
            public void onError() {
                function.onCallBack(notifyUploadFailState());
            }

            @Override
            public void onStsError(ApiException exception) {
                function.onCallBack(notifyUploadFailState());
            }
        });
    }

    /**
     * Reply sent when the recording upload fails.
     */
    private String notifyUploadFailState() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", 10002);
        return GsonUtils.toJson(map);
    }

    /**
     * Reply sent when a finished recording is missing or invalid.
     */
    private String notifyInvalidState() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", 10001);
        return GsonUtils.toJson(map);
    }

    /**
     * Reply sent when recording permission is refused.
     */
    private String notifyFailState() {
        Map<String, Object> map = new HashMap<>();
        map.put("state", false);
        return GsonUtils.toJson(map);
    }

    /**
     * Shared success reply for the recording start, cancel, play and pause handlers.
     */
    private String notifyOkState() {
        Map<String, Object> map = new HashMap<>();
        map.put("state", true);
        return GsonUtils.toJson(map);
    }

    private void displayContent() {
        // Shows the WebView and hides the error layout; displayErrorUI does the reverse.
        mImBridgeWebView.setVisibility(View.VISIBLE);
        mErrorRootView.setVisibility(View.GONE);
    }

    private void displayErrorUI() {
        mImBridgeWebView.setVisibility(View.GONE);
        mErrorRootView.setVisibility(View.VISIBLE);
    }

    public void onBackPressed() {
        // Goes back in web history only when history exists and mNotCanback is false; otherwise
        // the business callback handles the press.
        if (mImBridgeWebView != null && mImBridgeWebView.canGoBack() && !mNotCanback) {
            mImBridgeWebView.goBack();
        } else if (mImBusinessCallback != null) {
            mImBusinessCallback.onImBackPressed();
        }
    }

    public void scrollUnreadMsg() {
        if (mImBridgeWebView != null) {
            // Asks the page to scroll to the next unread session, with no data and no reply.
            mImBridgeWebView.callHandler("platformScrollToUnreadSession", null, null);
        }
    }


    @Override
    public void initEvent() {
        // The refresh button is the only view given this fragment as its click listener.
        mRefreshBtn.setOnClickListener(this);
        registerWebViewEvent();
    }

    @Override
    public void onClick(View view) {
        // Reloading is left to the business callback; with none set, the click does nothing.
        if (mImBusinessCallback != null) {
            mImBusinessCallback.reloadIm();
        }
    }

    public void releaseWebView() {
        if (mImBridgeWebView != null) {
            mImBridgeWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        // Audio handling is unregistered and the WebView destroyed before the base class tears
        // down.
        unregisterAudioManager();
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mImBridgeWebView != null) {
            // Every result goes through each router in turn, and each checks its own request code.
            // The WebView gets it first.
            mImBridgeWebView.onActivityResult(requestCode, resultCode, data);
        }

        convertGroupCardResult(requestCode, resultCode, data);
        ScanCapture.routeScanResult(getActivity(), requestCode, resultCode, data);

        convertShareLocationResult(requestCode, resultCode, data);

        scanGroupResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from settings hides the banner if the permission is now granted and shows it
        // again if not.
        if (requestCode == REQUEST_SETTING) {
            mImPermissionTips.setVisibility(IMSystemUtils.hasNotifycationPermission() ? View.GONE : View.VISIBLE);
        }
    }

    private void scanGroupResult(int requestCode, int resultCode, Intent data) {
        // Accepts request code 1645 or either ScanCapture code, together with RESULT_OK and a
        // non-empty "platformAlreadyJoinedChat" extra. It then asks the page to open that chat
        // through platformOpenChatWin, ignoring the reply.
        boolean isGroup = requestCode == 1645 || requestCode == ScanCapture.SKIP_RESULT_CODE || requestCode == ScanCapture.SCAN_REQUEST_CODE;
        if (resultCode == Activity.RESULT_OK && isGroup && mImBridgeWebView != null && data != null && !TextUtils.isEmpty(data.getStringExtra("platformAlreadyJoinedChat"))) {
            String joinedChat = data.getStringExtra("platformAlreadyJoinedChat");
            mImBridgeWebView.callHandler("platformOpenChatWin", joinedChat, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    private void convertShareLocationResult(int requestCode, int resultCode, Intent data) {
        // Copies coordinates, title and snippet from the PoiItem in "result_data" into
        // LocationDetails. The JSON goes to the pending page callback, which is then cleared so it
        // is used once.
        if (resultCode == Activity.RESULT_OK && requestCode == ImShareLocationActivity.SHARE_LOCATION_REQUEST_CODE && data != null) {
            PoiItem poiItem = data.getParcelableExtra("result_data");
            LocationDetails locationDetails = new LocationDetails();
            locationDetails.latitude = poiItem.getLatLonPoint().getLatitude();
            locationDetails.longitude = poiItem.getLatLonPoint().getLongitude();
            locationDetails.title = poiItem.getTitle();
            locationDetails.snippet = poiItem.getSnippet();
            if (mShareLocationCallback != null) {
                String json = GsonUtils.toJson(locationDetails);
                mShareLocationCallback.onCallBack(json);
                mShareLocationCallback = null;
            }
        }
    }

    private void convertGroupCardResult(int requestCode, int resultCode, Intent data) {
        // Sends the "GROUPCARD_RESULT" string to the pending page callback once, then clears it.
        if (resultCode == Activity.RESULT_OK && requestCode == ImGroupCardActivity.REQUEST_CODE && data != null) {
            String returnResult = data.getStringExtra("GROUPCARD_RESULT");
            if (mGroupCardCallback != null) {
                mGroupCardCallback.onCallBack(returnResult);
                mGroupCardCallback = null;
            }
        }
    }

    @Override
    public void hidePagerBottomTab() {
        mNotCanback = false;
        if (mImBusinessCallback != null) {
            mImBusinessCallback.hidePagerBottomTab();
        }
    }

    @Override
    public void displayPagerBottomTab() {
        mNotCanback = true;
        if (mImBusinessCallback != null) {
            mImBusinessCallback.displayPagerBottomTab();
        }
    }

    @Override
    public void logOut() {
        if (mImBusinessCallback != null) {
            mImBusinessCallback.logOut();
        }
    }

    /**
     * Collects options for a new fragment. create copies only a non-empty ticket or URL, a
     * non-zero image id and non-null callbacks, so options left unset keep the fragment's
     * defaults.
     */
    public static class Builder {

        private boolean isAssistKeyborad;
        private String ticket;
        private String otherImUrl;
        private int errorImgResId;
        private ImBusinessCallback imBusinessCallback;
        private ImLifecycleCallback imLifecycleCallback;
        private ImFragmentUICallback imFragmentUICallback;

        public Builder loadOtherImUrl(String otherUrl) {
            this.otherImUrl = otherUrl;
            return this;
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        /**
         * Takes no argument, so it can only switch the keyboard assistance on.
         */
        public Builder isAssistKeyborad() {
            this.isAssistKeyborad = true;
            return this;
        }

        public Builder errorImgResId(int errorImgResId) {
            this.errorImgResId = errorImgResId;
            return this;
        }

        public Builder imBusinessCallback(ImBusinessCallback imBusinessCallback) {
            this.imBusinessCallback = imBusinessCallback;
            return this;
        }

        public Builder imLifecycleCallback(ImLifecycleCallback imLifecycleCallback) {
            this.imLifecycleCallback = imLifecycleCallback;
            return this;
        }

        public Builder imFragmentUICallback(ImFragmentUICallback imFragmentUICallback) {
            this.imFragmentUICallback = imFragmentUICallback;
            return this;
        }

        /**
         * 设置glide框架缓存路径
         *
         * @param glideCachePath 路径
         */
        public Builder glideCachePath(String glideCachePath) {
            // Written to the global store at once instead of being held for create, so it takes
            // effect even if create is never called.
            ImGlobalVariables.share().saveGlideCachePath(glideCachePath);
            return this;
        }

        public ImFragment create() {
            ImFragment im = new ImFragment();
            // The keyboard flag is copied unconditionally, unlike the other options.
            im.setAssistKeyborad(isAssistKeyborad);
            if (!TextUtils.isEmpty(ticket)) {
                im.setTicket(ticket);
            }

            if (!TextUtils.isEmpty(otherImUrl)) {
                im.setOtherImUrl(otherImUrl);
            }

            if (errorImgResId != 0) {
                im.setErrorImgResId(errorImgResId);
            }

            if (imBusinessCallback != null) {
                im.setImBusinessCallback(imBusinessCallback);
            }

            if (imLifecycleCallback != null) {
                im.setImLifecycleCallback(imLifecycleCallback);
            }

            if (imFragmentUICallback != null) {
                im.setImFragmentUICallback(imFragmentUICallback);
            }
            return im;
        }
    }
}
