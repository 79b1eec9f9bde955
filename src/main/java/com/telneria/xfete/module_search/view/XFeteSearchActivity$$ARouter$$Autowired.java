/*
 * Fills the search screen's shopName field: inject casts its target to XFeteSearchActivity and
 * copies the intent's "shopName" string extra into it, after looking up ARouter's
 * SerializationService and storing it in a field.
 */
package com.telneria.xfete.module_search.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class XFeteSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XFeteSearchActivity substitute = (XFeteSearchActivity)target;
    substitute.shopName = substitute.getIntent().getStringExtra("shopName");
  }
}
