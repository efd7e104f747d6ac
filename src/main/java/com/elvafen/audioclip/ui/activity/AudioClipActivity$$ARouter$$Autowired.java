/*
 * Implements ARouter's ISyringe to fill AudioClipActivity.musicInfo. It looks up a
 * SerializationService through ARouter and parses the intent's "chosePath" string extra into a
 * MusicInfo. Without such a service the field stays untouched and an error is logged.
 */
package com.elvafen.audioclip.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.model.MusicInfo;

public class AudioClipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioClipActivity substitute = (AudioClipActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic MusicInfo type available at runtime
      // for parsing.
      substitute.musicInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<MusicInfo>(){}.getType());
    } else {
      String msg = "You want automatic inject the field 'chosePath' in class 'AudioClipActivity' , then you should implement 'SerializationService' to support object auto inject!";
      Log.e("ARouter::", msg);
    }
  }
}
