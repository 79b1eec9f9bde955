/*
 * Implements ARouter's ISyringe for the review activity: inject casts the target to
 * XFeteDiscussActivity and copies the shop id and order number string extras from its launch
 * intent into the matching fields, after looking up a SerializationService through ARouter.
 */
package com.telneria.xfete.module_discuss.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteDiscussActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XFeteDiscussActivity substitute = (XFeteDiscussActivity)target;
    substitute.shopId = substitute.getIntent().getStringExtra("xfete_shop_id");
    substitute.orderSn = substitute.getIntent().getStringExtra("xfete_order_sn");
  }
}
