/*
 * Copies two intent extras into the activity's fields when ARouter injects it. A missing
 * "xfete_shop_id" extra leaves shopId null, and a missing "xfete_is_direct_pay" extra keeps the
 * current isDirectPay value, so it stays false unless set before.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteBDCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XFeteBDCodeActivity substitute = (XFeteBDCodeActivity)target;
    substitute.shopId = substitute.getIntent().getStringExtra("xfete_shop_id");
    substitute.isDirectPay = substitute.getIntent().getBooleanExtra("xfete_is_direct_pay", substitute.isDirectPay);
  }
}
