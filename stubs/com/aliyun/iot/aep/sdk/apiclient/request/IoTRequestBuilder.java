// Stand-in for the Aliyun IoT API client's request builder.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

public class IoTRequestBuilder {
    private String path;
    private String apiVersion;
    private String authType;
    private Scheme scheme = Scheme.HTTPS;
    private Map<String, Object> params = new HashMap<>();

    public IoTRequestBuilder setParams(Map<String, Object> params) {
        this.params = params == null ? new HashMap<>() : params;
        return this;
    }

    public IoTRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public IoTRequestBuilder setScheme(Scheme scheme) {
        this.scheme = scheme;
        return this;
    }

    public IoTRequestBuilder setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public IoTRequestBuilder setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public IoTRequest build() {
        return new IoTRequest(path, apiVersion, authType, scheme, params);
    }
}
