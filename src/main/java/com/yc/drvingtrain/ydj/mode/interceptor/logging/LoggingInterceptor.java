/*
 * Adds a fixed set of headers to every outgoing request and, when logging is on, writes one entry
 * for the request and one for the response or the failure through the logger field. intercept
 * first rewrites the request with the Builder's headers, then either proceeds at once or logs the
 * request, times the call and logs the response. logRequest and logResponse share appendHeaders,
 * isText and charset to decide how much of each message goes into the entry. Every setting is read
 * from the Builder kept at construction, so setter calls made on that Builder later are seen by
 * later requests.
 */
package com.yc.drvingtrain.ydj.mode.interceptor.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 网络拦截器：给每个请求加上构建时传入的请求头（如登录后保存的 AuthorizationCode），
 * 并按设置的 Level 打印请求与响应（NONE 不打印，BASIC 请求行/响应行，HEADERS 加请求头，BODY 加请求体和响应体）。
 * 日志经 Logger 接口输出，默认实现交给 LoggingHelper，以 request/response 的 tag 区分。
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Fallback used by charset() when a text body's content type names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * BODY 级别时最多打印的响应体字节数
     */
    private static final long MAX_BODY_LOG = 64 * 1024;

    /**
     * The Builder itself is kept, not a copy of its fields.
     */
    private final Builder builder;
    /**
     * Every entry passes the builder's type as the log level and either the request tag or the
     * response tag.
     */
    private final Logger logger = new Logger() {
        @Override
        public void log(int log_level, String tag_name, String log_msg) {
            LoggingHelper.log(log_level, tag_name, log_msg);
        }
    };

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no configured headers the original Request object is passed on unchanged.
        if (!builder.headers.isEmpty()) {
            Request.Builder requestBuilder = request.newBuilder();
            for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                // header() replaces any value the request already has under that name, so the
                // configured value wins over one set by the caller.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
            request = requestBuilder.build();
        }

        // Headers are applied before this check, so they are sent even with logging off; logging
        // needs both loggable(true) and a level other than NONE, and isDebug starts as false.
        if (!builder.isDebug || builder.level == Level.NONE) {
            return chain.proceed(request);
        }

        // The request is logged before it is sent, so it appears even if the call then fails.
        logRequest(request);
        // Timing starts after request logging, so tookMs covers only the rest of the chain and the
        // network call.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(builder.type, builder.responseTag, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logResponse(response, tookMs);
        return response;
    }

    private void logRequest(Request request) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        // BASIC gives only the request line; HEADERS and BODY both add one line per header.
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(sb, request.headers());
        }
        RequestBody body = request.body();
        if (builder.level == Level.BODY && body != null) {
            MediaType contentType = body.contentType();
            if (isText(contentType)) {
                Buffer buffer = new Buffer();
                // The whole request body is copied into a Buffer and decoded with its charset; a
                // non-text body is summed up by its type and length instead.
                body.writeTo(buffer);
                sb.append('\n').append(buffer.readString(charset(contentType)));
            } else {
                sb.append("\n(").append(contentType).append(" body, ").append(body.contentLength()).append(" bytes)");
            }
        }
        logger.log(builder.type, builder.requestTag, sb.toString());
    }

    private void logResponse(Response response, long tookMs) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) {
            appendHeaders(sb, response.headers());
        }
        ResponseBody body = response.body();
        if (builder.level == Level.BODY && body != null) {
            MediaType contentType = body.contentType();
            if (isText(contentType)) {
                // peekBody copies at most MAX_BODY_LOG bytes without consuming the real body, so
                // the Response handed back can still be read in full.
                sb.append('\n').append(response.peekBody(MAX_BODY_LOG).string());
            } else {
                sb.append("\n(").append(contentType).append(" body, ").append(body.contentLength()).append(" bytes)");
            }
        }
        logger.log(builder.type, builder.responseTag, sb.toString());
    }

    /**
     * Walking by index gives repeated header names a line each.
     */
    private static void appendHeaders(StringBuilder sb, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            sb.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    /**
     * A missing content type counts as non-text. Example: application/json; charset=utf-8 has
     * subtype json and is text; image/png is not.
     */
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        String subtype = contentType.subtype().toLowerCase();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    /**
     * Uses the charset parameter of the content type, otherwise UTF-8.
     */
    private static Charset charset(MediaType contentType) {
        Charset charset = contentType.charset(UTF8);
        return charset != null ? charset : UTF8;
    }

    public static class Builder {
        private boolean isDebug;
        /**
         * Defaults: BASIC level, tags Request and Response, type 0, logging off until
         * loggable(true).
         */
        private Level level = Level.BASIC;
        private int type;
        private String requestTag = "Request";
        private String responseTag = "Response";
        /**
         * Insertion order is kept, so headers are applied in the order added; adding the same name
         * again replaces the earlier value.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * 是否打印日志（请求头照常添加）
         */
        public Builder loggable(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * 日志类型，如 okhttp3.internal.platform.Platform.INFO（4）
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /**
         * 添加到每个请求上的请求头
         */
        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
