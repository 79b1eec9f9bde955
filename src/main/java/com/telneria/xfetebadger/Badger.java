package com.telneria.xfetebadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Each implementation delivers badge counts to the launchers named in getSupportLaunchers().
 */
public interface Badger {

    /**
     * Get launchers this Badger supports
     *
     * @return List launchers names
     */
    List<String> getSupportLaunchers();

    /**
     * Execute shortcut badge
     *
     * @param context       Context used to send badge to system launcher
     * @param componentName ComponentName to be used in badge intent
     * @param badgeCount    Number which badge icon should be set to
     * @throws ShortcutBadgeException On badge delivery failure
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount)
            throws ShortcutBadgeException;
}
