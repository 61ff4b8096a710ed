/*
 * Takes an UpdateApp that was fetched elsewhere and decides whether to offer an update. On request
 * it downloads the APK into the app's external cache on a worker thread, then installs it after
 * checking that its signatures match the installed app. Control runs from checkAppUpdate through a
 * one-shot Handler to showNoticeDialog, and from its button to the download thread. The download
 * callbacks post DOWN_* codes to mHandler, which updates the dialog or calls installApk. Context,
 * update data, paths, progress and size strings are instance fields shared across these steps.
 * checkAppUpdate must run first because it sets mContext, and its handler sets mUpdate.
 */
package com.yc.drvingtrain.ydj.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.UpdateApp;
import com.yc.drvingtrain.ydj.mode.network.retrofit.DownloadFileRetrofit;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.LogUtil;
import com.yc.drvingtrain.ydj.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateAppVersionManager {

    /**
     * Selector values for showLatestOrFailDialog: LATEST shows the up-to-date message, FAIL the
     * fetch-failed message.
     */
    private static final int DIALOG_TYPE_LATEST = 0;

    private static final int DIALOG_TYPE_FAIL = 1;

    /**
     * Lazily created shared instance; dialogs, paths and progress survive between getInstance
     * callers.
     */
    private static UpdateAppVersionManager updateManager;
    // 版本更新信息
    private UpdateApp mUpdate;
    private static final String TAG = "UpdateManager";
    // 系统上下文
    private Context mContext;

    /**
     * Text shown in the notice dialog, filled from the update content when an update is offered.
     */
    private String updateMsg = "";

    /**
     * Download address copied from the update data; read later by the download thread.
     */
    private String apkUrl = "";



    /**
     * Cache directory ending in "/", filled only while external storage is mounted.
     */
    private String savePath = "";
    /**
     * Final APK path; it stays empty if storage was never mounted, which the download thread
     * reports as DOWN_NOSDCARD. The download lands at tmpFilePath and is renamed here on
     * completion.
     */
    private String apkFilePath = "";
    private String tmpFilePath = "";

    // 是否需要更新
    private boolean isNeedUpdate;

    /**
     * Filled by getCurrentVersion; keeps its earlier value when the package lookup fails.
     */
    private String curVersionName = "";
    private int curVersionCode;

    /**
     * Progress dialog shown during the check when isShowMsg is true; its presence also stops a
     * second check from stacking dialogs.
     */
    private ProgressDialog mProDialog;

    /**
     * Downloaded and total sizes as two-decimal MB strings, written in onProgress and shown by
     * mHandler as "downloaded/total".
     */
    private String tmpFileSize;
    private String apkFileSize;
    // 进度条
    private ProgressBar mProgress;
    // 进度文字
    private TextView mProgressText;

    /**
     * Message codes sent from the download thread and its callbacks to mHandler, so all dialog and
     * toast work happens on mHandler's thread.
     */
    private static final int DOWN_NOSDCARD = 0; // 没有SD卡
    private static final int DOWN_UPDATE = 1; // 更新
    private static final int DOWN_OVER = 2; // 下载完毕
    private static final int DOWN_FAILED = 3;// 下载失败
    private static final int DOWN_FILE_ERR = 4; // 下载的apk大小有问题

    private Dialog noticeDialog; // 提示有软件更新的对话框
    private Dialog latestOrFailDialog; // 提示最新或失败的对话框

    /**
     * Whole-number percent, truncated from the float computed in onProgress.
     */
    private int progress; // 当前下载进度
    /**
     * When true, a finished download is not followed by DOWN_OVER, so no install starts.
     */
    private boolean interceptFlag; // 用户取消下载


    private Thread downLoadThread;
    private OnCheckFinished callBack;

    /**
     * Creates the instance on first use and clears interceptFlag on every call, so each new caller
     * starts with completed downloads allowed to install.
     */
    public static UpdateAppVersionManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateAppVersionManager();
        }
        updateManager.interceptFlag = false;
        return updateManager;
    }

    /**
     * Posting through mHandler lets the download thread and installApk show toasts on mHandler's
     * thread.
     */
    private void showToast(final int msgId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(mContext, msgId);
            }
        });
    }

    /**
     * 手动检查软件新版本
     *
     * @param context
     * @param isShowMsg
     *            是否显示提示消息
     */
    public void checkAppUpdate(Context context,
                               final boolean isShowMsg,
                               UpdateApp app, OnCheckFinished callBack) {
        this.mContext = context;
        this.callBack = callBack;

        // 显示检查软件更新对话框
        getCurrentVersion();
        // If the progress dialog or the result dialog is already showing, the call ends early.
        // Only when no progress dialog exists is a new, cancelable, indeterminate one created.
        if (isShowMsg) {
            if (mProDialog != null) {
                if (mProDialog.isShowing()) {
                    return;
                } else if (latestOrFailDialog != null && latestOrFailDialog.isShowing()) {
                    return;
                }
            } else {
                String msg = mContext.getResources().getString(R.string.version_checking);
                mProDialog = ProgressDialog.show(mContext, null, msg, true, true);
            }
        }

        // The no-arg Handler binds to the calling thread's Looper. checkVersion only queues a
        // message, so the decision below runs after checkAppUpdate has returned.
        checkVersion(new Handler() {
            public void handleMessage(Message msg) {
                // A progress dialog that exists but is no longer showing (for example, cancelled
                // by the user) makes the result be dropped silently.
                if (mProDialog != null && !mProDialog.isShowing()) {
                    return;
                }
                if (isShowMsg) {
                    if (mProDialog != null) {
                        mProDialog.dismiss();
                        mProDialog = null;
                    }
                }

                switch (msg.what) {
                    case 1: // 解析完成
                        mUpdate = (UpdateApp) msg.obj;
                        if (mUpdate != null) {

                            // An update is offered only when the sequence number is strictly
                            // greater than 35. For example, 36 opens the notice dialog, while 35
                            // shows the up-to-date dialog, and only when isShowMsg is true.
                            if (mUpdate.getData().getSequenceNumber()
                                > 35) {
                                apkUrl = mUpdate.getData().getDownloadAddress();
                                isNeedUpdate = mUpdate.getData().isForceUpdates();
                                updateMsg = mUpdate.getData().getUpdateContent();

                                showNoticeDialog();
                            } else if (isShowMsg) {
                                showLatestOrFailDialog(DIALOG_TYPE_LATEST);
                            }
                        }
                        break;
                    default: // 返回失败
                        if (isShowMsg) {
                            showLatestOrFailDialog(DIALOG_TYPE_FAIL);
                        }
                        break;
                }
            }
        }, app);
    }

    /**
     * 检测软件更新
     */
    private void checkVersion(final Handler handler, UpdateApp app) {
        // Does no lookup of its own: it wraps the given UpdateApp in a what=1 message and queues
        // it. A null app reaches the handler and is ignored there.
        final Message message = new Message();
        message.what = 1;
        message.obj = app;
        handler.sendMessage(message);
    }

    /**
     * @param type
     *            0:最新版本,1:获取失败
     */
    private void showLatestOrFailDialog(int type) {
        // Closing the previous dialog first keeps at most one result dialog open.
        if (latestOrFailDialog != null) {
            // 关闭前一个对话框
            latestOrFailDialog.dismiss();
            latestOrFailDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        if (type == DIALOG_TYPE_LATEST) {
            builder.setMessage(R.string.version_newest);
        } else if (type == DIALOG_TYPE_FAIL) {
            builder.setMessage(R.string.version_get_failed);
        }
        // A null listener means the button just closes the dialog.
        builder.setPositiveButton(R.string.confirm, null);
        latestOrFailDialog = builder.create();
        latestOrFailDialog.show();
    }

    private void getCurrentVersion() {
        try {
            // Flags 0 requests only basic package info, which is enough for the version name and
            // code.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    0);

            curVersionName = info.versionName;
            curVersionCode =  info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    private File existsApk() {
        String apkName = mContext.getString(com.tencent.bugly.R.string.app_name)
                + "_" + mUpdate.getData().getVersionNumber()
                + "_" + mUpdate.getData().getSequenceNumber();
        if (!apkName.endsWith(".apk")) {
            apkName += ".apk";
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = mContext.getExternalCacheDir().getAbsolutePath() + "/";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            apkFilePath = savePath + apkName;
        }
        File existsFile = new File(apkFilePath);

        if (existsFile.exists()) {
            LogUtil.systemOut("apk已下载直接安装");
            updateMsg = "apk已下载直接安装";
        }

        return existsFile;
    }

    /**
     * 显示版本更新通知对话框
     */
    private void showNoticeDialog() {
        // Returns early while a notice is already open, so repeated checks never open a second
        // one.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            return;
        }

        LogUtil.systemOut("检查到有新版本");
        noticeDialog = new Dialog(mContext, R.style.dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version, null);
        TextView tv = (TextView) view.findViewById(R.id.version);
        tv.setText(updateMsg);
        final View llProgress = view.findViewById(R.id.ll_progress);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        mProgressText = (TextView) view.findViewById(R.id.update_progress_text);

        final View updateButton = view.findViewById(R.id.update);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the button before starting means a second tap cannot launch another
                // download thread.
                updateButton.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                downloadApk();
            }
        });
        noticeDialog.setContentView(view);
        // The dialog cannot be cancelled; it stays until a DOWN_* message or onDestroy dismisses
        // it.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * 下载最新版本apk
     */
    private void downloadApk() {
        // Each call starts a fresh thread running the same shared runnable.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 下载apk的线程
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The name is appName_version_sequence plus ".apk". For example, name X, version
                // 1.2 and sequence 36 give "X_1.2_36.apk" and temp file "X_1.2_36.apk.tmp".
                String apkName = mContext.getString(com.tencent.bugly.R.string.app_name)
                        + "_" + mUpdate.getData().getVersionNumber()
                        + "_" + mUpdate.getData().getSequenceNumber();
                if (!apkName.endsWith(".apk")) {
                    apkName += ".apk";
                }

                String tmpName = apkName + ".tmp";

                // 判断是否挂载了SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // getExternalCacheDir can return null, which throws here and ends in
                    // DOWN_FAILED through the outer catch.
                    savePath = mContext.getExternalCacheDir().getAbsolutePath() + "/";
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    apkFilePath = savePath + apkName;
                    tmpFilePath = savePath + tmpName;
                }

                // 没有挂载SD卡，无法下载文件
                if (apkFilePath == null || apkFilePath.length() == 0) {
                    mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                    return;
                }
                final File ApkFile = new File(apkFilePath);

                // 是否已下载更新文件
                if (ApkFile.exists()) {
                    LogUtil.systemOut( "apk大小:" + ApkFile.length() / 1024 + "k");
                    if (ApkFile.length() > 1067008L) {// 超过1M
                        LogUtil.systemOut("apk已存在直接安装:" + apkFilePath);
                        noticeDialog.dismiss();
                        installApk();
                        return;
                    }
                }

                LogUtil.systemOut( "下载apk:" + apkFilePath);


                // FileUtils splits the temp path into a directory and a file name for the
                // downloader. The callbacks below only store values and send messages; the UI is
                // changed by mHandler.
                new DownloadFileRetrofit().downloadFile(mContext,
                        apkUrl,
                        FileUtils.getDir(tmpFilePath),
                        FileUtils.getFileName(tmpFilePath),
                        new DownloadFileRetrofit.DownloadCallBack() {
                            /**
                             * @param hasDownLoadSize 文件已下载大小
                             * @param totalSize 文件总大小
                             * @param progress 下载进度，例如10进度为10%
                             * @param speed 网速
                             */
                            @Override
                            public void onProgress(long hasDownLoadSize, long totalSize, float progress, long speed) {
                                LogUtil.systemOut("已下载文件大小："+hasDownLoadSize+"，总文件大小："+totalSize+"，进度："+progress+"，网速："+speed);
                                DecimalFormat df = new DecimalFormat("0.00");
                                // For example, totalSize 10485760 and hasDownLoadSize 5242880 give
                                // "10.00MB", "5.00MB" and a progress of 50.
                                apkFileSize = df.format(totalSize / 1024F / 1024F) + "MB";
                                tmpFileSize = df.format(hasDownLoadSize / 1024F / 1024F) + "MB";
                                // The progress parameter is overwritten with a value computed from
                                // the byte counts. With totalSize 0 the float division gives
                                // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE
                                // or 0.
                                progress = hasDownLoadSize / (float) totalSize * 100;

                                UpdateAppVersionManager.this.progress = (int)progress;
                                mHandler.sendEmptyMessage(DOWN_UPDATE);
                            }

                            /**
                             * @param file 下载成功的文件
                             */
                            @Override
                            public void onCompleted(File file) {
                                // A file of at most 107008 bytes is reported as DOWN_FILE_ERR and
                                // stays under its .tmp name. For example, 107008 bytes is an
                                // error, while 107009 goes on to the rename.
                                if (file.length() <= 107008L) {// 文件过小
                                    mHandler.sendEmptyMessage(DOWN_FILE_ERR);
                                    return;
                                }
                                // DOWN_OVER is sent only when the rename succeeds and no cancel
                                // was flagged; otherwise no message is sent at all.
                                boolean rename = file.renameTo(ApkFile);
                                //下载完成，安装apk
                                if (rename && !interceptFlag) {
                                    mHandler.sendEmptyMessage(DOWN_OVER);
                                }
                            }

                            /**
                             * 下载失败
                             */
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(DOWN_FAILED);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAILED);
            }

        }
    };

    // 通知下载
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_FAILED:
                    noticeDialog.dismiss();
                    showToast(R.string.version_download_failed);
                    break;
                case DOWN_OVER:// 下载完成

                    LogUtil.systemOut("下载完成：启动安装");
                    noticeDialog.dismiss();
                    installApk();
                    break;
                case DOWN_UPDATE:
                    // The bar receives the percent computed in onProgress.
                    mProgress.setProgress(progress);
                    mProgressText.setText(tmpFileSize + "/" + apkFileSize);
                    break;
                case DOWN_NOSDCARD:
                    noticeDialog.dismiss();
                    showToast(R.string.download_failed_no_sd_card);
                    break;
                case DOWN_FILE_ERR:
                    noticeDialog.dismiss();
                    showToast(R.string.version_download_err);
                    break;
            }
        }
    };

    /**
     * 下载完成之后自动安装
     */
    private void installApk() {
        // A missing file returns silently. A file whose signatures differ is deleted and reported
        // with the download-error toast.
        try {
            File apkfile = new File(apkFilePath);

            if (!apkfile.exists()) {
                return;
            }

            if (!hasSameSignature(apkfile)) {
                LogUtil.systemOut("apk签名不一致：" + apkFilePath);
                apkfile.delete();
                showToast(R.string.version_download_err);
                return;
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required when an activity is started from a non-Activity context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On Android 7.0 and later the installer also gets read and write grants on the
            // content URI.
            CompatibleUtil.setIntentDataAndType(mContext,
                    i,
                    "application/vnd.android.package-archive",
                    apkfile,
                    true);
            mContext.startActivity(i);
        } catch (Exception e) {
            LogUtil.systemOut("安装失败：" + e.toString());
        }
    }

    /**
     * 校验apk签名是否与当前应用一致
     */
    private boolean hasSameSignature(File apk) {
        // A file that cannot be parsed, or that has no signatures, fails the check.
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compares the two signer sets ignoring order. For example, installed {A} against
            // archive {A, B} gives false, and {A, B} against {B, A} gives true.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Closes and releases only the notice dialog; the other fields keep their values for the next
     * getInstance caller.
     */
    public void onDestroy() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    /**
     * Replaces the callback stored by checkAppUpdate.
     */
    public void setCallBack(OnCheckFinished callBack) {
        this.callBack = callBack;
    }

    public interface OnCheckFinished {
        public void onNeedToUpdate();
    }
}
