/*
 * Overrides the parent page's contractSignature upload. It builds a multipart form from the given
 * parameters plus the signed PDF, posts it with OkHttp carrying the saved AuthorizationCode, and
 * on a readable reply sets the activity result and closes the page. Errors go to the BeanCallback
 * instead, and the page stays open.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Context;
import android.content.Intent;

import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员合同签署页（HomeFragment 给 cert_sn 不是 15BE6CD8363 的学员打开，extras：title、url、type=10）。
 * 页面和签名与 WebViewActivity1 相同；签名上传后把接口返回的 errorcode、message 以 resultCode 101 返回给 HomeFragment。
 */
public class WebViewActivity2 extends WebViewActivity1 {

    @Override
    public void contractSignature(Context context, Map<String, Object> params, final File pdfFile, final BeanCallback<String> callback) {
        // Falls back to an empty header value when nothing is stored under AuthorizationCode.
        String AuthorizationCode = (String) SpUtils.get(context, "AuthorizationCode", "");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entity : params.entrySet()) {
            // Every key and value is sent as a text field through String.valueOf.
            builder.addFormDataPart(String.valueOf(entity.getKey()), String.valueOf(entity.getValue()));
        }
        // The PDF goes out under the form field photo with its own file name.
        builder.addFormDataPart("photo", pdfFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), pdfFile));
        Request request = new Request.Builder()
                .post(builder.build())
                .addHeader("Content-Type", "multipart/form-data;charset=UTF-8")
                .addHeader("AuthorizationCode", AuthorizationCode)
                .url("http://api.drivingschool.example:10003/jpyyServiceGJJP/classHourPush/contractSignature.do")
                .build();
        // A new OkHttpClient with default settings sends the request; both callbacks run on
        // OkHttp's background thread, not the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The PDF is deleted once any HTTP response arrives, whatever its status code, and
                // kept when the request itself fails.
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Intent intent = new Intent();
                    // getInt throws when errorcode is missing, which ends in the JSONException
                    // branch; optString gives an empty message when message is missing.
                    intent.putExtra("errorcode", jsonObject.getInt("errorcode"));
                    intent.putExtra("message", jsonObject.optString("message"));
                    // The result is set only after the body parsed; a parse failure reports to the
                    // callback and leaves the page open.
                    setResult(101, intent);
                    finish();
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
