package com.lansavio.library.api;

import com.lansavio.base.http.BaseBean;
import com.lansavio.library.ui.bean.TicketBean;
import com.lansavio.library.ui.bean.WalletBalance;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Description: 钱包相关接口
 */
public interface WalletService {
    /**
     * 根据ticket获取Token和UserID
     *
     * @param url    请求路径
     * @param ticket 票据
     */
    @POST
    Observable<BaseBean<TicketBean>> getTokenByTicket(@Url String url, @Query("ticket") String ticket);

    /**
     * 获取和亿联钱包的余额
     *
     * @param url   请求路径
     * @param token 认证信息
     */
    @POST
    Observable<BaseBean<List<WalletBalance>>> getHYLWalletBalance(@Url String url, @Header("Authorization") String token);

    /**
     * 发红包
     */
    @POST
    @FormUrlEncoded
    Observable<BaseBean<WalletBalance>> sendRedEnvelope(@Url String url, @Header("Authorization") String token, @FieldMap Map<String, String> params);
}
