// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final int statusCode;
    private final String eTag;
    private final String serverCallbackReturnBody;

    public PutObjectResult(int statusCode, String eTag, String serverCallbackReturnBody) {
        this.statusCode = statusCode;
        this.eTag = eTag;
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The reply's ETag header without its quotes, or null when the server sent none. */
    public String getETag() {
        return eTag;
    }

    /** The reply body, or null when it was empty. */
    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }
}
