package com.prinono.ppt.Utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the parts of a multipart request. There is one shared builder: callers clear it with
 * cleanParams() before they add their parts.
 */
public class RetrofitUploadFileParameterBuilder {
    private static RetrofitUploadFileParameterBuilder instance;
    private Map<String, RequestBody> params = new LinkedHashMap<>();

    public static synchronized RetrofitUploadFileParameterBuilder newBuilder() {
        if (instance == null) {
            instance = new RetrofitUploadFileParameterBuilder();
        }
        return instance;
    }

    public void cleanParams() {
        params.clear();
    }

    public RetrofitUploadFileParameterBuilder addParameter(String key, String value) {
        params.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        return this;
    }

    /**
     * A file becomes a file part under its own name.
     */
    public RetrofitUploadFileParameterBuilder addParameter(String key, File file) {
        params.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    /**
     * A copy, so a later cleanParams() leaves a request under way as it is.
     */
    public Map<String, RequestBody> bulider() {
        return new LinkedHashMap<>(params);
    }
}
