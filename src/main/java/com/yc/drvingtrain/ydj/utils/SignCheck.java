/*
 * Compares the SHA-1 fingerprint of the installed package's first signing certificate with an
 * expected string. On a mismatch, showCheckErrorTips can show a blocking dialog that calls
 * AppManager.ExitApp. check trims the expected value and compares case-insensitively, and a null
 * on either side fails.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名校验：取当前安装包签名证书的 SHA-1（冒号分隔的十六进制，如 "77:AE:…"），与给定的值比较。
 * 取不到签名时校验不通过。
 */
public class SignCheck {

    /**
     * Used both for the package lookup and as the dialog's host, so it must be an Activity when
     * showCheckErrorTips is called.
     */
    private final Context context;
    private final String expectedSha1;

    public SignCheck(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
    }

    /**
     * 签名证书的 SHA-1 与给定值相同时为 true
     */
    public boolean check() {
        String actual = getCertificateSha1();
        // Only the expected value is trimmed, because the computed one never contains whitespace.
        // Case is ignored, so "ab:cd" equals "AB:CD".
        return actual != null && expectedSha1 != null
                && actual.equalsIgnoreCase(expectedSha1.trim());
    }

    /**
     * 告知用户安装包签名不正确；只能点“确定”，随后结束所有页面
     */
    public void showCheckErrorTips() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用的签名与官方版本不一致，请通过官方渠道下载安装正版应用")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.ExitApp(context);
                    }
                })
                .create()
                .show();
    }

    /**
     * 第一个签名证书的 SHA-1，大写、冒号分隔；取不到时为 null
     */
    private String getCertificateSha1() {
        try {
            // GET_SIGNATURES fills PackageInfo.signatures with the package's signing certificates.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Hashes the encoded bytes of the first certificate only.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The separator goes before every byte except the first, so 20 digest bytes give
                // 20 pairs and 19 colons, 59 characters in all.
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // b & 0xff maps a negative byte into 0-255 so it prints as two hex digits: (byte)
                // -83 becomes 173, printed as AD.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // A missing package or SHA-1 provider yields null, which check treats as a failure.
            return null;
        }
    }
}
