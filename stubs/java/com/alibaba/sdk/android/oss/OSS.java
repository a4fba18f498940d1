// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OSS {

    /** Uploads the request's file synchronously; blocks the calling thread. */
    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
