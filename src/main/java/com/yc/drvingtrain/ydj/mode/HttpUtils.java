/*
 * Sends HTTP requests in two styles. post and get go through one AsyncHttpClient owned by a lazily
 * created shared instance, add the stored token header, and return at once, with the outcome
 * delivered later to the given handler. getPsign and addTokengetGetUser instead build a new client
 * per call and sign it with an app id, a millisecond timestamp, device headers and a token hashed
 * from those values. The static doPost blocks: it builds the full URL with buildUrl, runs an
 * Apache HttpClient POST on the calling thread and hands back the raw response.
 */
package com.yc.drvingtrain.ydj.mode;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yc.drvingtrain.ydj.utils.ApkUtil;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.UtilsTools;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

    /**
     * Shared instance, created on the first getInstence call and returned unchanged afterwards.
     */
    private static HttpUtils instence;
    /**
     * Single client reused by post and get, so a header added to it stays on it for later
     * requests.
     */
    private AsyncHttpClient httpClient;
    private Context mContext;

    /**
     * The context given on the first call is the one kept; later calls return the same object and
     * ignore their argument.
     */
    public static HttpUtils getInstence(Context context) {
        if (instence == null) {
            instence = new HttpUtils(context);
        }
        return instence;
    }


    /**
     * Public, so a direct call makes a separate client with its own header set, apart from the
     * shared instance.
     */
    public HttpUtils(Context context) {
        mContext = context;
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(10);
    }


    /**
     * Reads the value saved under the key "token" (default empty) on every call and sets it as a
     * header only when non-empty, then queues the request; rParams go in the body and the handler
     * receives the outcome asynchronously.
     */
    public void post(Context context, String url, RequestParams rParams, AsyncHttpResponseHandler handler) {


        String data1 = (String) SpUtils.get(context, "token", "");
        if (data1 != null && !data1.isEmpty()) {
            httpClient.addHeader("token", data1);
        }
        httpClient.post(context, url, rParams, handler);
    }

    /**
     * Same token step as post, but the library sends rParams as the query string of a GET.
     */
    public void get(Context context, String url, RequestParams rParams, AsyncHttpResponseHandler handler) {
        String data1 = (String) SpUtils.get(context, "token", "");
        if (data1 != null && !data1.isEmpty()) {
            httpClient.addHeader("token", data1);
        }

        httpClient.get(context, url, rParams, handler);
    }

    /**
     * Signed GET on a one-off client whose headers carry the app id, the timestamp, the device id,
     * the OS name, a vendor Accept type and the caller's userToken; t is read once so the
     * timestamp header and the token hash use the same value.
     */
    public void getPsign(final Context context, String Url, RequestParams rParams, String userToken, AsyncHttpResponseHandler handler) {
        String t = System.currentTimeMillis() + "";

        // Fresh client per call with 80 and 443 as the HTTP and HTTPS ports; none of the shared
        // client's headers or timeout apply to it.
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        client.addHeader("appid", "YOUR_APP_ID");
        client.addHeader("timestamp", t + "");
        client.addHeader("deviceid", ApkUtil.getDeviceId(context));
        client.addHeader("deviceos", "android");
        client.addHeader("Accept", "application/prs.cxt.p3+json");

        client.addHeader("usertoken", userToken);
        // Token is the lower-cased MD5 of (lower-cased MD5 of "YOUR_APP_ID" + t) +
        // "YOUR_APP_SECRET"; for t = "123" the inner hash runs over "YOUR_APP_ID123", is
        // lower-cased, the secret literal is appended and the whole is hashed again.
        client.addHeader("token", UtilsTools.MD5((UtilsTools.MD5("YOUR_APP_ID" + t)).toLowerCase() + "YOUR_APP_SECRET").toLowerCase());
        client.get(context, Url, rParams, handler);

    }


    /**
     * POSTs a JSON entity with the same signing headers as getPsign but no usertoken header; the
     * content type is given both as a header and as the post argument.
     */
    public void addTokengetGetUser(final Context context, String Url, StringEntity entity, AsyncHttpResponseHandler handler) {
        String t = System.currentTimeMillis() + "";
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        client.addHeader("appid", "YOUR_APP_ID");
        client.addHeader("timestamp", t + "");
        client.addHeader("deviceid", ApkUtil.getDeviceId(context));
        client.addHeader("deviceos", "android");
        client.addHeader("Accept", "application/prs.cxt.p3+json");
        client.addHeader("Content-Type", "application/json;charset=utf-8");
        client.addHeader("token", UtilsTools.MD5((UtilsTools.MD5("YOUR_APP_ID" + t)).toLowerCase() + "YOUR_APP_SECRET").toLowerCase());
        client.post(context, Url, entity, "application/json;charset=utf-8", handler);
    }

    /**
     * Runs on the calling thread and passes any I/O or encoding failure up to the caller, who then
     * owns the returned response and its entity; on Android this must stay off the main thread,
     * where network calls raise NetworkOnMainThreadException.
     */
    public static HttpResponse doPost(String host, String path,
                                      String method, Map<String, String> headers,
                                      Map<String, String> querys, String body)
            throws Exception {
        HttpClient httpClient = wrapClient(host);

        HttpPost request = new HttpPost(buildUrl(host, path, querys));
        // A null headers map means no extra headers.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.addHeader(e.getKey(), e.getValue());
            }
        }

        // A null or empty body sends no entity at all; otherwise the body goes as UTF-8 text. The
        // fully qualified Apache StringEntity is needed because the imported StringEntity is the
        // cz.msebera class used by addTokengetGetUser.
        if (!TextUtils.isEmpty(body)) {
            request.setEntity(new org.apache.http.entity.StringEntity(body, "utf-8"));
        }
        HttpResponse httpResponse = httpClient.execute(request);

        return httpResponse;
    }

    /**
     * Returns a new DefaultHttpClient on each call, so doPost calls share no connections or
     * cookies.
     */
    private static HttpClient wrapClient(String host) {
        HttpClient httpClient = new DefaultHttpClient();


        return httpClient;
    }

    private static String buildUrl(String host, String path, Map<String, String> querys) throws UnsupportedEncodingException {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(host);
        if (!TextUtils.isEmpty(path)) {
            sbUrl.append(path);
        }
        if (null != querys) {
            StringBuilder sbQuery = new StringBuilder();
            for (Map.Entry<String, String> query : querys.entrySet()) {
                // A "&" goes before an entry whenever the query already holds text.
                if (0 < sbQuery.length()) {
                    sbQuery.append("&");
                }
                // An entry whose key is null or empty contributes its value as it stands, without
                // encoding.
                if (TextUtils.isEmpty(query.getKey()) && !TextUtils.isEmpty(query.getValue())) {
                    sbQuery.append(query.getValue());
                }
                // A key whose value is null or empty is written alone, with no "=".
                if (!TextUtils.isEmpty(query.getKey())) {
                    sbQuery.append(query.getKey());
                    if (!TextUtils.isEmpty(query.getValue())) {
                        sbQuery.append("=");
                        // Only values are URL-encoded as UTF-8, where a space becomes "+"; keys
                        // are appended raw.
                        sbQuery.append(URLEncoder.encode(query.getValue(), "utf-8"));
                    }
                }
            }
            // No "?" is added when the map is null or produced no text.
            if (0 < sbQuery.length()) {
                sbUrl.append("?").append(sbQuery);
            }
        }

        return sbUrl.toString();
    }

}
