/*
 * A centered signature pad dialog sized to 95% of the screen width. initView adds a SignatureView
 * to the layout's frame and wires the clear and confirm buttons. On confirm, the view's cached
 * bitmap is previewed in the image view and, if an OnClick callback was set, the dialog is
 * dismissed and the bitmap is delivered to it.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.wedget.SignatureView;

public class SignatureDialog extends DialogFragment {

    public SignatureDialog() {
    }

    private SignatureView mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_dialog));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;//设置重力
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Replaces the MATCH_PARENT width set above with 95% of the display width.
        wl.width = (int) (metrics.widthPixels * 0.95d);
        window.setAttributes(wl);
        initView(dialog);
        return dialog;
    }


    private ImageView imageSign;

    private void initView(final Dialog dialog) {
        imageSign = dialog.findViewById(R.id.iv_sign);

        FrameLayout flView = dialog.findViewById(R.id.fl_view);
        // The drawing view is created in code and placed in the frame; requestFocus lets it
        // receive input at once.
        mView = new SignatureView(getActivity());
        flView.addView(mView);
        mView.requestFocus();
        Button clear = dialog.findViewById(R.id.btn_clear);
        clear.setOnClickListener(view -> mView.clear());
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(view -> {
            Bitmap cache_bitmap = mView.getCachebBitmap();
            imageSign.setImageBitmap(cache_bitmap);
            // Without a callback the dialog stays open and only the preview changes; with one, it
            // is dismissed first and then the bitmap is handed over.
            if (onClick != null) {
                dismiss();
                onClick.onClick(cache_bitmap);
            }

        });
    }

    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void onClick(Bitmap bitmap);
    }
}
