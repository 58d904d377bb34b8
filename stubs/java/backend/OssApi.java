/*
 * Backend stand-in (see Backend) for the OSS object storage the app uploads photos to: it hands
 * out a key pair, and takes the PUT that the OSS SDK sends to an address endpoint (the object key
 * as the path, after a second slash) when it is signed with that key id, keeping the object in
 * memory by its key; a GET of the key serves it back.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class OssApi {

    static final String KEY_ID = "LTAI" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    static final String KEY_SECRET = UUID.randomUUID().toString().replace("-", "");

    static void register(Backend b) {
        b.on("api/common/alioss/distribute_token.htm", req -> {
            req.user();
            JsonObject key = new JsonObject();
            key.addProperty("accessKeyId", KEY_ID);
            key.addProperty("accessKeySecret", KEY_SECRET);
            return key;
        });
    }

    /** Serves the uploaded object of the key, if there is one. */
    static boolean get(Backend b, HttpExchange ex, String key) throws IOException {
        byte[] body;
        synchronized (b) {
            body = b.objects.get(key);
        }
        if (body == null) {
            return false;
        }
        Backend.send(ex, 200, "image/png", body);
        return true;
    }

    static void put(Backend b, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().toString().replaceFirst("^/+", "");
        byte[] body = Backend.readAll(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS " + KEY_ID + ":")) {
            Backend.send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (b) {
            b.objects.put(key, body);
        }
        System.out.println("backend: PUT " + key + " " + body.length + " bytes");
        try {
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        Backend.send(ex, 200, "text/plain", new byte[0]);
    }
}
