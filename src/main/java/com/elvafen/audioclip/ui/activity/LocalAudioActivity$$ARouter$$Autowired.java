/*
 * Runs when LocalAudioActivity calls ARouter's inject: it looks up the serialization service, then
 * reads two JSON string extras from the activity's intent and turns each into its typed field. The
 * two fields are handled alike and independently, each logging its own error when no service is
 * registered.
 */
package com.elvafen.audioclip.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvafen.audioclip.model.MusicInfo;

/**
 * Fills LocalAudioActivity's chosePath (MusicInfo) and fromPath (FromPath) from the JSON string
 * extras of the same names, through the SerializationService. Without the service both stay null.
 */
public class LocalAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means this injector only accepts a LocalAudioActivity.
    LocalAudioActivity substitute = (LocalAudioActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type at run time, so the service
      // knows to build a MusicInfo.
      substitute.chosePath = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<MusicInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.fromPath = serializationService.parseObject(substitute.getIntent().getStringExtra("fromPath"), new TypeWrapper<LocalAudioActivity.FromPath>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'fromPath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
