package com.online.aiyi.bean.v2;

/**
 * Temporary (STS) credentials and target of one OSS upload: bucket and object key (filepath), the
 * upload id used to confirm it afterwards, and the full address (allPath).
 */
public class OssSTSBean {

    private String id;
    private String filepath;
    private String allPath;
    private String bucket;
    private String endPoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String stsToken;
    private String expiration;

    public String getId() {
        return id;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getAllPath() {
        return allPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getStsToken() {
        return stsToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
