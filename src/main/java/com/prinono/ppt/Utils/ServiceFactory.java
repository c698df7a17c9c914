/*
 * Owns the one Retrofit instance and hands out service proxies from it. Every request passes an
 * OkHttp interceptor: a form-encoded body is rebuilt with the common fields appended, while
 * multipart and bodiless requests go on unchanged. The common values are read from PreferenceUtils
 * and DeviceUtils each time a request is sent, so a later sign-in is picked up without rebuilding
 * the client.
 */
package com.prinono.ppt.Utils;

import com.prinono.ppt.Consts.Constants;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on Constants.BASE_URL. Every form post also carries the common
 * fields that the multipart callers add by hand, so the server knows who asks.
 */
public class ServiceFactory {
    private static ServiceFactory instance;
    private Retrofit retrofit;

    private ServiceFactory() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (request.body() instanceof FormBody) {
                            // newBuilder keeps the request's URL and headers; only the posted body
                            // is swapped.
                            request = request.newBuilder().post(addCommonFields((FormBody) request.body())).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads asking at once still build just one client.
     */
    public static synchronized ServiceFactory GetInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A field the caller already set keeps the caller's value.
     */
    private static FormBody addCommonFields(FormBody body) {
        Map<String, String> common = new LinkedHashMap<>();
        common.put("f", "android");
        common.put("language", "zh_cn");
        common.put("countryCode", PreferenceUtils.GetUserCountryCode());
        common.put("version", DeviceUtils.getVersionName());
        common.put("userId", PreferenceUtils.GetUserId());
        common.put("token", PreferenceUtils.GetUserToken());
        FormBody.Builder builder = new FormBody.Builder();
        // Copies each caller field in its already-encoded form, so nothing is encoded twice, and
        // drops that name from the common fields; a token the caller set, for example, wins over
        // the saved one.
        for (int i = 0; i < body.size(); i++) {
            builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            common.remove(body.name(i));
        }
        // The remaining common fields go after the caller's, in insertion order because of the
        // LinkedHashMap, and add() encodes them.
        for (Map.Entry<String, String> field : common.entrySet()) {
            builder.add(field.getKey(), field.getValue());
        }
        return builder.build();
    }
}
