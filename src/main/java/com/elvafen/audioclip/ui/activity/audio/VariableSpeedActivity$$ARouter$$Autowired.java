/*
 * Copies the "chosePath" string extra from the target's launching Intent into
 * VariableSpeedActivity.chosePath when ARouter injection runs; the target is cast, so it must be
 * that activity.
 */
package com.elvafen.audioclip.ui.activity.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VariableSpeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VariableSpeedActivity substitute = (VariableSpeedActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
  }
}
