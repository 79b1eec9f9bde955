/*
 * Copies the "xfete_shop_id", "xfete_banquet_id" and "xfete_pay_type" launch-intent extras into
 * the matching fields of the target pay activity; the serialization service is looked up on each
 * inject call.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteBDPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XFeteBDPayActivity substitute = (XFeteBDPayActivity)target;
    substitute.shopId = substitute.getIntent().getStringExtra("xfete_shop_id");
    substitute.banquetId = substitute.getIntent().getStringExtra("xfete_banquet_id");
    // Passing the field's current value as the default leaves type unchanged when the extra is
    // absent, while a missing string extra sets its field to null.
    substitute.type = substitute.getIntent().getIntExtra("xfete_pay_type", substitute.type);
  }
}
