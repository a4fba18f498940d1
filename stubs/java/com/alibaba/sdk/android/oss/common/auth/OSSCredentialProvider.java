// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCredentialProvider {

    OSSFederationToken getFederationToken() throws ClientException;
}
