/*
 * Fills ExtractAudioActivity.selectedPath from the "chosePath" string extra of the activity's own
 * intent when ARouter injects it; inject first fetches the SerializationService from ARouter into
 * a field.
 */
package com.elvafen.audioclip.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExtractAudioActivity$$ARouter$$Autowired implements ISyringe
{
    private SerializationService serializationService;

    @Override
    public void inject(Object target)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ExtractAudioActivity substitute = (ExtractAudioActivity) target;
        substitute.selectedPath = substitute.getIntent().getStringExtra("chosePath");
    }
}
