// A small working replacement of the rating-prompt library, which no registry here serves, written
// from its one caller. monitor() counts launches; showIfNeeded asks the user to rate the app once
// enough launches and days have passed.
package app.prompt.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class PromptDialog {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static PromptDialog instance;

    private final Context context;
    private int daysBeforePrompt, launchesBeforePrompt, remindIntervalDays;
    private boolean showLaterButton, debug;
    private OnPromptButtonClickListener listener;

    private PromptDialog(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PromptDialog with(Context context) {
        instance = new PromptDialog(context);
        return instance;
    }

    public PromptDialog setDaysBeforePrompt(int days) {
        daysBeforePrompt = days;
        return this;
    }

    public PromptDialog setLaunchesBeforePrompt(int launches) {
        launchesBeforePrompt = launches;
        return this;
    }

    public PromptDialog setRemindIntervalDays(int days) {
        remindIntervalDays = days;
        return this;
    }

    public PromptDialog setShowLaterButton(boolean show) {
        showLaterButton = show;
        return this;
    }

    public PromptDialog setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PromptDialog setOnButtonClickListener(OnPromptButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("prompt_dialog", Context.MODE_PRIVATE);
    }

    /** Counts this launch and keeps the first launch's date. */
    public void monitor() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1);
        if (!prefs.contains("first")) {
            editor.putLong("first", System.currentTimeMillis());
        }
        editor.apply();
    }

    private boolean shouldShow() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        return debug || (!prefs.getBoolean("done", false)
                && prefs.getInt("launches", 0) >= launchesBeforePrompt
                && now - prefs.getLong("first", now) >= daysBeforePrompt * DAY
                && now - prefs.getLong("later", 0) >= remindIntervalDays * DAY);
    }

    public static void showIfNeeded(final Activity activity) {
        if (instance == null || !instance.shouldShow()) {
            return;
        }
        final PromptDialog prompt = instance;
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = prompt.prefs().edit();
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    editor.putLong("later", System.currentTimeMillis());
                } else {
                    editor.putBoolean("done", true);
                }
                editor.apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                if (prompt.listener != null) {
                    prompt.listener.onPromptButtonClick(which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thank you!")
                .setPositiveButton("Rate", onClick)
                .setNegativeButton("No thanks", onClick);
        if (prompt.showLaterButton) {
            builder.setNeutralButton("Later", onClick);
        }
        builder.show();
    }
}
