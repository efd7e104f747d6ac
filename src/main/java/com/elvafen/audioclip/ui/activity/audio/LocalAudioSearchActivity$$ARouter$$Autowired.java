/*
 * Fills the fromPath field of LocalAudioSearchActivity from the Intent that launched it, through
 * ARouter's autowiring hook. The value arrives as a string extra and is parsed back into a
 * FromPath by the SerializationService that ARouter provides. Without that service the field stays
 * unset and only an error is logged.
 */
package com.elvafen.audioclip.ui.activity.audio;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.ui.activity.LocalAudioActivity;

public class LocalAudioSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocalAudioSearchActivity substitute = (LocalAudioSearchActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full FromPath type, so the parser knows what
      // to build from the extra.
      substitute.fromPath = serializationService.parseObject(substitute.getIntent().getStringExtra("fromPath"), new TypeWrapper<LocalAudioActivity.FromPath>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'fromPath' in class 'LocalAudioSearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
