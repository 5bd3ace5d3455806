/*
 * Sends one POST with a UTF-8 body and the given headers, then reads the whole reply into a map of
 * status code and text. Any IOException returns null, and the finally block disconnects whenever a
 * connection was opened.
 */
package com.fenvanor.chat.business.translate.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Blocking HTTP POST for the translation client: the reply as {"code": status, "body": text}, null when the request fails. */
class HttpUtil {
    static Map<String, Object> post(String url, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Dividing by 100 sorts statuses into families. For example, 204 / 100 is 2, so the
            // normal stream is read, while 404 / 100 is 4, so the error stream is read instead.
            // The error stream can be null, which leaves the body empty.
            InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, so the loop stops on any count
                    // that is not above zero.
                    for (int n; (n = stream.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                }
            }
            Map<String, Object> result = new HashMap<>();
            result.put("code", code);
            result.put("body", reply.toString("UTF-8"));
            return result;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
