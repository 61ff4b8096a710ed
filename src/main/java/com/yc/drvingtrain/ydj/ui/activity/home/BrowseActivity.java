/*
 * Downloads a PDF from the url extra, shows it, and lets the user sign a contract. initView reads
 * the extras, starts an asynchronous download through LoadPDFAsyncTask and wires the buttons; when
 * the download completes, loadPadfData hands the file to the PDFView. The signature button opens
 * SignatureDialog, writes the returned bitmap to a PNG in the cache directory and posts it with
 * the user's customstunum as a multipart form. The response's errorcode and message are returned
 * to the caller with result code 101 before the activity finishes.
 */
package com.yc.drvingtrain.ydj.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.yc.drvingtrain.ydj.base.BaseActivity;
import com.yc.drvingtrain.ydj.mode.bean.BaseBean;
import com.yc.drvingtrain.ydj.mode.bean.ReqTag;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.mode.network.BeanCallback;
import com.yc.drvingtrain.ydj.presenter.home.HomePresenter;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.CallBack;
import com.yc.drvingtrain.ydj.utils.LoadPDFAsyncTask;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.dialog.HttpUiTips;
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
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseActivity extends BaseActivity<CallBack, HomePresenter> implements CallBack {

    private PDFView pdfView;
    /**
     * isMore decides whether leaving posts the home_fragment event; it is 0 when the extra is
     * absent, so by default the event is posted.
     */
    private int isMore, type;
    private String url, title;
    private UserInfo userInfo;
    private Button btn_signature;
    private ProgressBar progressBar;
    private int id;

    @Override
    protected void initData() {

    }


    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isMore = getIntent().getIntExtra("isMore", 0);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        userInfo = ReservoirUtils.getUserInfo();
        this.isUserLogin(userInfo);
        showWhiteBarStyleLayout(this);
        setTitleBlack(title);
        // The download starts before pdfView is looked up below; loadPadfData reads pdfView, so it
        // relies on the completion callback arriving after initView has returned.
        loadPdf(url);
        baseleft_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: home_fragment is posted before closing only when
                // isMore is 0.
                if (isMore == 0) {
                    EventBus.getDefault().post("home_fragment");
                }
                BrowseActivity.this.finish();
            }
        });
        progressBar = findViewById(R.id.progressBar);
        pdfView = findViewById(R.id.pdfView);

        btn_signature = $findById(R.id.btn_signature);
        btn_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignatureDialog signatureDialog = new SignatureDialog();
                signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                signatureDialog.setOnClick(new SignatureDialog.OnClick() {
                    @Override
                    public void onClick(Bitmap bitmap) {
                        //将签名图片转换成文件
                        File file = bitmapToFile(bitmap, "qmxyFile.png");
                        //上传参数
                        Map<String, Object> map = new HashMap<>();
                        // userInfo was read in initView; the customstunum becomes a plain form
                        // field next to the photo part.
                        map.put("customstunum", BrowseActivity.this.userInfo.getCustomstunum());
                        contractSignature(BrowseActivity.this, map, file, new BeanCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                    }
                });
            }
        });
    }

    private void loadPdf(String pdf_url) {
        // Naming the file by the current milliseconds gives each download its own file, unless two
        // downloads start within the same millisecond.
        String fileName = System.currentTimeMillis() + ".pdf";
        //异步加载
        LoadPDFAsyncTask loadPDFAsyncTask = new LoadPDFAsyncTask(BrowseActivity.this, fileName, new LoadPDFAsyncTask.OnLoadPDFListener() {
            @Override
            public void onProgressListener(Integer current, Integer max) {
            }

            @Override
            public void onFailureListener() {
                // Both outcomes dismiss the HttpUiTips dialog for this activity before reporting
                // the failure or showing the file.
                HttpUiTips.dismissDialog(BrowseActivity.this);
                showShortToast("打开失败请重试");
            }

            @Override
            public void onCompleteListener(File file) {
                HttpUiTips.dismissDialog(BrowseActivity.this);
                loadPadfData(file);
            }
        });
        //PDF地址
        loadPDFAsyncTask.execute(pdf_url);
    }

    public void loadPadfData(File file) {
        // A null or missing file leads only to a toast; nothing is loaded.
        if (file != null && file.exists()) {
            try {
                //加载pdf
                PDFView.Configurator configurator = pdfView.fromFile(file);
                //异常加载监听
                configurator.onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        //删除文件
                        if (t.getMessage().contains("cannot create document")) {
                            file.delete();
                            showShortToast("打开失败请重试");
                        }
                    }
                });
                configurator.onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                    }
                });
                configurator.onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                    }
                });
                configurator.onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages) {
                    }
                });
                configurator.onTap(new OnTapListener() {
                    @Override
                    public boolean onTap(MotionEvent e) {
                        return false;
                    }
                });
                // Listeners and options must be set on the configurator before load(), which
                // starts rendering into pdfView.
                configurator.enableAntialiasing(true);
                configurator.load();
            } catch (Exception e) {
                //异常情况下删除文件
                file.deleteOnExit();
            }
        } else {
            //异常情况提示
            showShortToast("无法打开文件");
        }
    }

    //将Bitmap转化为File
    public File bitmapToFile(Bitmap bitmap, String pFileName) {
        // The toFile folder under the cache directory is created on first use; mkdirs also creates
        // any missing parent folders.
        File dir = new File(getCacheDir().getAbsolutePath() + "/toFile/");
        if (!dir.exists())
            dir.mkdirs();

        File file = new File(getCacheDir().getAbsolutePath() + "/toFile/" + pFileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even when writing failed, so it may not exist or may be incomplete.
        return file;
    }

    // 上传合同签名
    public void contractSignature(final Context context, Map<String, Object> map, final File file, final BeanCallback<String> reply) {
        // AuthorizationCode comes from shared preferences and falls back to an empty string, which
        // is still sent as the header.
        String AuthorizationCode = (String) SpUtils.get(context, "AuthorizationCode","");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 设置表单参数
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value is turned into text with String.valueOf, so a null value is sent as the
            // text 'null'.
            multipartBodyBuilder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        // 设置文件
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The image goes in a part named photo under the file's own name, for example qmxyFile.png
        // from bitmapToFile.
        multipartBodyBuilder.addFormDataPart("photo", file.getName(), fileBody);
        Request request = new Request.Builder()
                .post(multipartBodyBuilder.build())
                .addHeader("Content-Type", "multipart/form-data;charset=UTF-8")
                .addHeader("AuthorizationCode", AuthorizationCode)
                .url("http://api.drivetrain.example:10003/jpyyServiceGJJP/classHourPush/contractSignature.do")
                .build();
        // enqueue sends the request on OkHttp's worker thread and returns at once; the callbacks
        // below run there, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures go to reply.onError with the exception's message.
                reply.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 判断文件是否存在 存在就删除
                if (file.exists()) file.delete();
                try {
                    // json解析
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Both errorcode and message must be present; a missing key or a non-JSON body
                    // throws JSONException, which is only printed, and the activity then stays
                    // open.
                    int errorcode = jsonObject.getInt("errorcode");
                    String message = jsonObject.getString("message");
                    Intent intent = new Intent();
                    intent.putExtra("errorcode", errorcode);
                    intent.putExtra("message", message);
                    // Result code 101 carries the server's errorcode and message back to the
                    // activity that started this one.
                    setResult(101, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public HomePresenter creatPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void success(ReqTag reqTag, BaseBean baseBean) {
        // Only request id 35 is handled: its message is shown and the activity closes.
        if (reqTag.getReqId() == 35) {
            showShortToast(baseBean.message);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back press, usually by finishing the activity; the event is posted
        // after it when isMore is 0.
        super.onBackPressed();
        if (isMore == 0) {
            EventBus.getDefault().post("home_fragment");
        }
    }

    @Override
    public CallBack careatView() {
        return this;
    }

    @Override
    public void fail(ReqTag reqTag, String error) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_browse;
    }

    @Override
    protected void setListener() {

    }
}
