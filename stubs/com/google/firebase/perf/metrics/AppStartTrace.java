// Stand-in for Firebase Performance's app start trace, which no registry here serves: it records nothing.
package com.google.firebase.perf.metrics;

public final class AppStartTrace {

    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
