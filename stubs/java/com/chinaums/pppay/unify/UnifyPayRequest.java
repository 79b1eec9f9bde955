// Stand-in for the ChinaUMS unified pay plugin (vendor AAR, not served by a registry): only the members this app calls.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
