/*
 * Defines the action strings for badge-count broadcasts: a default one and an Oreo one.
 */
package com.telneria.xfetebadger.impl;

public interface IntentConstants {
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "com.telneria.xfetebadger.BADGE_COUNT_UPDATE";
}
