package com.drasafen.android.qrcode;

/**
 * 二维码的请求api，主要用来存放请求接口
 */
public final class QrCodeRequests
{
}
