/*
 * Makes the status bar transparent with content drawn beneath it, then resizes a placeholder View
 * to the status bar height so page content starts below the bar. setStatusBar runs these steps in
 * order: window flags first, then the placeholder height, then the text colour. The white and blue
 * variants only size and colour the placeholder. setMyFragmentLayoutBlueBar instead paints the bar
 * itself blue. Each method works on the window of the Activity passed in, and the class keeps no
 * state besides the colour constant.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明、内容延伸到状态栏下，页面里的占位 View（view_titlebar）
 * 被设成状态栏高度来垫出这块区域；另可切换状态栏文字深浅色。
 */
public class StatusBarUtil {

    /** 标题栏蓝色（与 activity_base 的 ll_bar 相同） */
    private static final int BLUE = Color.parseColor("#4CA5FD");

    /**
     * 透明状态栏，占位 View 垫出状态栏高度；darkFont 为 true 时状态栏文字为深色
     */
    public static void setStatusBar(Activity activity, View statusBarView, boolean darkFont) {
        // Window flags come first; the placeholder height only matters once content is laid out
        // under the bar.
        setTranslucentStatus(activity);
        sizeStatusBarView(statusBarView, activity);
        setStatusBarDarkTheme2(activity, darkFont);
    }

    /**
     * 占位 View 设为状态栏高度、白色；context 是 Activity 时状态栏文字改为深色
     */
    public static void setFullScreenWhiteLayout(View statusBarView, Context context) {
        if (statusBarView == null) {
            return;
        }
        sizeStatusBarView(statusBarView, context);
        statusBarView.setBackgroundColor(Color.WHITE);
        if (context instanceof Activity) {
            setStatusBarDarkTheme2((Activity) context, true);
        }
    }

    /**
     * 占位 View 设为状态栏高度、蓝色
     */
    public static void setFullScreenBlueLayout(View statusBarView, Activity activity) {
        if (statusBarView == null) {
            return;
        }
        sizeStatusBarView(statusBarView, activity);
        statusBarView.setBackgroundColor(BLUE);
    }

    /**
     * dark 为 true 时状态栏文字、图标为深色，否则为浅色（Android 6.0 起）
     */
    public static void setStatusBarDarkTheme2(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so older devices keep the
        // default light text.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps the fullscreen and stable-layout bits set by
        // setTranslucentStatus; only the light-status-bar bit is toggled.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * “我的”页：状态栏蓝色、浅色文字
     */
    public static void setMyFragmentLayoutBlueBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(BLUE);
        setStatusBarDarkTheme2(activity, false);
    }

    /**
     * 设置内容根布局的 fitsSystemWindows（false 时内容可延伸到状态栏下）
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Both android.R.id.content and its first child are set, because the inset handling can
        // come from either level.
        content.setFitsSystemWindows(fitSystemWindows);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 状态栏透明，内容布局延伸到状态栏下
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar; LAYOUT_STABLE keeps the
        // insets the same when system bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // The platform's own status_bar_height dimen is looked up by name; getIdentifier returns 0
        // when it is absent.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Fallback of 24 dp when the platform dimen cannot be found.
        return DisplayUtil.dp2px(context, 24);
    }

    private static void sizeStatusBarView(View statusBarView, Context context) {
        if (statusBarView == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // A View that is not yet attached to a parent has no layout params, so new ones are
        // created at full width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        statusBarView.setLayoutParams(params);
        // Forced visible so a placeholder hidden in the layout still takes up the status bar
        // height.
        statusBarView.setVisibility(View.VISIBLE);
    }
}
