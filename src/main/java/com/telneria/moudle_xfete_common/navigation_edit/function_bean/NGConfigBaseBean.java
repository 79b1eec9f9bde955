/*
 * Adds editing state on top of BaseJumpBean. Four string tags record whether an entry is selected,
 * a title, locked or hidden, and each tag has a boolean test. The mode constants name the two
 * layouts that the drag callback distinguishes.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_bean;

import com.telneria.moudle_xfete_common.BaseJumpBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NGConfigBaseBean extends BaseJumpBean {

    public static final String HIDE = "hide";
    public static final String UNHIDE = "unhide";

    public static final String LOCK = "lock";
    public static final String UNLOCK = "unlock";

    public static final String IS_TITLE = "is_title";
    public static final String NOT_TITLE = "not_title";

    /**
     * Each state is a pair of string values, and a setter accepts any string. Only the first value
     * of a pair makes its test return true, so any other string, null included, counts as the off
     * state.
     */
    public static final String SLED = "select";
    public static final String UNSL = "unselect";

    public static final String MODE_BOTTOM = "mode_bottom";
    public static final String MODE_MORE = "mode_more";

    public static final String DEFAULT = "DEFAULT_XFETE_-10025";

    /**
     * Initial state: unselected, not a title, unlocked, unhidden.
     */
    private String selectTag = UNSL;
    private String titleTag = NOT_TITLE;
    private String lockTag = UNLOCK;
    private String hideTag = UNHIDE;

    public String getTitleTag() {
        return titleTag;
    }

    public void setTitleTag(String titleTag) {
        this.titleTag = titleTag;
    }

    public String getSelectTag() {
        return selectTag;
    }

    public void setSelectTag(String selectTag) {
        this.selectTag = selectTag;
    }

    /**
     * 该应用是否选中
     */
    public boolean isSelected() {
        // Comparing from the constant makes a null tag read as false instead of throwing.
        return SLED.equals(selectTag);
    }

    /**
     * 该应用是标题么
     */
    public boolean isTitle() {
        return IS_TITLE.equals(titleTag);
    }

    /**
     * 应用是否隐藏
     */
    public boolean isHide() {
        return HIDE.equals(hideTag);
    }

    /**
     * 应用是否锁定
     */
    public boolean isLock() {
        return LOCK.equals(lockTag);
    }

    public String getLockTag() {
        return lockTag;
    }

    public void setLockTag(String lockTag) {
        this.lockTag = lockTag;
    }

    public String getHideTag() {
        return hideTag;
    }

    public void setHideTag(String hideTag) {
        this.hideTag = hideTag;
    }

    /**
     * These markers have SOURCE retention and no elements, so they leave nothing in compiled
     * classes or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HideTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleTag {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectTag {
    }
}
