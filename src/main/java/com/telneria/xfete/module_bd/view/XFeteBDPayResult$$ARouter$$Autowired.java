/*
 * Copies four string extras from the target activity's launch intent into its matching fields,
 * keyed by the same names as its @Autowired annotations. The cast means inject only works on an
 * XFeteBDPayResult.
 */
package com.telneria.xfete.module_bd.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteBDPayResult$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XFeteBDPayResult substitute = (XFeteBDPayResult)target;
    // Intent.getStringExtra returns null for an absent key, so any of these fields may end up null
    // here.
    substitute.banquetId = substitute.getIntent().getStringExtra("xfete_banquet_id");
    substitute.result = substitute.getIntent().getStringExtra("xfete_pay_result");
    substitute.payNum = substitute.getIntent().getStringExtra("xfete_pay_num");
    substitute.isCode = substitute.getIntent().getStringExtra("xfete_is_code");
  }
}
