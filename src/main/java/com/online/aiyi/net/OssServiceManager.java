/*
 * Uploads local files to Alibaba Cloud OSS with temporary STS credentials. Callers take the one
 * shared instance from getInstance and call init with an OssSTSBean, which builds the static OSS
 * client from its endpoint and keys. They then call uploadFile, which sends a blocking put through
 * that client and returns null when the put fails; uploadFile before any init hits the null
 * client.
 */
package com.online.aiyi.net;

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
import com.online.aiyi.MyApp;
import com.online.aiyi.bean.v2.OssSTSBean;
import com.online.aiyi.util.CommUtil;

public class OssServiceManager {
    private static ClientConfiguration conf;
    private static OSS oss;
    private static OSSCredentialProvider credentialProvider;
    private static volatile OssServiceManager ossUtils;
    private String bucket, path;

    private OssServiceManager() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, the inner
     * check stops two racing threads from each creating one, and volatile on ossUtils makes the
     * published reference visible to other threads.
     */
    public static OssServiceManager getInstance() {
        if (ossUtils == null) {
            synchronized (OssServiceManager.class) {
                if (ossUtils == null) {
                    ossUtils = new OssServiceManager();
                }
            }
        }
        return ossUtils;
    }

    public void init(OssSTSBean ossSts) {

        path = ossSts.getFilepath();
        bucket = ossSts.getBucket();
        credentialProvider =
                new STSGetter(ossSts);
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数, 5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // Replaces the shared static client on each call, so a later init with fresh STS values
        // moves every following upload to the new keys and endpoint.
        oss = new OSSClient(MyApp.getMyApp().getApplicationContext(), ossSts.getEndPoint(), credentialProvider, conf);

    }

    /**
     * Hands the SDK the key, secret, token and expiration captured at construction; every
     * getFederationToken call wraps those same values, so expired credentials need a new init.
     */
    public class STSGetter extends OSSFederationCredentialProvider {
        String ak, sk, token, expiration;
        private OSSFederationToken ossFederationToken;

        public STSGetter(OssSTSBean ossSts) {
            ak = ossSts.getAccessKeyId();
            sk = ossSts.getAccessKeySecret();
            token = ossSts.getStsToken();
            expiration = ossSts.getExpiration();
        }

        @Override
        public OSSFederationToken getFederationToken() {
            return new OSSFederationToken(ak, sk, token, expiration);
        }
    }

    /**
     * Blocks the calling thread until the put finishes. The bucket and object key come from ossSts
     * rather than from the fields set by init; a failure left after the client's two retries
     * returns null.
     */
    public PutObjectResult uploadFile(OssSTSBean ossSts, String filePath
    ) {
        PutObjectRequest put = new PutObjectRequest(ossSts.getBucket(), ossSts.getFilepath(), filePath);
        CommUtil.Log_e("uploadFile " + ossSts.getBucket() + " " + ossSts.getFilepath() + " " + filePath);
        try {
            PutObjectResult putObjectResult = oss.putObject(put);
            return putObjectResult;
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
        return null;
    }
}
