/*
 * Static helpers for a driving-test app: they map the saved vehicle class to one of four
 * question-bank groups, decide whether that group's bank must be downloaded, and manage the bank's
 * text files on disk. getCarType feeds getExercisesModel, getExercisesModel1 and getFileName,
 * which all test the same four comma-separated lists and let the later group win when more than
 * one matches. showDownloadView uses getExercisesModel to pick the group and passes that group's
 * title, size, URL and file-name codes to UpdateManager. downFile fetches a file and, on success,
 * writes a server change marker into SpUtils, where getExercisesModel later compares it. Every
 * file helper builds its path as directory plus "/" plus name, and failures are only printed as
 * stack traces.
 */
package com.yc.drvingtrain.ydj.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.yc.drvingtrain.ydj.mode.bean.home.QuestionsIsChangeBean;
import com.yc.drvingtrain.ydj.mode.bean.user.UserInfo;
import com.yc.drvingtrain.ydj.version.UpdateManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;

public class UtilsTools {

    /**
     * Returns the MD5 digest of s as 32 uppercase hex characters, hashing the bytes of the
     * platform default charset; a null s throws inside the try, so the method returns null instead
     * of propagating.
     */
    public static String MD5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] strTemp = s.getBytes();
            // 使用MD5创建MessageDigest对象
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);

            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is sign-extended to int before shifting, so the mask is needed: 0xAB is
                // -85, becomes 0xFFFFFFAB, and >>> 4 then & 0xf gives 0xA, so the byte is written
                // as "AB".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The cast requires the view's parent to be a LinearLayout; the view is resized to the status
     * bar height and made visible.
     */
    public static void   setStatusBarHeight2(View statusBarView, Context  mContext){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取保存的车型
     * @param context
     * @return
     */
    public static String getCarType(Context context){
        // Falls back to "C1" when the user is not logged in, or when neither the stored class nor
        // the cached user info supplies one; a non-empty stored class always takes precedence over
        // the user info.
        int isLogin = (int) SpUtils.get(context, "isLogin",0);// 是否登录状态
        String carType = "C1";
        if (isLogin == 1) {
            String carTypeName = (String) SpUtils.get(context, "carType", "");// 车型
            UserInfo userInfo = ReservoirUtils.getUserInfo();
            if (carTypeName == null || carTypeName.equals("")) {
                if (userInfo == null || userInfo.equals("")) {
                } else {// 获取车型
                    carType = userInfo.getDriveTypeName();
                }
            } else {
                carType = carTypeName;
            }
        }
        return carType;
    }


    /**
     * 题库更新功能 文件存在
     * @param name
     * @param exercisesloader
     * @return
     */
    public static boolean updateCollectState(String name, File exercisesloader) {
        // Returns the same result as exercisesFileIsExists for the same name and directory.
        File file = new File(exercisesloader + "/" + name);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 刪除传递的文件
     *
     * @param fileName
     * @param exercisesloader
     */
    public static void deleteExercisesFileIs(String fileName, File exercisesloader) {
        // The boolean result of delete is ignored, so a missing file or a failed delete goes
        // unnoticed.
        File file = new File(exercisesloader + "/" + fileName);
        file.delete();
    }

    /**
     * 判断下载题库文件是否存在
     *
     * @param fileName
     * @param exercisesloader
     * @return
     */
    public static boolean exercisesFileIsExists(String fileName, File exercisesloader) {
        File file = new File(exercisesloader + "/" + fileName);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把SD卡都下载下来的数据保存为txt形式的文件存储在SD卡上面
     *
     * @param fileName
     * @param savaStr
     * @param exercisesloader
     */
    public static void saveToSDCard(String fileName, String savaStr, File exercisesloader) {

        // The old file is removed before the storage-state check, so it is deleted even when
        // nothing new can be written.
        if (UtilsTools.exercisesFileIsExists(fileName, exercisesloader)) {
            UtilsTools.deleteExercisesFileIs(fileName, exercisesloader);
        }

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Creates the directory chain if needed; the text is then written with the
                // platform default charset, replacing the file's whole content.
                exercisesloader.mkdirs();
                File file = new File(exercisesloader, fileName);

                OutputStream outputStream = new FileOutputStream(file);
                outputStream.write(savaStr.getBytes());

                outputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The two codes passed for each group are the same names getFileName gives for model 1 and
     * model 4, and a result of 0 shows no dialog.
     */
    public static void showDownloadView(int curState, final Context context, final QuestionsIsChangeBean bean) {
        // 是否有题库更新
        int downloadTitleType = getExercisesModel(context,bean.getData());
        if (downloadTitleType == 1) {
            String title = bean.getData().getTrolley1();
            // Float.valueOf throws NumberFormatException if the server's size string is not
            // numeric; nothing here catches it.
            Float fileSize = Float.valueOf(bean.getData().getTrolleyFileSize());
            String url = bean.getData().getTrolley4();
            UpdateManager.getInstance()
                    .showNoticeDialog(curState, context, "11", bean.getData(), downloadTitleType, title, fileSize, "14", url);
        }

        if (downloadTitleType == 2) {
            String title = bean.getData().getFreightTrain1();
            Float fileSize = Float.valueOf(bean.getData().getFreightTrainFileSize());
            String url = bean.getData().getFreightTrain4();
            UpdateManager.getInstance()
                    .showNoticeDialog(curState, context, "21", bean.getData(), downloadTitleType, title, fileSize, "24", url);
        }

        if (downloadTitleType == 3) {
            String title = bean.getData().getPassengerCar1();
            Float fileSize = Float.valueOf(bean.getData().getPassengerCarFileSize());
            String url = bean.getData().getPassengerCar4();
            UpdateManager.getInstance()
                    .showNoticeDialog(curState, context, "31", bean.getData(), downloadTitleType, title, fileSize, "34", url);
        }

        if (downloadTitleType == 4) {
            String title = bean.getData().getMotorcycle1();
            Float fileSize = Float.valueOf(bean.getData().getMotorcycleFileSize());
            String url = bean.getData().getMotorcycle4();
            UpdateManager.getInstance()
                    .showNoticeDialog(curState, context, "41", bean.getData(), downloadTitleType, title, fileSize, "44", url);
        }
    }

    /**
     * Decodes the file as UTF-8 and joins its lines with the line breaks dropped, so "a\nb" comes
     * back as "ab"; a missing file yields an empty string.
     */
    public static String readTextFile(String fileName, File exercisesloader) {

        StringBuffer sb = new StringBuffer();
        File file = new File(exercisesloader + "/" + fileName);
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line; // 用来保存每行读取的内容
            line = br.readLine(); // 读取第一行
            while (line != null) { // 如果 line 为空说明读完了
                sb.append(line); // 将读到的内容添加到 buffer 中
                line = br.readLine(); // 读取下一行
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * @param str
     * @return 字符串的编码
     */
    public static String getEncoding(String str) {
        // Tries each charset in turn and returns the first whose encode-then-decode round trip
        // reproduces str; plain ASCII such as "abc" already passes GB2312, and "" is returned when
        // none matches.
        String encode = "GB2312";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception) {
        }
        encode = "ISO-8859-1";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception1) {
        }
        encode = "UTF-8";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception2) {
        }
        encode = "GBK";
        try {
            if (str.equals(new String(str.getBytes(encode), encode))) {
                return encode;
            }
        } catch (Exception exception3) {
        }
        return "";
    }

    /**
     * Lists are matched with String.contains, so any substring of a list matches: "A" matches both
     * carType2 and carType3, and an empty class matches all four lists.
     */
    private static String carType1 = "C1,C2,C3";
    private static String carType2 = "A2,B2,C6";
    private static String carType3 = "A1,A3,B1";
    private static String carType4 = "D,E,F";

    /**
     * 从文件中读取车型 与本地存的车型 和接口获取的车型进行类型更新下载
     *
     * @return
     */
    public static int getExercisesModel(Context context, QuestionsIsChangeBean.DataBean dataBean) {
        // These stored markers record which server version of each group's bank was last
        // downloaded; "" means nothing is recorded yet.
        String trolleyQuestionsIsChangeDownload = (String) SpUtils.get(context, "trolleyQuestionsIsChange", "");
        String freightTrainQuestionsIsChangeDownload = (String) SpUtils.get(context, "freightTrainQuestionsIsChange", "");
        String passengerCarQuestionsChangeDownload = (String) SpUtils.get(context, "passengerCarQuestionsChange", "");
        String motorcycleQuestionsIsChangeDownload = (String) SpUtils.get(context, "motorcycleQuestionsIsChange", "");

        // For each group whose list contains the class, the group's number is set when no marker
        // is stored or the marker differs from the server's; for example "B2" with an empty
        // freight marker gives 2.
        String carType = getCarType(context);
        int model_1 = 0;
        if (carType1.contains(carType)) { //C1,C2,C3 代表电车
            if (TextUtils.isEmpty(trolleyQuestionsIsChangeDownload) || !dataBean.getTrolleyQuestionsIsChange().equals(trolleyQuestionsIsChangeDownload)) { //本地没存或者更新有变化
                model_1 = 1;
            }
        }

        int model_2 = 0;   //A2,B2,C6 代表货车
        if (carType2.contains(carType)) {
            if (TextUtils.isEmpty(freightTrainQuestionsIsChangeDownload) || !dataBean.getFreightTrainQuestionsIsChange().equals(freightTrainQuestionsIsChangeDownload)) { //本地没存或者更新有变化
                model_2 = 2;
            }
        }

        int model_3 = 0;   //A1,A3,B1 代表客车
        if (carType3.contains(carType)) {
            if (TextUtils.isEmpty(passengerCarQuestionsChangeDownload) || !dataBean.getPassengerCarQuestionsChange().equals(passengerCarQuestionsChangeDownload)) { //本地没存或者更新有变化
                model_3 = 3;
            }
        }

        int model_4 = 0;   //D,E,F 摩托车
        if (carType4.contains(carType)) {
            if (TextUtils.isEmpty(motorcycleQuestionsIsChangeDownload) || !dataBean.getMotorcycleQuestionsIsChange().equals(motorcycleQuestionsIsChangeDownload)) { //本地没存或者更新有变化
                model_4 = 4;
            }
        }

        // 多个车型匹配时，后面的优先
        if (model_4 != 0) {
            // Checking from group 4 down makes the highest-numbered matching group win; 0 means no
            // matching group needs an update.
            return model_4;
        }
        if (model_3 != 0) {
            return model_3;
        }
        if (model_2 != 0) {
            return model_2;
        }
        if (model_1 != 0) {
            return model_1;
        }
        return 0;
    }

    /*比对车型*/
    public static int getExercisesModel1(Context context) {
        // Same group matching as getExercisesModel without the update check; returns 0 when the
        // class is in no list.
        String carType = getCarType(context);
        int model_1 = 0;
        if (carType1.contains(carType)) { //C1,C2,C3 代表电车
            model_1 = 1;
        }

        int model_2 = 0;   //A2,B2,C6 代表货车
        if (carType2.contains(carType)) {
            model_2 = 2;
        }

        int model_3 = 0;   //A1,A3,B1 代表客车
        if (carType3.contains(carType)) {
            model_3 = 3;
        }

        int model_4 = 0;   //D,E,F 摩托车
        if (carType4.contains(carType)) {
            model_4 = 4;
        }
        // 多个车型匹配时，后面的优先
        if (model_4 != 0) {
            return model_4;
        }
        if (model_3 != 0) {
            return model_3;
        }
        if (model_2 != 0) {
            return model_2;
        }
        // model_1 is still 0 here when no list matched.
        return model_1;
    }

    /**
     * The first digit is the group (1 to 4) and the second the model, and only models 1 and 4
     * yield a name; because the checks run in group order, the last matching group overwrites
     * earlier ones, for example "B1" with model 4 gives "34".
     */
    public static String getFileName(Context context, int model) {
        String fileName = "";
        String carType = getCarType(context);
        if (carType1.contains(carType)) {  //C1,C2,C3 代表电车
            if (model == 1) {
                fileName = "11";
            }
            if (model == 4) {
                fileName = "14";
            }
        }

        if (carType2.contains(carType)) {   //A2,B2,C6 代表货车
            if (model == 1) {
                fileName = "21";
            }
            if (model == 4) {
                fileName = "24";
            }
        }

        if (carType3.contains(carType)) {   //A1,A3,B1 代表客车
            if (model == 1) {
                fileName = "31";
            }
            if (model == 4) {
                fileName = "34";
            }
        }

         if (carType4.contains(carType)) {   //D,E,F 摩托车
            if (model == 1) {
                fileName = "41";
            }
            if (model == 4) {
                fileName = "44";
            }
        }
        return fileName;
    }


    /**
     * 删除指定目录的文件
     *
     * @param path
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // Does nothing for a path that does not exist; the delete result is ignored.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除指定文件夹下所有文件所有文件夹
     *
     * @param path 文件夹完整绝对路径
     */
    public static void deleteFolderFile(String path, boolean isDeleteRoot) {
        // An empty or null path does nothing.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Recurses depth-first, and children are always deleted, since the flag passed
                    // down is true; only the top directory is spared when isDeleteRoot is false.
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            // A directory is removed only if it is empty after the recursion, so one child that
            // fails to delete keeps its parent.
            if (isDeleteRoot) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        }
    }



    /**
     * Saves the download as fileName plus ".txt" under the external cache directory in
     * exercisesloader/Download.
     */
    public static void downFile(Context context, String fileName, final QuestionsIsChangeBean.DataBean dataBean, final int carTypeInteger, String url_filename) {
        String downLoadUrl = url_filename;
        DownloadUtil.get().download(downLoadUrl, context.getExternalCacheDir().getAbsolutePath() + File.separator + "exercisesloader" + File.separator + "Download", fileName + ".txt", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.v("TAG", "下載成功,文件已存入手机内部存储设备根目录下Download文件夾中" + file);
                // carTypeInteger selects which SpUtils marker key receives the matching server
                // value; these are the keys getExercisesModel reads back.
                if (carTypeInteger == 1) {
                    SpUtils.put(context, "freightTrainQuestionsIsChange", dataBean.getFreightTrainQuestionsIsChange());
                }
                if (carTypeInteger == 2) {
                    SpUtils.put(context, "motorcycleQuestionsIsChange", dataBean.getMotorcycleQuestionsIsChange());
                }
                if (carTypeInteger == 3) {
                    SpUtils.put(context, "passengerCarQuestionsChange", dataBean.getPassengerCarQuestionsChange());
                }
                if (carTypeInteger == 4) {
                    SpUtils.put(context, "trolleyQuestionsIsChange", dataBean.getTrolleyQuestionsIsChange());
                }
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

    public static void setStatusBarHeight(View statusBarView, Context mContext) {
    }
}
