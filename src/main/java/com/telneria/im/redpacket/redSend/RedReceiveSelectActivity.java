/*
 * Lets the user tick members of a group and returns the ticked ones to the caller. initView builds
 * a list whose rows are checkboxes backed by mMembers and mSelected. initData reads the self and
 * group ids from the intent and asks RedSendViewModel for members, with this activity as callback.
 * Each onTypeResponse rebuilds mMembers without the current user and refreshes the list. Confirm
 * serialises mSelected into the result intent, so mAdapter must exist before any response arrives.
 */
package com.telneria.im.redpacket.redSend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telneria.im.R;
import com.telneria.im.net.ApiException;
import com.telneria.im.redpacket.base.BaseActivity;
import com.telneria.im.redpacket.base.CommonResponse;
import com.telneria.im.redpacket.bean.GroupMemberItem;
import com.telneria.im.redpacket.bean.RedSendViewModel;
import com.telneria.im.redpacket.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 专属红包选择领取人：列出群成员（不含自己），确认后以结果码 11002 返回
 * extra "SelectPersons"（List&lt;GroupMemberItem&gt; 的 JSON）
 */
public class RedReceiveSelectActivity extends BaseActivity implements CommonResponse<List<GroupMemberItem>> {

    /**
     * Passed to setResult instead of RESULT_OK, so the caller's onActivityResult must compare
     * against this value.
     */
    public static final int RESULT_CODE = 11002;
    public static final String SELECT_PERSONS = "SelectPersons";
    /**
     * Request type sent to the view model; onTypeResponse ignores responseType, so any response is
     * treated as the member list.
     */
    private static final int GetGroupMemberType = 1;

    private String mSelfId;
    private String mGroupId;
    private final List<GroupMemberItem> mMembers = new ArrayList<>();
    /**
     * A LinkedHashSet keeps tick order, so the returned JSON lists people in the order they were
     * chosen; membership is by instance, since GroupMemberItem has no equals.
     */
    private final Set<GroupMemberItem> mSelected = new LinkedHashSet<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_activity_red_receive_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.rv_members);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inline adapter reading mMembers for rows and mSelected for check state, so both lists
        // must be updated before notifyDataSetChanged.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is a bare CheckBox built in code instead of inflated, given full width
                // and wrap-content height.
                CheckBox checkBox = new CheckBox(parent.getContext());
                checkBox.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(checkBox) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final GroupMemberItem item = mMembers.get(position);
                CheckBox checkBox = (CheckBox) holder.itemView;
                // Cleared first because setChecked below would otherwise fire the listener left
                // from this row's previous item and add or remove the wrong member.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setText(item.getUserName());
                // Restores the tick from mSelected, so scrolling recycled rows keeps each member's
                // state.
                checkBox.setChecked(mSelected.contains(item));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking adds the item and unticking removes it; the set ignores a
                        // repeated add.
                        if (isChecked) {
                            mSelected.add(item);
                        } else {
                            mSelected.remove(item);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mMembers.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Either extra may be missing; a null self id makes the filter below drop only members
        // whose id is also null.
        mSelfId = getIntent().getStringExtra("mRedSendSelfID");
        mGroupId = getIntent().getStringExtra("mRedSendToID");
        // Results come back through onTypeResponse, which may run more than once for one request.
        RedSendViewModel.getGroupMemberWithChatHead(GetGroupMemberType, mGroupId, this);
    }

    @Override
    protected void initEventListener() {
        // Registers back and confirm; onClick below handles only confirm.
        setClickListeners(R.id.im_btn_back, R.id.btn_confirm);
    }

    @Override
    protected void onClick(View view, int resId) {
        if (resId == R.id.btn_confirm) {
            Intent intent = new Intent();
            // Copies the set into an ArrayList so the payload is a list in tick order; an empty
            // selection is not blocked and is returned too.
            intent.putExtra(SELECT_PERSONS, JsonUtils.parseObj2Json(new ArrayList<>(mSelected)));
            setResult(RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onTypeResponse(int responseType, List<GroupMemberItem> data) {
        // 先收到排好序的列表，再收到带头像的同一列表
        mMembers.clear();
        if (data != null) {
            for (GroupMemberItem item : data) {
                // Drops the current user: with self id "u1" and members u1, u2, u3, only u2 and u3
                // are listed.
                if (!TextUtils.equals(item.getUserId(), mSelfId)) {
                    mMembers.add(item);
                }
            }
        }
        // A full refresh, because the whole list may have changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Failures leave the list as it was, which is empty if no response has arrived.
     */
    @Override
    public void onDataFailException(int responseType, ApiException e) {
    }
}
