/*
 * Copies the route extras into an AuditionActivity: inject fetches the serialization service, sets
 * chosePath from the "chosePath" string extra, and sets choseType from "choseType", keeping the
 * field's current value when that extra is absent.
 */
package com.elvafen.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuditionActivity substitute = (AuditionActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
    substitute.choseType = substitute.getIntent().getBooleanExtra("choseType", substitute.choseType);
  }
}
