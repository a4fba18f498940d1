// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss): uploads with a plain HTTP PUT to <endpoint>/<bucket>/<objectKey>.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the file with PUT to the endpoint given here (taken by the app from the STS reply), with the
 * provider's security token in the x-oss-security-token header. A 2xx reply is a success; any other
 * status is a ServiceException, and an I/O failure a ClientException.
 */
public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String e = endpoint.trim();
        if (!e.startsWith("http://") && !e.startsWith("https://")) {
            e = "http://" + e;
        }
        while (e.endsWith("/")) {
            e = e.substring(0, e.length() - 1);
        }
        this.endpoint = e;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("File does not exist: " + request.getUploadFilePath());
        }
        OSSFederationToken token = credentialProvider.getFederationToken();
        // The bucket goes into the URL path. The real SDK by default puts it in the host name
        // (bucket.endpoint).
        String url = endpoint + "/" + encodePath(request.getBucketName()) + "/" + encodePath(request.getObjectKey());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(conf.getConnectionTimeout());
            conn.setReadTimeout(conf.getSocketTimeout());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Only the security token is attached. The real OSSClient also signs each request with
            // the temporary key pair in an Authorization header, which this stub never does.
            if (token != null && token.getSecurityToken() != null) {
                conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
            }
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            int code = conn.getResponseCode();
            String requestId = conn.getHeaderField("x-oss-request-id");
            if (code >= 200 && code < 300) {
                String body = readAll(conn.getInputStream());
                String eTag = conn.getHeaderField("ETag");
                if (eTag != null && eTag.length() >= 2 && eTag.startsWith("\"") && eTag.endsWith("\"")) {
                    eTag = eTag.substring(1, eTag.length() - 1);
                }
                return new PutObjectResult(code, eTag, body.isEmpty() ? null : body);
            }
            String raw = readAll(conn.getErrorStream());
            throw new ServiceException(code, "Upload failed with HTTP " + code, String.valueOf(code),
                    requestId == null ? "" : requestId, new URL(url).getHost(), raw);
        } catch (IOException e) {
            throw new ClientException("Upload to " + url + " failed: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Drops leading slashes and percent-encodes each path segment. */
    private static String encodePath(String path) throws ClientException {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (String segment : p.split("/", -1)) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new ClientException(e.toString(), e);
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toString("UTF-8");
    }
}
