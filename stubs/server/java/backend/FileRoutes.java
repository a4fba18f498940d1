// Stand-in for the app's backend: the OSS upload path (STS permit, the object store itself, upload check) and file serving.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Kind.V2;
import static backend.BackendServer.obj;
import static backend.Store.str;

/**
 * getSTSToken hands out a permit for one object key, with this server as the OSS endpoint and
 * "files" as the bucket; the OSS stand-in in the app then PUTs the file to /files/&lt;key&gt; with the
 * permit's security token; uploadSuccess checks the object is there and returns its address.
 * Every stored file is served back with GET; seed pictures (/files/img/...) are drawn on first use.
 */
final class FileRoutes {

    static final String PREFIX = "/files/";
    static final String BUCKET = "files";

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.[a-z]+$");

    private FileRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // {storageName = file name, path = folder} -> V2BaseMsg<OssSTSBean>
        s.route(V2, "osscenter/oss/getSTSToken", r -> {
            JsonObject u = r.user();
            String folder = r.p("path") == null || r.p("path").isEmpty() ? "DoubleTeacher" : r.p("path");
            String id = st.newId();
            String filepath = safeName(folder) + "/" + str(u, "id") + "/" + id + "_" + safeName(r.need("storageName"));
            String securityToken = st.newId();
            st.sts.put(id, new Store.Sts(id, str(u, "id"), filepath, securityToken));
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return obj("id", id,
                    "filepath", filepath,
                    "allPath", st.url(PREFIX + filepath),
                    "bucket", BUCKET,
                    "endPoint", st.base,
                    "accessKeyId", "STS." + st.newId().substring(0, 16),
                    "accessKeySecret", st.newId(),
                    "stsToken", securityToken,
                    "expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        });

        // {id, path} -> V2BaseMsg<FileCheckBean{url}> once the object was PUT
        s.route(V2, "osscenter/oss/v2/uploadSuccess", r -> {
            JsonObject u = r.user();
            Store.Sts permit = st.sts.get(r.need("id"));
            if (permit == null || !permit.userId.equals(str(u, "id")) || !permit.filepath.equals(r.need("path"))) {
                throw new Fail("上传记录不存在");
            }
            if (!st.files.containsKey(PREFIX + permit.filepath)) {
                throw new Fail("文件未上传");
            }
            return obj("url", st.url(PREFIX + permit.filepath));
        });
    }

    /** PUT with an upload permit stores the object; GET serves any stored file. */
    static void serve(BackendServer server, BackendServer.Req req, HttpExchange ex) throws IOException {
        Store st = server.store;
        String path = req.path;
        if ("PUT".equals(req.method)) {
            String key = path.substring(PREFIX.length());
            String token = req.headers.getFirst("x-oss-security-token");
            Store.Sts permit = null;
            for (Store.Sts p : st.sts.values()) {
                if (p.filepath.equals(key) && p.securityToken.equals(token)) {
                    permit = p;
                }
            }
            if (permit == null) {
                BackendServer.send(ex, 403, "application/xml",
                        "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            st.files.put(path, new Store.StoredFile(req.body,
                    contentType(path, req.headers.getFirst("Content-Type"))));
            ex.getResponseHeaders().set("ETag", "\"" + md5(req.body) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", st.newId());
            BackendServer.send(ex, 200, null, new byte[0]);
            return;
        }
        if (!"GET".equals(req.method) && !"HEAD".equals(req.method)) {
            BackendServer.send(ex, 405, null, new byte[0]);
            return;
        }
        Store.StoredFile file = st.files.get(path);
        if (file == null && path.startsWith(PREFIX + "img/")) {
            Matcher m = SIZE.matcher(path);
            boolean sized = m.find();
            int w = sized ? Integer.parseInt(m.group(1)) : 320;
            int h = sized ? Integer.parseInt(m.group(2)) : 180;
            file = new Store.StoredFile(Pictures.placeholder(path, w, h), "image/png");
            st.files.put(path, file);
        }
        if (file == null) {
            BackendServer.send(ex, 404, null, new byte[0]);
            return;
        }
        BackendServer.send(ex, 200, file.contentType, "HEAD".equals(req.method) ? new byte[0] : file.data);
    }

    /** A file name or folder usable as a path segment. */
    static String safeName(String name) {
        String n = name == null ? "" : name.replaceAll("[^A-Za-z0-9._\\-\u4e00-\u9fa5]", "_");
        return n.isEmpty() ? "file" : n;
    }

    static String contentType(String path, String given) {
        String p = path.toLowerCase(Locale.US);
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return given == null || given.startsWith("multipart/") ? "application/octet-stream" : given;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
