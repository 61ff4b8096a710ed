/*
 * Shows a downloaded PDF and lets the user draw a signature, which is sent to one of three server
 * paths chosen by the "type" extra. initView reads the extras, sets the signature button's
 * visibility from "isLook", starts the download and then wires the button through initSignature.
 * When the download succeeds, the file is shown in the PDF view. For types 1 and 2, reaching the
 * last page re-applies the button visibility. Type 1 goes through the presenter, and success
 * closes the screen when it receives request id 35. Types 2 and 10 post a multipart upload
 * directly with OkHttp and close the screen with result code 102 once a response arrives.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.home.PdfSignPost;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter1;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.ui.activity.me.ScanActivity;
import com.yc.drvingtrain.ydj.utils.DownloadUtil;
import com.yc.drvingtrain.ydj.utils.EvantAction;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.dialog.SignatureDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity1 extends BaseActivity<CallBack, HomePresenter1> implements CallBack {
    private PDFView pDFView;
    private ProgressBar progressBar;//加载进度条
    private String url;
    private String title;

    private Button btn_signature;
    /**
     * Origin code from "isMore", 0 when absent. The title bar control maps origins 0 to 3 to a
     * message; system Back maps only 0 to 2.
     */
    private int isMore;//从那个页面跳过来得

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private UserInfo userInfo;
    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isMore = getIntent().getIntExtra("isMore",0);
        type = getIntent().getIntExtra("type",0);
        isLook = getIntent().getIntExtra("isLook",0);
        userInfo = ReservoirUtils.getUserInfo();
        isUserLogin(userInfo);
        showWhiteBarStyleLayout(this);
        setTitleBlack(title);

        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, this handler also maps origin 3, to the "SignFile"
                // message.
                if (isMore==0) EventBus.getDefault().post("home_fragment");
                if (isMore==1) EventBus.getDefault().post(EvantAction.changeIndustry);
                if (isMore==2) EventBus.getDefault().post(EvantAction.changeNews);
                if (isMore==3) EventBus.getDefault().post("SignFile");
                finish();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        pDFView = findViewById(R.id.webView);
        btn_signature = $findById(R.id.btn_signature);
        // isLook equal to 1 hides the signature button. Any other value, including the default 0,
        // shows it.
        if (isLook==1){
            btn_signature.setVisibility(View.GONE);
        }else{
            btn_signature.setVisibility(View.VISIBLE);
        }
        // The name passed is the fixed text "pdfName", so every document is saved as pdfName.pdf
        // in the external Download folder.
        downFile("pdfName",url);
        initSignature();
    }

    /**
     * 签名
     */
    private void initSignature() {
        // Each signature type gets its own click handler. The checks compare type for equality, so
        // at most one applies. For any type other than 1, 2 or 10, the button gets no listener and
        // a tap does nothing.
        if (type==1) {
            btn_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap shows a fresh dialog, whose callback delivers the drawn Bitmap.
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                    signatureDialog.setOnClick(new SignatureDialog.OnClick() {
                        @Override
                        public void onClick(Bitmap bitmap) {
                            // Type 1 sends the signature as a Base64 string inside the request
                            // body object, through the presenter rather than as a file upload. The
                            // user id, the protocol name and type 1 go as parameters.
                            String s = ScanActivity.bitmapToBase64(bitmap);
                            Map<String, Object> parms = new HashMap<>();
                            parms.put("id", userInfo.getUserId());
                            parms.put("protocolName", "VIP会员协议");
                            parms.put("type",1);
                            getPresenter().pdfSign(parms, new PdfSignPost(s));
                        }
                    });
                }
            });
        }

        if (type==2) {
            btn_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                    signatureDialog.setOnClick(new SignatureDialog.OnClick() {
                        @Override
                        public void onClick(Bitmap bitmap) {
                            // Type 2 first writes the signature to a PNG in the cache directory.
                            // It then uploads the PNG with the user id, protocol name and type 2
                            // as form fields. The callback passed here has empty bodies, so what
                            // the user sees comes from protocolPdfSign itself.
                            File file = bitmapToFile(bitmap,"yhsyxyFile.png");
                            Map<String, Object> parms = new HashMap<>();
                            parms.put("id", userInfo.getUserId());
                            parms.put("protocolName", "用户使用协议");
                            parms.put("type",2);
                            protocolPdfSign(WebViewActivity1.this,parms, file, new BeanCallback<String>() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                        }
                    });
                }
            });
        }

        if (type==10){
            btn_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignatureDialog signatureDialog = new SignatureDialog();
                    signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                    signatureDialog.setOnClick(new SignatureDialog.OnClick() {
                        @Override
                        public void onClick(Bitmap bitmap) {
                            // Type 10 uploads the signature PNG through contractSignature, with
                            // only the user's customstunum as a form field.
                            File file = bitmapToFile(bitmap,"sFile.png");
                            Map<String, Object> parms = new HashMap<>();
                            parms.put("customstunum", userInfo.getCustomstunum());
                            contractSignature(WebViewActivity1.this,parms, file, new BeanCallback<String>() {
                                @Override
                                public void onSuccess(String data) {

                                }

                                @Override
                                public void onError(String msg) {

                                }
                            });
                        }
                    });
                }
            });
        }

    }

    /**
     * Writes the bitmap as a PNG to cacheDir/toFile/name, creating the folder on first use. A
     * later call with the same name overwrites the earlier file; for example, "sFile.png" always
     * yields <cache>/toFile/sFile.png. On a write error the stack trace is logged and the same
     * File path is still returned, so its contents may be missing or partial.
     */
    public File bitmapToFile(Bitmap bitmap,String name) {
        String cacheDir = getCacheDir().getAbsolutePath() + "/toFile/";
        File dirFile = new File(cacheDir);
        if (!dirFile.exists()) { // 如果该目录不存在，创建该目录
            dirFile.mkdirs();
        }
        File file = new File(cacheDir + name);
        FileOutputStream fos = null;  //输出流
        try {
            fos = new FileOutputStream(file);  //文件输出流
            BufferedOutputStream bos = new BufferedOutputStream(fos);   //将文件输出流放到缓冲流中，这样输出更快
            // bitmap压缩成Bitmap.CompressFormat这种格式的图片, 100代表是不压缩, 写入到BufferedOutputStream流中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();  //刷新此缓冲区输出流,把缓冲区的内容都写到文件
            bos.close();   //关闭缓冲流，会自动关闭文件输出流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * From the "isLook" extra; 1 means view-only, with the signature button hidden.
     */
    private int isLook= 0;

    /**
     * Signature type from the "type" extra, 0 when absent. The values 1, 2 and 10 choose the
     * upload path in initSignature. Types 1 and 2 also re-check button visibility on the last PDF
     * page.
     */
    private int type;
    @Override
    public HomePresenter1 creatPresenter() {
        return new HomePresenter1(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(String message) {

    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview1;
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Uploads the file as a multipart form. Each params entry becomes a text part through
     * String.valueOf, so the integer 2 is sent as "2", and the file goes in a part named "file".
     * The saved AuthorizationCode is sent as a header, or an empty string if none is saved. A new
     * OkHttpClient is built on every call.
     */
    public  void protocolPdfSign(Context context, Map<String, Object> params, File pdfFile, final BeanCallback<String> callback) {
        String AuthorizationCode = (String) SpUtils.get(context,"AuthorizationCode","");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entity : params.entrySet()) {
            builder.addFormDataPart(String.valueOf(entity.getKey()), String.valueOf(entity.getValue()));
        }
        //创建RequestBody
        final RequestBody pdfbody = RequestBody.create(MediaType.parse("multipart/form-data"), pdfFile);
        builder.addFormDataPart("file", pdfFile.getName(), pdfbody);
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .post(body)
                .addHeader("Content-Type", "multipart/form-data;charset=UTF-8")
                .addHeader("AuthorizationCode",AuthorizationCode)
                .url("http://api.drivingschool.example:10003/jpyyServiceGJJP/protocol/pdfSign.do")
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request asynchronously; both callbacks run on an OkHttp background
        // thread, not the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only reaches the callback's onError: the temporary PNG stays
                // in place and the screen stays open.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, whatever its status, deletes the temporary PNG first.
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                try {
                    // The body is expected to be JSON with a "message" field. That text goes back
                    // to the caller as the "message" extra with result code 102, and then the
                    // activity finishes. If parsing fails, the error is only logged and the screen
                    // stays open.
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    Intent intent = new Intent();
                    intent.putExtra("message",jsonObject.getString("message"));
                    setResult(102,intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same multipart upload as protocolPdfSign, but the file part is named "photo" and the request
     * goes to a different endpoint.
     */
    public  void contractSignature(Context context, Map<String, Object> params, File pdfFile, final BeanCallback<String> callback) {
        String AuthorizationCode = (String) SpUtils.get(context,"AuthorizationCode","");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entity : params.entrySet()) {
            builder.addFormDataPart(String.valueOf(entity.getKey()), String.valueOf(entity.getValue()));
        }
        //创建RequestBody
        final RequestBody pdfbody = RequestBody.create(MediaType.parse("multipart/form-data"), pdfFile);
        builder.addFormDataPart("photo", pdfFile.getName(), pdfbody);
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .post(body)
                .addHeader("Content-Type", "multipart/form-data;charset=UTF-8")
                .addHeader("AuthorizationCode",AuthorizationCode)
                .url("http://api.drivingschool.example:10003/jpyyServiceGJJP/classHourPush/contractSignature.do")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response deletes the temporary file and closes the screen with result code
                // 102 and no data; the body is not read.
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                setResult(102);
                finish();
            }
        });
    }

    @Override
    public void success(ReqTag tag, BaseBean response) {
        // On request id 35, shows the server message, sets result code 102 and closes. Other ids
        // are ignored.
        if (tag.getReqId() == 35){
            showShortToast(response.message);
            setResult(102);
            finish();
        }
    }

    @Override
    public void fail(ReqTag tag, String msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Hides the PDF view and drops the reference before the base teardown.
        if (pDFView != null) {
            pDFView.setVisibility(View.GONE);
            pDFView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // After the default finish, posts the origin-dependent message for origins 0 to 2 only.
        super.onBackPressed();
        if (isMore==0) EventBus.getDefault().post("home_fragment");
        if (isMore==1) EventBus.getDefault().post(EvantAction.changeIndustry);
        if (isMore==2) EventBus.getDefault().post(EvantAction.changeNews);
    }

    /**
     * 下载文件
     */
    public void downFile(String pdfName,String url) {
        // The target folder is Download on external storage; download progress is only logged.
        DownloadUtil.get().download(url, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download", pdfName + ".pdf", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.v("TAG", "下載成功,文件已存入手机内部存储设备根目录下Download文件夾中" + file);
                // This callback writes into pDFView and btn_signature, so both must be assigned
                // before downFile is called, as initView does.
                pDFView.fromFile(file).defaultPage(1)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // The check treats page as a zero-based index, so page+1 equals
                                // pageCount only on the last page. With 5 pages, index 4 gives 4+1
                                // = 5.
                                if (page+1==pageCount && (type==1 || type==2)){
                                    if (isLook==1) {
                                        btn_signature.setVisibility(View.GONE);
                                    }else{
                                        btn_signature.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        })
                        .load();
            }

            @Override
            public void onDownloading(int progress) {
                Log.v("TAG", "下載進度" + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
            }
        });
    }


    /**
     * Declares the same four load-state callbacks as WebViewActivity.WebViewCallback.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onProgressChanged(WebView view, int i);
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
        void onPageFinished(WebView view, String url);
    }
}
