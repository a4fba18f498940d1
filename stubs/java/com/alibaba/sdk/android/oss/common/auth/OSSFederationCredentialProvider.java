// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss.common.auth;

/** Subclasses hand out the STS token; the client asks for it on every upload. */
public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
}
