package com.lansavio.library.h5.api;

import com.lansavio.base.http.BaseBean;
import com.lansavio.library.h5.ui.bean.TicketBean;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * H5 相关接口
 */
public interface WebService {

    /**
     * 获取打开 H5 页面用的票据（H5JSWebViewActivity 依次传入 token、companyId、target、userId）
     *
     * @param url   完整请求地址
     * @param token 认证信息，如 Bearer xxx
     */
    @POST
    Observable<BaseBean<TicketBean>> getTicket(@Url String url,
                                               @Header("Authorization") String token,
                                               @Query("companyId") String companyId,
                                               @Query("target") String target,
                                               @Query("userId") String userId,
                                               @Query("extendData") String extendData);
}
