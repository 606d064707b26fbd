/*
 * Parses JSON text into an instance of the given class with fastjson.
 */
package com.velrovel.commom.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil<T> {

    public T jsonToJavaBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
