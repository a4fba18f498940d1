package com.netease.nim.chatroom.lib.aiyi.bean;

/**
 * Temporary (STS) credentials and target of one OSS upload: bucket and object key (filepath), and
 * the token id used to report the upload afterwards.
 */
public class OssSTSBean {

    private String id;
    private String filepath;
    private String md5filepath;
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

    public String getMd5filepath() {
        return md5filepath;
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
