package com.elvafen.audioclip.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter's object serializer for this app: withObject extras and object @Autowired fields travel
 * as Gson JSON.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    private final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
