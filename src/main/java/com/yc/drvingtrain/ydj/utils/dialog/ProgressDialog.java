/*
 * A waiting dialog that inflates its layout on creation and, when a message was given, replaces
 * the layout's text with it. The context and message passed to the constructor are held until
 * onCreate uses them.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.sjz.R;

/**
 * 自定义等待Dialog
 */
public class ProgressDialog extends Dialog {

    private Context context;
    private String msg;

    public ProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View mView = View.inflate(context, R.layout.dialog_custom_wait, null);
        TextView tv_MyDialog = mView.findViewById(R.id.tv_MyDialog);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            tv_MyDialog.setText(msg);
        }
        setContentView(mView);
    }


    @Override
    protected void onStop() {
        super.onStop();


    }
}
