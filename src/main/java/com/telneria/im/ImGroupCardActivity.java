/*
 * Shows a group's details fetched from the service and hands a JSON group card back to the screen
 * that started it. go2ImGroupCard starts this screen for a result with a JSON string extra.
 * onCreate builds the views in code, reads groupId from that JSON and calls loadGroup, whose reply
 * arrives on the main thread and goes to showGroup or showError. Only showGroup stores mGroup and
 * enables the send button, so sendCard can act only after a successful load; it packs four fields
 * into JSON, sets RESULT_OK and finishes.
 */
package com.telneria.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.BaseSingleObserver;
import com.telneria.im.redpacket.bean.GroupMemberData;
import com.telneria.im.redpacket.bean.GroupMemberItem;
import com.telneria.im.utils.Toastor;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 群名片：H5 传来 {groupId}，从中台取群信息（/reim-im/group/getById）展示，
 * 用户确认后以 GROUPCARD_RESULT 返回群名片 {groupId, groupName, avatar, memberNum} 给 H5
 */
public class ImGroupCardActivity extends AppCompatActivity {

    /**
     * The caller matches this code in its onActivityResult and reads the card JSON from the RESULT
     * extra.
     */
    public static final int REQUEST_CODE = 1020;
    public static final String DATA = "GROUPCARD_DATA";
    public static final String RESULT = "GROUPCARD_RESULT";

    private TextView mNameText;
    private TextView mNoticeText;
    private TextView mMembersText;
    private Button mSureBtn;
    /**
     * Group from the last successful load; it stays null until then, which makes sendCard return
     * without doing anything.
     */
    private GroupMemberData.DataBean mGroup;

    /**
     * A null activity means nothing starts; data is passed through unparsed, and onCreate expects
     * a JSON object holding groupId.
     */
    public static void go2ImGroupCard(Activity activity, String data) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImGroupCardActivity.class);
        intent.putExtra(DATA, data);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("群名片");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels: on a screen with density 2.0 the padding is 32px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        mNameText = new TextView(this);
        mNameText.setTextSize(18);
        mNameText.setText("加载中…");
        mNoticeText = new TextView(this);
        mMembersText = new TextView(this);
        mSureBtn = new Button(this);
        mSureBtn.setText("发送群名片");
        // Disabled until showGroup runs, so the user cannot send a card before group data exists.
        mSureBtn.setEnabled(false);
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCard();
            }
        });
        root.addView(mNameText);
        root.addView(mNoticeText);
        root.addView(mMembersText);
        root.addView(mSureBtn);
        setContentView(root);

        // A missing extra makes the JSONObject constructor throw NullPointerException, caught
        // below. optString with a null fallback leaves groupId null when the key is absent, and
        // both cases end in the error text.
        String groupId = null;
        try {
            groupId = new JSONObject(getIntent().getStringExtra(DATA)).optString("groupId", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Null and empty both stop here: no request is made and the button stays disabled.
        if (TextUtils.isEmpty(groupId)) {
            mNameText.setText("群名片数据有误");
            return;
        }
        loadGroup(groupId);
    }

    @SuppressLint("CheckResult")
    private void loadGroup(String groupId) {
        // The request runs on the io scheduler and its callbacks on the main thread, since both
        // branches update views.
        MidRetrofitApi.getMiddlestageApiService().getGroupMember(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSingleObserver<GroupMemberData>() {
                    @Override
                    public void doSuccess(GroupMemberData model) {
                        // A reply can arrive with its success flag false or with no data; both are
                        // shown as errors using the server's message.
                        if (!model.isIsSuccess() || model.getData() == null) {
                            showError(model.getMessage());
                            return;
                        }
                        showGroup(model.getData());
                    }

                    @Override
                    public void doError(ApiException e) {
                        showError(e.message);
                    }
                });
    }

    /**
     * Builds the member line from the count and the joined names: memberNum 3 with users A and B
     * gives "3人：A、B".
     */
    private void showGroup(GroupMemberData.DataBean group) {
        mGroup = group;
        mNameText.setText(group.getName());
        mNoticeText.setText(TextUtils.isEmpty(group.getNotice()) ? "暂无群公告" : "群公告：" + group.getNotice());
        StringBuilder names = new StringBuilder();
        if (group.getGroupMemberList() != null) {
            for (GroupMemberItem item : group.getGroupMemberList()) {
                // The separator goes before every name but the first, so the line has no leading
                // separator.
                names.append(names.length() == 0 ? "" : "、").append(item.getUserName());
            }
        }
        // The count comes from memberNum, not from the list size, so the two can differ.
        mMembersText.setText(group.getMemberNum() + "人：" + names);
        mSureBtn.setEnabled(true);
    }

    private void showError(String message) {
        // Uses a fixed message when the server gives none; the text shows both in the name line
        // and as a toast.
        String text = TextUtils.isEmpty(message) ? "获取群信息失败" : message;
        mNameText.setText(text);
        Toastor.showShort(this, text);
    }

    private void sendCard() {
        // Guards against a click before any successful load.
        if (mGroup == null) {
            return;
        }
        JSONObject card = new JSONObject();
        try {
            card.put("groupId", mGroup.getId());
            card.put("groupName", mGroup.getName());
            card.put("avatar", mGroup.getAvatar());
            card.put("memberNum", mGroup.getMemberNum());
        } catch (JSONException e) {
            // On a JSON error the screen stays open and no result is set.
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT, card.toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
