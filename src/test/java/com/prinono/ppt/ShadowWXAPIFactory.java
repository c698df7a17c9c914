/*
 * Robolectric shadow for the WeChat SDK's factory: createWXAPI records the app id and returns a
 * proxy of IWXAPI. The proxy keeps the argument of sendReq in sent and answers true, while every
 * other method answers null. Both fields are static, so a test reads them after the app shares,
 * and each value stays until the next call overwrites it.
 */
package com.prinono.ppt;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * WeChat itself isn't here: the api that the SDK's factory hands out keeps the request that the
 * app sends.
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {
    static BaseReq sent;
    static String appId;

    @Implementation
    public static IWXAPI createWXAPI(Context context, String id) {
        appId = id;
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("sendReq")) {
                    // Only the latest request is kept.
                    sent = (BaseReq) args[0];
                    return true;
                }
                return null;
            }
        });
    }
}
