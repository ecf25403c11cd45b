/*
 * Builds URL-encoded query strings and performs blocking HTTP GET requests that return the body
 * parsed as a JSONObject. getJson calls buildQuery to form the URL, reads the response into a
 * ResponseBuffer through StreamUtils, and closes both streams afterwards. A response other than
 * HTTP 200 gives null rather than an exception.
 */
package com.lordavo.financial.steward.http;

import com.lordavo.financial.steward.buffer.ResponseBuffer;
import com.lordavo.financial.steward.buffer.StreamUtils;
import com.lordavo.financial.steward.log.TaggedLogger;
import com.lordavo.financial.steward.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    private static final TaggedLogger LOG = TaggedLogger.forClass(HttpUtil.class);

    /**
     * Joins UTF-8 URL-encoded key=value pairs with '&' in the map's iteration order; for example
     * {q: "a b", n: "1"} in that order gives "q=a+b&n=1", and a null or empty map gives "".
     */
    public static String buildQuery(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = params.get(key);

            // Adding '&' only once the builder is non-empty puts separators between pairs and
            // never in front of the first.
            if (0 != sb.length()) {
                sb.append("&");
            }

            // UTF-8 is a standard charset, so the empty catch does not run in practice.
            try {
                sb.append(URLEncoder.encode(key, "UTF-8"));
                sb.append("=");
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        return sb.toString();
    }

    public static JSONObject getJson(String url, Map<String, String> params) throws IOException, JSONException {

        // The '?' is always appended, so empty params give a URL ending in "?".
        String fullUrl = url + "?" + buildQuery(params);
        LOG.debug("HTTP请求URL为:" + fullUrl);
        LogUtils.log("urlGet","HTTP请求URL为:" + fullUrl);
        ResponseBuffer output = new ResponseBuffer();
        JSONObject json = null;
        InputStream input = null;
        try {
            URL httpUrl = new URL(fullUrl);
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setDoInput(true);
            conn.setUseCaches(false);

            // Connect and read each time out after 10 seconds and surface as IOException to the
            // caller.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            // Only a 200 status is read and parsed; any other status leaves json null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                input = conn.getInputStream();
                StreamUtils.copy(input, output);
                String content = output.toString();

                // The body is logged only when debug is enabled, while the URL above is logged on
                // every call.
                if (LOG.isDebugEnabled()) {
                    LOG.debug("HTTP响应内容为:" + content);
                    LogUtils.log("urlGet","HTTP响应内容为:" + content);
                }
                // A body that is not a JSON object throws JSONException to the caller.
                json = new JSONObject(content);
            }

        } finally {
            // Closing runs on both success and failure; input is still null when the status was
            // not 200 or the connection failed, and closeQuietly is handed that null as well.
            StreamUtils.closeQuietly(output);
            StreamUtils.closeQuietly(input);
        }

        return json;

    }

}
