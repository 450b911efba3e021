package com.mivalia.movebyteptron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.csr.mesh.MeshService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: starts MainActivity, taps views, and reads what the mesh
 * stand-in was sent.
 */
final class AppDriver {
    private ActivityController<MainActivity> mController;
    MainActivity activity;

    AppDriver start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = mController.get();
        idle();
        return this;
    }

    /** Ends the activity and starts a new one, as after a restart. */
    AppDriver restart() {
        mController.pause().stop().destroy();
        return start();
    }

    /** Builds the activity and its screens again from their saved state, as a turn of the phone does. */
    AppDriver recreate() {
        mController.recreate();
        activity = mController.get();
        idle();
        return this;
    }

    /** What the Back key does while screens are on the back stack. */
    AppDriver back() {
        activity.getFragmentManager().popBackStackImmediate();
        idle();
        return this;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    AppDriver click(int id) {
        view(id).performClick();
        idle();
        return this;
    }

    Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.listcontainer);
    }

    Fragment tab() {
        return activity.getFragmentManager().findFragmentById(R.id.e1000MainContainer);
    }

    void touch(int id, int action) {
        long now = SystemClock.uptimeMillis();
        view(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idle();
    }

    /** Presses a view, holds it, and lets it go. */
    void hold(int id, int millis) {
        touch(id, MotionEvent.ACTION_DOWN);
        wait(millis);
        touch(id, MotionEvent.ACTION_UP);
    }

    /** The unit list's row that shows this name, or null. */
    View row(String name) {
        ListView list = view(R.id.b1000ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.b1000UnitName)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The packets sent through the mesh so far, as "deviceId hex bytes". */
    static List<String> sent() {
        List<String> packets = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MeshService.TAG)) {
            if (item.msg.startsWith("sendData ")) {
                packets.add(item.msg.substring("sendData ".length()));
            }
        }
        return packets;
    }

    static List<String> meshLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MeshService.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Hands the app a report from the mesh, as the library would. */
    void report(int what, int deviceId, Object obj) {
        activity.mMeshHandler.obtainMessage(what, deviceId, 0, obj).sendToTarget();
        idle();
    }
}
