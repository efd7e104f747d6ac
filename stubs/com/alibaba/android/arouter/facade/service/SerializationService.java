/*
 * Stand-in for ARouter's SerializationService: the app's service (a @Route class implementing
 * this) that turns objects into strings for Postcard.withObject and parses them back in the
 * generated injectors.
 */
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

public interface SerializationService extends IProvider {

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
