/*
 * Maps a numeric order-status code string to a fixed display label, or to an unknown-status label
 * with the code appended.
 */
package com.drasafen.android;

public final class OrderStatusUtils {
  public static String sysFlagKey = "sysFlag";

  public static String getOrderStatusText(String statusCode) {
    String statusText;
    // A String switch throws NullPointerException on null. Codes 6 to 8 are unmapped, so "7" falls
    // to the default and returns the unknown label plus " 7".
    switch (statusCode) {
      case "0":
        statusText = "待支付";
        break;
      case "1":
        statusText = "支付成功";
        break;
      case "2":
        statusText = "支付失败";
        break;
      case "3":
        statusText = "已冲正";
        break;
      case "4":
        statusText = "已撤销";
        break;
      case "5":
        statusText = "转入退款";
        break;
      case "9":
        statusText = "交易关闭";
        break;
      case "10":
        statusText = "操作失败";
        break;
      default:
        statusText = "订单状态未知 " + statusCode;
        break;
    }
    return statusText;
  }
}
