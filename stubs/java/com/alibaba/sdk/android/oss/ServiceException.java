// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss;

/** The server answered the upload with a status other than 2xx. None of the values is null. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String requestId,
                            String hostId, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    @Override
    public String toString() {
        return "ServiceException [StatusCode]: " + statusCode + " [Message]: " + getMessage()
                + " [RawMessage]: " + rawMessage;
    }
}
