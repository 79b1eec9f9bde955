/*
 * A two-pane popup where the user picks a category in a left list and then a tag in a right
 * three-column grid; the chosen pair goes to OnItemSelectedListener and the popup dismisses.
 * show() starts the category query through the presenter. The success callback puts a synthetic
 * "all" category first, applies any pending default ids and then loads tags for the current
 * category. Tag lists are cached per category id, and per-id loading flags stop a second request
 * while one is pending. Loading flags and selections are kept in fields so onCreate, which can run
 * after data arrives, can restore the progress indicators.
 */
package com.telneria.xfete.module_store.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.view.CircularProgressDrawable;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.xfete.module_store.adapter.CategoryAdapter;
import com.telneria.xfete.module_store.adapter.TagAdapter;
import com.telneria.xfete.module_store.contract.CategoryContract;
import com.telneria.xfete.module_store.model.javabean.Category;
import com.telneria.xfete.module_store.model.javabean.Tag;
import com.telneria.xfete.module_store.presenter.CategoryPresenter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMenu extends PartShadowPopupView implements CategoryContract.IView {
    private static final String TAG = CategoryMenu.class.getSimpleName();
    private ImageView mIvMainProgress;
    private ImageView mIvRightProgress;
    private boolean mLoadingCategory = false;
    private boolean mLoadingTag = false;
    private RecyclerView mRvLeft;
    private RecyclerView mRvRight;
    private List<Category> mCategoryList;
    private CategoryAdapter mCategoryAdapter;
    private List<Tag> mTagList;
    private TagAdapter mTagAdapter;

    private Category mCurrentCategory;
    private Tag mCurrentTag;

    /**
     * Synthetic first category with id "all". onQueryCategoryListSucceed caches an empty tag list
     * under this id, so selecting it never sends a tag request.
     */
    private Category mDefaultCategory = new Category("全部", "all");
    private CategoryPresenter mPresenter = new CategoryPresenter();
    /**
     * Pending category id from setDefaultSelectedId, applied when the category list arrives. It is
     * cleared once used, or as soon as the user taps a category.
     */
    private String mDefaultCatId;
    /**
     * Pending tag id, matched against the first tag list shown for the current category and then
     * cleared.
     */
    private String mDefaultTagId;
    /**
     * Tag lists keyed by category id. Each list loaded from the presenter starts with an "all" tag
     * inserted by onGetRelatedTagByCategoryIdSucceed.
     */
    private Map<String, List<Tag>> mTagListMap;
    //标记相关标签 loading 状态
    private Map<String, Boolean> mTagLoadingStatus = new HashMap<>();
    private OnItemSelectedListener mListener;
    private CircularProgressDrawable mProgressDrawableMain;
    private CircularProgressDrawable mProgressDrawableRight;

    public CategoryMenu(Context context) {
        super(context);

        mProgressDrawableMain = new CircularProgressDrawable.Builder()
                .color(context.getResources().getColor(R.color.c_64955))
                .build();

        mProgressDrawableRight = new CircularProgressDrawable.Builder()
                .color(context.getResources().getColor(R.color.c_64955))
                .build();
        mTagListMap = new HashMap<>();
        mCategoryList = new ArrayList<>();
        mCategoryAdapter = new CategoryAdapter(context, mCategoryList)
                .setOnItemSelectedListener(new CategoryAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Category category, int position) {
                        // A user tap overrides any pending default category.
                        mDefaultCatId = null;
                        Category last = mCurrentCategory;
                        mCurrentCategory = category;
                        // Fills the grid from the cache or requests the tags. For "all" the cached
                        // empty list is used, so the grid is emptied.
                        getTagList();
                        // "all" has no tags to pick, so it is reported at once. This happens only
                        // when a different category was selected before; with no previous
                        // category, or when tapping "all" again, the popup stays open.
                        if ("all".equals(category.getId())) {
                            mCurrentTag = null;
                            if (last != null && last != category) {
                                if (mListener != null) {
                                    mListener.onItemSelected(mCurrentCategory, mCurrentTag);
                                }
                                dismiss();
                            }
                        }
                    }
                });
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter(context, mTagList)
                .setOnItemSelectedListener(new TagAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(Tag tag, int position) {
                        // Picking a tag always completes the choice, including the "all" tag at
                        // the head of each list.
                        mCurrentTag = tag;
                        if (mListener != null) {
                            mListener.onItemSelected(mCurrentCategory, mCurrentTag);
                        }
                        dismiss();
                    }
                });
    }

    public void attachView() {
        mPresenter.attachView(this);
    }

    public void detachView() {
        mPresenter.detachView();
    }

    /**
     * Clears both pending ids so a later list load cannot replace these objects. If the list is
     * still empty, the adapter receives mCurrentCategory in onQueryCategoryListSucceed instead.
     */
    public CategoryMenu setSelectedParams(Category category, Tag tag) {
        mDefaultCatId = null;
        mDefaultTagId = null;

        mCurrentCategory = category;
        mCurrentTag = tag;
        if (mCategoryList.size() > 0) {
            mCategoryAdapter.setSelectedCategory(mCurrentCategory);
            setLeftRvSmoothScrollToSelectedPosition();
        }
        return this;
    }

    /**
     * With the list loaded, the id is resolved at once. If nothing matches, the id is dropped and
     * the current category stays null. Otherwise the id waits for the list. The tag id always
     * stays pending until a tag list for the current category is shown.
     */
    public CategoryMenu setDefaultSelectedId(String catId, String tagId) {
        mCurrentCategory = null;
        mCurrentTag = null;
        mDefaultCatId = catId;
        mDefaultTagId = tagId;
        if (!TextUtils.isEmpty(catId) && mCategoryList.size() > 0) {
            for (Category category : mCategoryList) {
                if (catId.equals(category.getId())) {
                    mCurrentCategory = category;
                    mCategoryAdapter.setSelectedCategory(category);
                    setLeftRvSmoothScrollToSelectedPosition();
                    break;
                }
            }
            mDefaultCatId = null;
        }
        return this;
    }

    public Category getDefaultCategory() {
        return mDefaultCategory;
    }

    public Tag getDefaultTag() {
        // There is no default tag; callers get null.
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Views exist only from here on. Earlier progress calls just set flags, because they check
        // mIvMainProgress for null.
        mRvLeft = findViewById(com.telneria.xfete.module_store.R.id.rv_left);
        mRvRight = findViewById(com.telneria.xfete.module_store.R.id.rv_right);

        mIvMainProgress = findViewById(com.telneria.xfete.module_store.R.id.iv_progress_main);
        mIvRightProgress = findViewById(com.telneria.xfete.module_store.R.id.iv_progress_right);
        mIvMainProgress.setImageDrawable(mProgressDrawableMain);
        mIvRightProgress.setImageDrawable(mProgressDrawableRight);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvLeft.setLayoutManager(layoutManager);
        mRvLeft.setAdapter(mCategoryAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRvRight.setLayoutManager(gridLayoutManager);
        mRvRight.setAdapter(mTagAdapter);
        // Every tag cell gets 8dp left and right and 12dp top and bottom.
        mRvRight.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = ScreenUtils.dp2px(8);
                outRect.top = ScreenUtils.dp2px(12);
                outRect.right = ScreenUtils.dp2px(8);
                outRect.bottom = ScreenUtils.dp2px(12);
            }
        });

        // Replays a loading state that was recorded before the views were created.
        if (mLoadingCategory) {
            showMainProgress();
        } else {
            hideMainProgress();
        }
        if (mCurrentCategory != null) {
            if (mLoadingTag) {
                showTagProgress(mCurrentCategory.getId());
            } else {
                hideTagProgress(mCurrentCategory.getId());
            }
        }

    }

    public void initData() {
        showMainProgress();
        mPresenter.queryCategoryList();
    }

    @Override
    protected int getImplLayoutId() {
        return com.telneria.xfete.module_store.R.layout.store_menu_category;
    }

    /**
     * Hides both lists and the tag spinner while categories load. It assumes every view from
     * onCreate exists, since only mIvMainProgress is null-checked.
     */
    private void showMainProgress() {
        mLoadingCategory = true;
        if (mIvMainProgress != null) {
            mProgressDrawableMain.start();
            mIvMainProgress.setVisibility(VISIBLE);
            mProgressDrawableRight.stop();
            mIvRightProgress.setVisibility(GONE);
            mRvLeft.setVisibility(INVISIBLE);
            mRvRight.setVisibility(INVISIBLE);
        }

    }

    private void hideMainProgress() {
        mLoadingCategory = false;
        if (mIvMainProgress != null) {
            mProgressDrawableMain.stop();
            mIvMainProgress.setVisibility(GONE);
            mRvLeft.setVisibility(VISIBLE);
        }
    }

    /**
     * Records the flag for any id. The spinner shows only for the current category, so a request
     * for another category does not cover the grid.
     */
    private void showTagProgress(String catId) {
        if (mCurrentCategory == null || TextUtils.isEmpty(catId))
            return;
        mTagLoadingStatus.put(catId, true);
        if (catId.equals(mCurrentCategory.getId())) {
            showTagProgress();
        }
    }

    private void showTagProgress() {
        mLoadingTag = true;
        if (mIvRightProgress != null) {
            mProgressDrawableRight.start();
            mIvRightProgress.setVisibility(VISIBLE);
            mRvRight.setVisibility(INVISIBLE);
        }

    }

    /**
     * Clears the flag even when catId is not the current category. The spinner hides only when it
     * is.
     */
    private void hideTagProgress(String catId) {
        if (TextUtils.isEmpty(catId))
            return;
        mTagLoadingStatus.put(catId, false);
        if (mCurrentCategory != null && catId.equals(mCurrentCategory.getId())) {
            hideTagProgress();
        }
    }

    private void hideTagProgress() {
        mLoadingTag = false;
        if (mIvRightProgress != null) {
            mProgressDrawableRight.stop();
            mIvRightProgress.setVisibility(GONE);
            mRvRight.setVisibility(VISIBLE);
        }
    }

    /**
     * Unknown or empty ids count as not loading.
     */
    private boolean getTagLoadingStatusById(String id) {
        if (TextUtils.isEmpty(id) || !mTagLoadingStatus.containsKey(id))
            return false;
        return mTagLoadingStatus.get(id);
    }

    /**
     * mCurrentCategory must be non-null because it is dereferenced at once.
     */
    private void getTagList() {
        if (mTagListMap.get(mCurrentCategory.getId()) != null) {
            mTagList.clear();
            List<Tag> list = mTagListMap.get(mCurrentCategory.getId());
            mTagList.addAll(list);
            if (!TextUtils.isEmpty(mDefaultTagId)) {
                for (Tag tag : list) {
                    if (mDefaultTagId.equals(tag.getTagId())) {
                        mCurrentTag = tag;
                        break;
                    }
                }
                mDefaultTagId = null;
            }
            // Runs only on a cache hit; a pending default tag id is consumed here, matched or not.
            mTagAdapter.setSelectedTag(mCurrentTag);
            mTagAdapter.notifyDataSetChanged();
            // Hides the spinner without touching per-id flags. If A is still loading when the user
            // switches to cached B, A keeps its flag, so A is not requested again.
            hideTagProgress();
            setRightRvSmoothScrollToSelectedPosition();
        } else {
            // 仅在该分类的标签未在加载时才发起请求
            if (!getTagLoadingStatusById(mCurrentCategory.getId())) {
                // A pending request is not repeated, but the spinner is shown in both cases.
                mPresenter.getRelatedTagByCategoryId(mCurrentCategory.getId());
            }
            showTagProgress(mCurrentCategory.getId());
        }
    }

    @Override
    public void onQueryCategoryListSucceed(List<Category> categoryList) {
        // The tag cache is rebuilt from scratch, while mTagLoadingStatus keeps its entries.
        mCategoryList.clear();
        mTagListMap.clear();
        mTagListMap.put("all", new ArrayList<>());
        mCategoryList.add(mDefaultCategory);
        mCategoryList.addAll(categoryList);

        // The pending id is matched only against the server list, so "all" cannot be chosen by id.
        // With no match, mCurrentCategory keeps its earlier value.
        if (!TextUtils.isEmpty(mDefaultCatId)) {
            for (Category category : categoryList) {
                if (mDefaultCatId.equals(category.getId())) {
                    mCurrentCategory = category;
                    break;
                }
            }
            mDefaultCatId = null;
        }
        mCategoryAdapter.setSelectedCategory(mCurrentCategory);
        mCategoryAdapter.notifyDataSetChanged();
        hideMainProgress();
        setLeftRvSmoothScrollToSelectedPosition();
        // Tags load only when some category is already selected.
        if (mCurrentCategory != null) {
            getTagList();
        }
    }

    @Override
    public void onQueryCategoryListFailed(String msg) {
        LogUtil.e(TAG, "QueryCategoryListFailed : " + msg);
        hideMainProgress();
    }

    @Override
    public void onGetRelatedTagByCategoryIdSucceed(String categoryId, List<Tag> tagList) {
        // Inserts into the caller's list, and that same list object becomes the cached entry.
        tagList.add(0, new Tag("all", "全部"));
        mTagListMap.put(categoryId, tagList);

        // A reply for another category is only cached. If the user switched from A to B while A
        // loaded, A's tags are stored and the grid keeps B.
        if (mCurrentCategory != null && categoryId.equals(mCurrentCategory.getId())) {
            mTagList.clear();
            mTagList.addAll(tagList);
            if (!TextUtils.isEmpty(mDefaultTagId)) {
                for (Tag tag : tagList) {
                    if (mDefaultTagId.equals(tag.getTagId())) {
                        mCurrentTag = tag;
                        break;
                    }
                }
                mDefaultTagId = null;
            }
            mTagAdapter.setSelectedTag(mCurrentTag);
            mTagAdapter.notifyDataSetChanged();
            setRightRvSmoothScrollToSelectedPosition();
        }

        // Runs after the grid update so the spinner clears only once the new data is bound.
        hideTagProgress(categoryId);
    }

    @Override
    public void onGetRelatedTagByCategoryIdFailed(String categoryId, String msg) {
        LogUtil.e(TAG, "GetRelatedTagByCategoryIdFailed : " + msg);
        hideTagProgress(categoryId);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Category category, Tag tag);
    }

    public CategoryMenu setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public BasePopupView show() {
        // Fetches only on first open or after a failed load, where the list is empty and nothing
        // is loading.
        if (!mLoadingCategory && !mLoadingTag && mCategoryList.isEmpty()) {
            initData();
        }
        return super.show();
    }

    public void setLeftRvSmoothScrollToSelectedPosition() {
        if (mRvLeft != null) {
            // indexOf relies on Category equality, so the category passed to setSelectedParams
            // must match a list element.
            int index = mCategoryList.indexOf(mCurrentCategory);
            // index > 0 skips a missing item (-1) and position 0, the "all" entry already at the
            // top. For example, "all" gives index 0 and no scroll.
            if (index < mCategoryList.size() && index > 0) {
                mRvLeft.smoothScrollToPosition(index);
            }
        }
    }

    public void setRightRvSmoothScrollToSelectedPosition() {
        if (mRvRight != null) {
            // The same rule applies here: the leading "all" tag at index 0, or a null or missing
            // tag at -1, causes no scroll.
            int index = mTagList.indexOf(mCurrentTag);
            if (index < mTagList.size() && index > 0) {
                mRvRight.smoothScrollToPosition(index);
            }
        }
    }
}
