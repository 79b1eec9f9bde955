/*
 * Fills XFeteBDGoodsDetailActivity's picUrl, name, price and desc from string extras of its
 * launching Intent, and a missing extra leaves the matching field null.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteBDGoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be an XFeteBDGoodsDetailActivity; any other object throws
    // ClassCastException.
    XFeteBDGoodsDetailActivity substitute = (XFeteBDGoodsDetailActivity)target;
    substitute.picUrl = substitute.getIntent().getStringExtra("XFETE_GOODS_IMAG");
    substitute.name = substitute.getIntent().getStringExtra("XFETE_GOODS_NAME");
    substitute.price = substitute.getIntent().getStringExtra("XFETE_GOODS_PRICE");
    substitute.desc = substitute.getIntent().getStringExtra("XFETE_GOODS_DESC");
  }
}
