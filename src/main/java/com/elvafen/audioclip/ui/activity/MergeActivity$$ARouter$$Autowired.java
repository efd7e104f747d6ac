package com.elvafen.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector for MergeActivity: the "chosePath" string extra (null when absent) and the
 * "isRemax" boolean extra (the field's value kept when absent).
 */
public class MergeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MergeActivity substitute = (MergeActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
    substitute.isRemax = substitute.getIntent().getBooleanExtra("isRemax", substitute.isRemax);
  }
}
