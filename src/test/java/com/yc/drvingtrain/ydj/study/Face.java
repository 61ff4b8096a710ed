package com.yc.drvingtrain.ydj.study;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.os.Looper;
import android.util.Size;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.yc.drvingtrain.ydj.Host;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.yc.drvingtrain.ydj.sjz.R;
import com.yc.drvingtrain.ydj.ui.activity.home.StartStudyCBSActivity;
import com.yc.drvingtrain.ydj.ui.fragment.FaceCompareFragment;
import com.yc.drvingtrain.ydj.utils.CameraUtils3;
import com.yc.drvingtrain.ydj.utils.ReservoirUtils;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The devices around a face check-in: a front camera (Robolectric's camera2 stands in), the surface the
 * system hands the preview, the clock, and the picture the camera delivers. Robolectric's camera never
 * captures, so the picture is handed to the app's own capture callback.
 */
final class Face {
    private Face() {
    }

    /** A front camera with a preview and a JPEG size, as a phone has. */
    static void frontCamera(Context context) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = shadowOf(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(640, 480))
                .addOutputSize(0x21, new Size(640, 480))  // HAL_PIXEL_FORMAT_BLOB, which JPEG is stored as
                .build());
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", c);
    }

    /** Answers EasyPermission's explanation with OK and grants the camera as the system would. */
    static void grantCamera(Activity a) {
        Study.ok();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked, granted);
        Host.idle();
    }

    /** Lets the given seconds pass on the app's clock. */
    static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** Studies from the start of the screen: play, the first check-in (a match), then the given seconds. */
    static void studyFor(StartStudyCBSActivity s, int seconds) {
        s.onPlaying();
        seconds(1);
        check(s, own());
        Host.waitUntil(() -> shown(s) == null);
        seconds(seconds);
    }

    /** The student leaves the app while studying and the system then ends the study screen. */
    static void leave(Activity s) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(s);
        i.callActivityOnStop(s);
        i.callActivityOnDestroy(s);
        Host.idle();
    }

    /** The player has played the video to its end, as a licensed player reports it (100 %). */
    static void playedToEnd(StartStudyCBSActivity s) {
        SuperPlayerView player = s.findViewById(R.id.superVodPlayerView);
        ReflectionHelpers.setField(player, "mProgress", 100);
    }

    /** The player was paused the given minutes ago by the wall clock, which a test cannot move. */
    static void pausedMinutesAgo(StartStudyCBSActivity s, int minutes) {
        ReflectionHelpers.setField(s, "endTimeDate", new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    /** The picture at a URL of the stand-in server, e.g. the student's reference photo. */
    static Bitmap picture(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in student's own reference photo (studentPic), as the front camera would see them. */
    static Bitmap own() {
        return picture(ReservoirUtils.getUserInfo().getStudentPic());
    }

    /** The check-in screen on top of the study screen, or null. */
    static Fragment shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FaceCompareFragment && f.isAdded()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Runs the check-in screen that is shown: the preview surface comes up, the camera opens, the countdown
     * runs out and the camera delivers the picture; the app then compresses and posts it.
     */
    static void check(FragmentActivity a, Bitmap picture) {
        Host.waitUntil(() -> shown(a) != null && shown(a).getView() != null);
        surface(shown(a).getView());
        shoot(a, picture);
    }

    /** The system hands the preview its surface (Robolectric makes none) and tells its listener. */
    static void surface(View root) {
        TextureView preview = root.findViewById(R.id.texture_view_camera);
        preview.setSurfaceTexture(new SurfaceTexture(0));
        if (preview.getSurfaceTextureListener() != null) {
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(preview.getSurfaceTexture(), 720, 960);
        }
        Host.idle();
    }

    /** Once the camera is open the countdown shows; it runs out and the camera delivers the picture. */
    static void shoot(FragmentActivity a, Bitmap picture) {
        shoot(() -> shown(a).getView(), picture);
    }

    static void shoot(Supplier<View> root, Bitmap picture) {
        Host.waitUntil(() -> root.get().findViewById(R.id.time_layout).getVisibility() == View.VISIBLE);
        seconds(5);
        deliver(picture);
    }

    /** The camera's capture arrives: the callback CameraUtils3.takePhoto left on the image reader. */
    private static void deliver(Bitmap picture) {
        try {
            Field l = ImageReader.class.getDeclaredField("mListener");
            l.setAccessible(true);
            Object listener = l.get(CameraUtils3.imageReader);
            if (listener == null) {
                throw new AssertionError("no picture asked for");
            }
            Field cb = listener.getClass().getDeclaredField("val$onImageClick");
            cb.setAccessible(true);
            ((CameraUtils3.OnImageClick) cb.get(listener)).onImageClick(picture);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Host.idle();
    }
}
