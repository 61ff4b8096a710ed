/*
 * Shows a dialog that offers a question-bank download, then fetches two text files into the app's
 * external cache and reports one combined 0–100% progress. showNoticeDialog must run first: it
 * stores the caller's names, URLs, size and bean in fields of the shared instance, and its
 * download button clears saved practice state before starting DownloadTask. The task downloads the
 * files one after another over HttpURLConnection, each file filling half of the progress bar. When
 * it finishes it records the bean's change flag, shows a toast, refreshes MainActivity and
 * dismisses the dialog.
 */
package com.yc.drvingtrain.ydj.version;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.MainActivity;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;
import com.yc.drvingtrain.ydj.utils.ToastUtil;
import com.yc.drvingtrain.ydj.utils.UtilsTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {
    private static UpdateManager updateManager;

    public UpdateManager() {

    }

    /**
     * Lazily creates one shared instance and clears interceptFlag on every call, so each caller
     * starts with the flag false even when it gets the same instance back.
     */
    public static UpdateManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        updateManager.interceptFlag = false;
        return updateManager;
    }

    private static final String TAG = "UpdateManager";
    private Dialog noticeDialog;
    private Dialog latestOrFailDialog;

    private static final int DIALOG_TYPE_LATEST = 0;
    private static final int DIALOG_TYPE_FAIL = 1;
    private ProgressDialog mProDialog;
    /**
     * Message codes read by mHandler.handleMessage; each one except DOWN_UPDATE ends by dismissing
     * the notice dialog.
     */
    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAILED = 3;
    private static final int DOWN_FILE_ERR = 4;

    private final String updateMsg = "";
    private String urlString = "";
    private String urlString2 = "";

    private final String savePath = "";

    private final String apkFilePath = "";
    private final String tmpFilePath = "";
    private final String curVersionName = "";

    private int curVersionCode;

    /**
     * Text for the full size and the size downloaded so far, built in onProgressUpdate and also
     * read by the DOWN_UPDATE branch of mHandler.
     */
    private String apkFileSize;

    private String tmpFileSize;

    private int progress;

    private ProgressBar mProgress;

    private TextView mProgressText;

    private Context mContext;

    private Thread downLoadThread;

    private boolean interceptFlag;

    /**
     * These and the fields below hold the arguments of the latest showNoticeDialog call, so
     * DownloadTask and onPostExecute read them after the call has returned.
     */
    private  String name, name2;
    private int carTypeInteger;
    private QuestionsIsChangeBean.DataBean dataBean;
    private int type;
    /**
     * Question-bank size in megabytes; shown in the dialog and used to turn a percentage into
     * downloaded megabytes.
     */
    private float total;
    private  TextView  update_progress_percent;

    /**
     * Posts the toast through mHandler so it runs on the handler's thread, even when called from
     * another thread.
     */
    private void showToast(int resId) {
        final int id = resId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(mContext, id);
            }
        });
    }

    /**
     * A new dialog is built only when none exists or the last one is hidden. A call made while the
     * dialog is showing still overwrites the stored fields that a running download reads. context
     * must be an Activity, because the download button casts it, and onPostExecute later casts
     * mContext to MainActivity.
     */
    public void showNoticeDialog(int type, final Context context, final String name, QuestionsIsChangeBean.DataBean dataBean, final int carTypeInteger, final String urlString, float total, final String name2, final String urlString2) {
        this.type = type;
        this.mContext = context;
        this.total = total;
        this.name = name;
        this.name2 = name2;
        this.dataBean = dataBean;
        this.carTypeInteger = carTypeInteger;
        this.urlString = urlString;
        this.urlString2 = urlString2;
        // Prevents stacking a second dialog over one already on screen.
        if (this.noticeDialog == null || !this.noticeDialog.isShowing()) {
            noticeDialog = new Dialog(mContext, R.style.dialog_style);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_download, null);
            view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            });
            View ll_progress = view.findViewById(R.id.ll_progress);
            final LinearLayout button_layout = view.findViewById(R.id.button_layout);
            update_progress_percent = view.findViewById(R.id.update_progress_percent);
            TextView tiku_size = view.findViewById(R.id.tiku_size);
            String str = "题库大小:" + total + "M";
            tiku_size.setText(str);
            mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
            mProgressText = (TextView) view.findViewById(R.id.update_progress_text);
            TextView download = (TextView) view.findViewById(R.id.download);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes any earlier copies of both target files and the per-user json cache
                    // before the new download writes fresh files.
                    UtilsTools.deleteFile(mContext.getExternalCacheDir().getAbsolutePath()+ File.separator + "exercisesloader" + File.separator + "Download" + File.separator + name + ".txt");
                    UtilsTools.deleteFile(mContext.getExternalCacheDir().getAbsolutePath() + File.separator + "exercisesloader" + File.separator + "Download" + File.separator + name2 + ".txt");
                    int userId = (int) SpUtils.get(mContext, "userId", 0);
                    UtilsTools.deleteFolderFile(mContext.getExternalCacheDir().getAbsolutePath() + "/exercisesloader/json/" + userId + "/", true);
                    String cityId = (String) SpUtils.get(context, "cityId", "");
                    String carType = UtilsTools.getCarType(context);
                    // Resets this user's right, error, count and position counters, keyed by
                    // userId, cityId and car type, so progress from the old question bank does not
                    // carry over.
                    SpUtils.put(context, userId + "rightNumKe4" + cityId + carType, 0);
                    SpUtils.put(context, userId + "rightNumKe1" + cityId + carType, 0);
                    SpUtils.put(context, userId + "errorNumKe4" + cityId + carType, 0);
                    SpUtils.put(context, userId + "errorNumKe1" + cityId + carType, 0);
                    SpUtils.put(context, "counts4" + cityId + carType, 0);
                    SpUtils.put(context, "counts" + cityId + carType, 0);
                    SpUtils.put(context, userId + "positionRecored" + cityId + carType, 0);
                    SpUtils.put(context, userId + "position" + cityId + carType, 0);

                    String key = cityId + carType + "SP_WRONG_RIGHT_" + userId;
                    String key2 = cityId + carType + "SP_COLLECTED_" + userId;
                    // The int type is joined to the front of the string key, so type 1 with key
                    // "10C1SP_WRONG_RIGHT_7" gives "110C1SP_WRONG_RIGHT_7".
                    ReservoirUtils.setWrongRightInfo(type + key, null);
                    ReservoirUtils.setCollectedInfo(type + key2, null);



                    // Swaps the buttons for the progress area, so the download cannot be started
                    // twice from this dialog.
                    button_layout.setVisibility(View.GONE);
                    ll_progress.setVisibility(View.VISIBLE);
                    // The two lists are parallel: index 0 pairs name with urlString, and index 1
                    // pairs name2 with urlString2. DownloadTask reads both lists by index.
                    fileNameList = new ArrayList<>();
                    fileNameList.clear();
                    fileNameList.add(name + ".txt");
                    fileNameList.add(name2 + ".txt");
                    fileUrlList = new ArrayList<>();
                    fileUrlList.clear();
                    fileUrlList.add(urlString);
                    fileUrlList.add(urlString2);
                    // The passed URLs only fix how many loops doInBackground runs; each URL itself
                    // is taken from fileUrlList.
                    new DownloadTask((Activity) context).execute(urlString, urlString2);

                }
            });
            noticeDialog.setContentView(view);
            noticeDialog.setCancelable(false);
            noticeDialog.show();
        }
    }

    /**
     * Setting the field to null makes the next showNoticeDialog build a fresh dialog.
     */
    public void onDestroy() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    public void setCallBack(OnCheckFinished callBack) {
        this.callBack = callBack;
    }



    /**
     * Downloads the prepared files in order on a background thread. The result is 0 when every
     * file was saved and -1 as soon as one fails.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Integer> {

        private boolean isResult = false;
        /**
         * Content length of the file being fetched. getInputStreamFormUrl sets it, and
         * writeToSDfromInput divides by it, so the connection must be opened before writing
         * starts.
         */
        private long fileTotal;
        private final Activity context;
        /**
         * Index of the file being downloaded. onProgressUpdate reads it to decide whether to add
         * the 50-point offset for the second half.
         */
        private int cPo = 0;

        public DownloadTask(Activity activity) {
            this.context = activity;
        }


        @Override
        protected Integer doInBackground(String... params) {
            // The bar is set to 50 before the last file and to 0 before the others. With two files
            // that puts the second download in the 50–100 range.
            for (int i = 0; i < params.length; i++) {
                cPo = i;
                if (i == params.length - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mProgress.setProgress(50);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mProgress.setProgress(0);
                    }
                }
                String url = fileUrlList.get(i);
                String savePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "exercisesloader" + File.separator + "Download";
                String saveFileName = fileNameList.get(i);
                int result = downFile(url, savePath, saveFileName);
                // Returns at the first failure, so later files are not attempted.
                if (result == -1) {
                    Log.v("TAG", "下載進度=====" + result);
                    return -1;
                }
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.v("TAG", "下載進度" + values[0]);
            // Each file publishes 0–50. For the last file the value is shifted up by 50: halfway
            // through the second file publishes 25 and displays 75%.
            if (cPo == fileUrlList.size() - 1) {
                update_progress_percent.setText((values[0] + 50) + "%");
                mProgress.setProgress(values[0] + 50);
            } else {
                update_progress_percent.setText(values[0] + "%");
                mProgress.setProgress(values[0]);
            }
            DecimalFormat df = new DecimalFormat("0.00");
            apkFileSize = total + "MB";
            // Treats the published value as a percentage of total: a value of 25 with total 4.0
            // gives "1.00MB".
            tmpFileSize = df.format((double) values[0] * 0.01 * (double) total) + "MB";
            mProgressText.setText(tmpFileSize + "/" + apkFileSize);
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.v("TAG", "下載成功,文件已存入手机内部存储设备根目录下Download文件夾中" + result);
            // On success only the change flag for carTypeInteger 1 to 4 is saved, so a later check
            // can see that this bank is current. Any other value saves nothing. Both branches
            // refresh MainActivity and close the dialog.
            if (result == 0) {
                if (carTypeInteger == 1) {
                    SpUtils.put(mContext, "trolleyQuestionsIsChange", dataBean.getTrolleyQuestionsIsChange());

                }
                if (carTypeInteger == 2) {
                    SpUtils.put(mContext, "freightTrainQuestionsIsChange", dataBean.getFreightTrainQuestionsIsChange());
                }
                if (carTypeInteger == 3) {
                    SpUtils.put(mContext, "passengerCarQuestionsChange", dataBean.getPassengerCarQuestionsChange());
                }
                if (carTypeInteger == 4) {
                    SpUtils.put(mContext, "motorcycleQuestionsIsChange", dataBean.getMotorcycleQuestionsIsChange());
                }
                showToast(R.string.downloaded);
                ((MainActivity) mContext).updateMonikaoshiProgressNum();
                noticeDialog.dismiss();
            } else {
                showToast(R.string.downloadedFail);
                ((MainActivity) mContext).updateMonikaoshiProgressNum();
                noticeDialog.dismiss();
            }
        }

        /**
         * Returns -1 when no stream could be opened or writeToSDfromInput returned null, and 0
         * otherwise.
         */
        public int downFile(String url, String savePath, String name) {
            InputStream inputStream = getInputStreamFormUrl(url);
            if (inputStream == null) {
                return -1;
            }
            File saveFile = writeToSDfromInput(savePath, name, inputStream);
            if (saveFile == null) {
                return -1;
            }
            return 0;
        }

        /**
         * Creates the folder if it is missing and overwrites the file. While copying it publishes
         * progress on a 0–50 scale: 500 of 1000 bytes gives (500/1000)*50 = 25. IO errors are
         * printed, not rethrown, and the output stream is closed in finally.
         */
        public File writeToSDfromInput(String path, String fileName, InputStream inputStream) {
            File file = null;
            FileOutputStream outputStream = null;
            try {
                File dirFile = new File(path);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                file = new File(path + "/" + fileName);
                outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int len = -1;
                long total = 0;

                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    total += len;
                    publishProgress((int) ((total * 1.0f / fileTotal) * 50));
                }
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        /**
         * Opens a GET connection and saves its content length in fileTotal. Returns null when the
         * URL is malformed or opening the stream fails.
         */
        public InputStream getInputStreamFormUrl(String urlStr) {
            InputStream in = null;
            HttpURLConnection urlConn = null;
            try {
                URL url = new URL(urlStr);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setRequestMethod("GET");
                // Asks for an uncompressed body, so the bytes read match the advertised content
                // length used for progress.
                urlConn.setRequestProperty("Accept-Encoding", "identity");
                fileTotal = urlConn.getContentLength();
                in = urlConn.getInputStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return in;
        }

        /**
         * Enqueues one asynchronous OkHttp call per URL and returns isResult right away. The
         * callbacks run later on OkHttp threads and change isResult there. Each file is written to
         * destFileDir under the name at the same index.
         */
        public boolean downloadMore(List<String> urlList, String destFileDir, List<String> destFileName) {
            OkHttpClient client = new OkHttpClient();
            for (int i = 0; i < urlList.size(); i++) {
                final int finalI = i;
                client.newCall(new Request.Builder().url(urlList.get(i)).build()).enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        isResult = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        int byteLen = 0;
                        final byte[] buf = new byte[2048];
                        FileOutputStream output = null;
                        InputStream is = null;
                        long count = 0;
                        File dir = new File(destFileDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // finalI is a per-iteration copy, so each callback writes the file name
                        // that matches its own URL.
                        File fileAdd = new File(dir, destFileName.get(finalI));
                        try {
                            is = response.body().byteStream();
                            final long total = response.body().contentLength();
                            output = new FileOutputStream(fileAdd);
                            while ((byteLen = is.read(buf)) != -1) {
                                output.write(buf, 0, byteLen);
                                count += byteLen;

                                // Fraction of this file received so far; the progress below
                                // publishes it on a 0–100 scale.
                                float numberColor = (float) count * 1.0f / (float) total;

                                if (finalI == urlList.size() - 1 && (int) (50 * numberColor) >= 100) {
                                    isResult = true;
                                }
                                publishProgress((int) (100 * numberColor));
                            }
                            output.flush();
                        } catch (Exception e) {
                            isResult = false;
                            return;
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }

                            }
                            if (output != null) {
                                try {
                                    output.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                });
            }
            return isResult;
        }
    }

    /**
     * Filled by the download button and read by DownloadTask by index.
     */
    private List<String> fileNameList;
    private List<String> fileUrlList;


    public interface OnCheckFinished {
        void onNeedToUpdate();
    }

    private OnCheckFinished callBack;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates this instance. showToast posts its work here as well.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // Shows the progress, tmpFileSize and apkFileSize fields as they are at the
                    // time the message is handled.
                    update_progress_percent.setText(progress + "%");
                    mProgress.setProgress(progress);
                    mProgressText.setText(tmpFileSize + "/" + apkFileSize);
                    break;
                case DOWN_OVER:
                    showToast(R.string.downloaded);
                    noticeDialog.dismiss();
                    ((MainActivity) mContext).updateMonikaoshiProgressNum();
                    break;
                case DOWN_NOSDCARD:
                    noticeDialog.dismiss();
                    break;
                case DOWN_FAILED:
                    noticeDialog.dismiss();
                    break;
                case DOWN_FILE_ERR:
                    noticeDialog.dismiss();
                    break;
            }
        }
    };
}
