package com.obrenex.slSdk.shareCode.model;

import java.io.Serializable;

/**
 * 口令弹窗展示的分享内容
 */
public class SlCodeShareModel implements Serializable {
}
