/*
 * Singleton that uploads local files to Alibaba OSS using STS temporary credentials taken from an
 * OssSTSBean. init builds the credential provider, client settings and OSSClient and keeps them in
 * static fields, so init must run before uploadFile or the client is null. uploadFile forms the
 * object key from the bean's file path, uploads synchronously, and returns the result or null on
 * failure.
 */
package com.netease.nim.chatroom.lib.aiyi.net;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.netease.nim.chatroom.lib.NimApplication;
import com.netease.nim.chatroom.lib.aiyi.bean.OssSTSBean;
import com.netease.nim.chatroom.lib.aiyi.util.LogUtill;

public class OssServiceManager {
    /**
     * volatile makes double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile OssServiceManager ossUtils;
    /**
     * Replaced on every init call; each later upload uses the endpoint and credentials from the
     * latest init.
     */
    private static OSS oss;
    private static OSSCredentialProvider credentialProvider;
    private static ClientConfiguration conf;
    // 单例，空参构造私有化
    private OssServiceManager() {
    }
    public static OssServiceManager getInstance() {
        if (ossUtils == null)
            synchronized (OssServiceManager.class) {
                if (ossUtils == null) {
                    ossUtils = new OssServiceManager();
                }
            }
        return ossUtils;
    }
    /**
     * init stores path and bucket, but uploadFile reads both from its own argument.
     */
    private String path;
    private String bucket;
    public void init(OssSTSBean ossSBean)
    {
        path=ossSBean.getFilepath();
        bucket=ossSBean.getBucket();
        credentialProvider=new STSGetter(ossSBean);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15); // 连接超时15秒
        conf.setSocketTimeout(1000 * 15); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // 初始化上传
        oss = new OSSClient(NimApplication.getApp().getApplicationContext(), ossSBean.getEndPoint(), credentialProvider,conf);
    }

    /**
     * The leading slash is removed from the file path to form the object key, so "/a/b.png"
     * becomes "a/b.png" and "a/b.png" stays as it is.
     */
    public PutObjectResult uploadFile(OssSTSBean ossSBean,String uploadFilePath)
    {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossSBean.getBucket(),
                ossSBean.getFilepath().startsWith("/")?ossSBean.getFilepath().substring(1,ossSBean.getFilepath().length()):ossSBean.getFilepath(), uploadFilePath);
        LogUtill.Log_E("uploadFile "+ossSBean.getBucket()+" "+ (ossSBean.getFilepath().startsWith("/")?ossSBean.getFilepath().substring(1,ossSBean.getFilepath().length()):ossSBean.getFilepath())+" "+uploadFilePath);
        try {
            // putObject blocks until the upload ends, so this method must not be called on the
            // main thread.
            PutObjectResult objectResult=oss.putObject(put);
            return objectResult;

        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        // Client and service exceptions both end here, so callers can tell a failure only by the
        // null result.
        return null;
    }
    // 自定义stsget
    public class STSGetter extends OSSFederationCredentialProvider {
        /**
         * The four values are copied once when the provider is built.
         */
        String ak;
        String sk;
        String token;
        String expiration;
        private OSSFederationToken ossFederationToken;

        public STSGetter(OssSTSBean ossSBean) {
            ak=ossSBean.getAccessKeyId();
            sk=ossSBean.getAccessKeySecret();
            token=ossSBean.getStsToken();
            expiration=ossSBean.getExpiration();

        }

        @Override
        public OSSFederationToken getFederationToken() {
            // Builds a new token from the same stored values on every call, so the credentials
            // stay the same until init runs again with a new bean.
            return new OSSFederationToken(ak,sk,token,expiration);
        }

    }



}
