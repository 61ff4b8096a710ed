/*
 * Shows a bottom wheel picker over a list of maps, each expected to hold String "name" and "id"
 * entries, and reports the chosen pair through a refresh callback. The dialog is kept in a static
 * field so the cancel and confirm lambdas can close it, and each call replaces the previous
 * instance. A null or empty list shows a short toast instead of a picker.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.content.Context;
import android.widget.Toast;

import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.utils.BottomWheelDialog;
import com.yc.drvingtrain.ydj.utils.click.Callback;

import java.util.List;
import java.util.Map;

public class DialogUtil {

    private static BottomWheelDialog bottomWheelDialog;

    private DialogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }



    /**
     * 底部弹出的选择框
     */
    public static void showWheelView(final Context context, final List<Map<String, Object>> lists, String title, final Callback.RefreshTextInterface refreshCallback) {
        if (lists != null) {
            if (lists.size() > 0) {
                // When the picker reports no selection, with both name and id null, the first
                // entry is used; its values are cast to String, so non-String entries throw
                // ClassCastException.
                bottomWheelDialog = new BottomWheelDialog(context, lists, title, view -> bottomWheelDialog.cancel(), (name, id) -> {
                    if (name == null && id == null) {
                        refreshCallback.refreshText((String) lists.get(0).get("name"), (String) lists.get(0).get("id"));
                    } else {
                        refreshCallback.refreshText(name, id);
                    }
                    bottomWheelDialog.cancel();
                });
                bottomWheelDialog.show();
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.emptyString), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.emptyString), Toast.LENGTH_SHORT).show();
        }
    }
}
