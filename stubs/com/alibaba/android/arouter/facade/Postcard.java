/*
 * Stand-in for ARouter's Postcard: what build(path) returns. It gathers the extras for the
 * target screen and hands itself to ARouter on navigation, which starts the activity routed
 * under the path. withObject stores the object as a string made by the app's
 * SerializationService, the form the generated injectors parse back.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withObject(String key, Object value) {
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if (service == null) {
            Log.e(ARouter.TAG, "withObject(" + key + ") needs a SerializationService route; the value is dropped");
        } else {
            extras.putString(key, service.object2Json(value));
        }
        return this;
    }

    /** Starts the target from the application context. */
    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this, -1);
    }

    /** Starts the target for a result delivered to the activity's onActivityResult. */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}
