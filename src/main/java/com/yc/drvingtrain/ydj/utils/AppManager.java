package com.yc.drvingtrain.ydj.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yc.drvingtrain.ydj.ui.activity.login.LoginAcivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已打开的 Activity 栈（BaseActivity / Base2Activity 在 onCreate 里加入）。
 * 只保存弱引用，已结束或已回收的 Activity 在下次操作时移除。
 */
public class AppManager {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        prune();
        activities.add(new WeakReference<>(activity));
    }

    /**
     * 退出登录：isLogin 置 0、清除保存的用户，打开登录页并结束其它所有页面
     */
    public static void finishAllToLoginActivity(Context context) {
        SpUtils.put(context, "isLogin", 0);
        ReservoirUtils.setUserInfo(null);
        Intent intent = new Intent(context, LoginAcivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        finishAllExcept(null);
    }

    /**
     * 结束除 activity（重建后的 MainActivity）以外的所有页面
     */
    public static void finishAllToMainActivity(Activity activity) {
        finishAllExcept(activity);
    }

    /**
     * 结束所有页面，退出应用
     */
    public static void ExitApp(Context context) {
        finishAllExcept(null);
    }

    private static synchronized void finishAllExcept(Activity keep) {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null && activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        if (keep != null) {
            activities.add(new WeakReference<>(keep));
        }
    }

    private static void prune() {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
