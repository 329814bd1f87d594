// Stand-in for the launch-tracking service, which no registry here serves: it only logs the start.
package com.launch.tracker;

import android.content.Context;
import android.util.Log;

import com.launch.tracker.config.TrackerMode;

public final class LaunchTracker {

    private static TrackerMode mode;

    public LaunchTracker(Context context) {
    }

    public static void setMode(TrackerMode trackerMode) {
        mode = trackerMode;
    }

    public static void start() {
        Log.d("LaunchTracker", "started in mode " + mode);
    }
}
