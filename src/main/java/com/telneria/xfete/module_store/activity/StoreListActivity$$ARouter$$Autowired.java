/*
 * Copies the launch intent's "cat_id" and "cat_name" string extras into a StoreListActivity's
 * fields when ARouter injects it; the target is cast directly, so it must be that activity.
 */
package com.telneria.xfete.module_store.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreListActivity substitute = (StoreListActivity)target;
    // getStringExtra gives null for an absent extra, so either field can end up null.
    substitute.mDefaultCateId = substitute.getIntent().getStringExtra("cat_id");
    substitute.mDefaultCateName = substitute.getIntent().getStringExtra("cat_name");
  }
}
