/*
 * Shows a modal agreement notice whose body text carries five tappable links to the user-agreement
 * and privacy-policy web pages, plus a confirm button. The constructor inflates the layout, wires
 * the button to this dialog's onClick, and then builds the styled text in initContent. Tapping the
 * button forwards to the ClickOk callback set through setClickCallbackListener, which receives the
 * dialog itself. Tapping a link opens an H5 page through RouterLauncher, after a repeat-click
 * check on the shared AntiShake instance.
 */
package com.telneria.xfete;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.fastclick.AntiShake;

public class XFeteAgreementDialog extends Dialog implements View.OnClickListener{

    protected TextView sureBtn;
    protected TextView contentTV;
    /**
     * Null until setClickCallbackListener is called; while it is null, the confirm button does
     * nothing.
     */
    protected ClickOk mCallbackListener;
    /**
     * One instance is shared by all five spans, so the check is keyed by document name rather than
     * by span: both user-agreement spans use the same key, and so do all three privacy spans.
     */
    private AntiShake mAntiShake = new AntiShake();

    public XFeteAgreementDialog(Context context) {
        this(context, com.telneria.lib_common.R.style.CommonDialogStyle);
    }

    public XFeteAgreementDialog(final Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_login_agreement_dialog, null);
        sureBtn = view.findViewById(R.id.xfete_agreement_dialog_sure);
        // Both views must be found before initContent runs, because initContent writes into
        // contentTV.
        contentTV = view.findViewById(R.id.xfete_agreement_dialog_content);

        sureBtn.setOnClickListener(this);
        setContentView(view);
        initContent(context);
    }

    protected XFeteAgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, com.telneria.lib_common.R.style.CommonDialogStyle);
    }

    /**
     * Only the confirm button is registered with this listener, so only its id is handled and any
     * other id falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.xfete_agreement_dialog_sure:
                fromSure();
                break;
        }
    }

    /**
     * The dialog does not dismiss itself here; the callback receives this instance and decides
     * whether to close it.
     */
    protected void fromSure() {
        if (mCallbackListener != null){
            mCallbackListener.fromSure(this);
        }
    }

    /**
     * A later call replaces the earlier callback; it can be set at any time after construction.
     */
    public void setClickCallbackListener(ClickOk clickOk) {
        this.mCallbackListener = clickOk;
    }

    public interface ClickOk{
        void fromSure(XFeteAgreementDialog dialog);
    }

    private void initContent(final Context context) {
        //服务协议
        ClickableSpan serviceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // When the AntiShake check returns true for this document key, the tap is dropped,
                // so a quick double tap does not open two web pages.
                if(mAntiShake.check(H5ListUtil.H5CustomName.XFETE_SERVICE_AGREEMENT)){
                    return;
                }

                // The page address is looked up by document name through H5ListUtil.getXfete; the
                // remaining arguments are passed as fixed values.
                RouterLauncher.viewH5WebActivity(context, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_SERVICE_AGREEMENT, null), 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link drawing so the span shows as underlined blue text;
                // every span below repeats the same styling.
                ds.setColor(Color.parseColor("#0398FF"));
                ds.setUnderlineText(true);
            }
        };
        // A second span for the same document is needed because setting one span object again only
        // moves it, so each occurrence of a title needs its own object.
        ClickableSpan serviceAgreementSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                if(mAntiShake.check(H5ListUtil.H5CustomName.XFETE_SERVICE_AGREEMENT)){
                    return;
                }

                RouterLauncher.viewH5WebActivity(context, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_SERVICE_AGREEMENT, null), 0, false);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0398FF"));
                ds.setUnderlineText(true);
            }
        };
        //隐私政策
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                if(mAntiShake.check(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY)) return;
                RouterLauncher.viewH5WebActivity(context, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY, null), 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0398FF"));
                ds.setUnderlineText(true);
            }
        };
        // Extra privacy-policy spans exist for the same reason: each linked title occurrence needs
        // a separate span object.
        ClickableSpan privacyPolicySpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                if(mAntiShake.check(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY)) return;
                RouterLauncher.viewH5WebActivity(context, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY, null), 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0398FF"));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacyPolicySpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                if(mAntiShake.check(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY)) return;
                RouterLauncher.viewH5WebActivity(context, H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_USER_PRIVACY, null), 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0398FF"));
                ds.setUnderlineText(true);
            }
        };

        // The text starts with two newlines and a space, and every span offset below counts those
        // three characters.
        SpannableString info = new SpannableString("\n\n " +
                "亲，感谢您百忙之中打开阅读！\n\n" +
                "我们依据法律法规要求，制定了" + "《薪宴请用户协议》" + "及" + "《薪宴请隐私政策》" + "，" +
                "其中有对您权利义务的特别约定以及管辖约定等重要条款，请您重点阅读。\n\n" +
                "使用薪宴请软件及服务之前，请您仔细阅读《薪宴请用户协议》，特别是免除或者限制您责任的条款、争议解决条款等我们将以粗体及/或下划线标识，您需要重点阅读。" +
                "同时，您的信任对我们非常重要，一直以来我们深知个人信息对您的重要性，鉴此，我们依据最新的监管要求更新了" + "《薪宴请隐私政策》" + "。特向您说明如下：\n\n" +
                "1、向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
                "2、基于您的授权，我们可能会获得你的位置等信息，你有权拒绝或取消授权；\n" +
                "3、我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4、未经您的同意，我们不会从第三方处获取、共享或向其提供您的信息。\n\n" +
                "在使用薪宴请软件前，请您务必仔细阅读并透彻理解该政策，在确认充分理解并同意后使用薪宴请软件。\n\n" +
                "您可以点击下述链接阅读完整的" + "《薪宴请用户协议》" + "及" + "《薪宴请隐私政策》" + "了解具体内容，如您对协议及政策内容有任何疑问、意见或建议，您可通过客服与我们联系。\n\n" +
                "【特别提示】当您点击“知道了”即表示您已充分阅读、理解并接受《薪宴请用户协议》及《薪宴请隐私政策》的全部内容。如果您不同意其中的任何条款，您应立即停止使用薪宴请软件及服务。\n\n");
        // Offsets are character indexes into info, with the end exclusive. Worked count: 3 leading
        // characters, 14 for the greeting, 2 newlines and 14 for the sentence before the first
        // title give 33. Each bracketed title is 9 characters, so 33 to 42 covers the first
        // user-agreement title, and 43 to 52 covers the first privacy title after the
        // one-character joining word.
        info.setSpan(serviceAgreementSpan, 33, 42, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        info.setSpan(privacyPolicySpan, 43, 52, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // These are fixed numbers, so any edit to the text before them shifts the links off their
        // titles, and an end past the text length makes setSpan throw.
        info.setSpan(privacyPolicySpan2, 214, 223, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        info.setSpan(serviceAgreementSpan1, 423, 432, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        info.setSpan(privacyPolicySpan1, 433, 442, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentTV.setText(info);
        //设置TextView可点击
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击后的背景
        contentTV.setHighlightColor(Color.TRANSPARENT);
    }

}
