package com.a.a.a.a_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a rate-this-app prompt library (not served; see README). b() counts each launch in
 * shared preferences and, from the launch set with c(n) on, asks the user to rate the app (the
 * store page of the package), to send feedback (a mail to the address set with f) or to be asked
 * later; e() adds a "never" choice, which stops the prompt for good.
 */
public class b {

    private static final String PREFS = "rate_prompt";
    private static final String LAUNCHES = "launches";
    private static final String STOPPED = "stopped";

    private final Context context;
    private final String packageName;
    private boolean neverChoice;
    private int promptLaunch = 1;
    private String email;

    public b(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public b e() {
        neverChoice = true;
        return this;
    }

    public b c(int launch) {
        promptLaunch = launch;
        return this;
    }

    public b f(String email) {
        this.email = email;
        return this;
    }

    public void b() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).apply();
        if (prefs.getBoolean(STOPPED, false) || launches < promptLaunch) {
            return;
        }
        List<String> choices = new ArrayList<>();
        choices.add("Rate");
        choices.add("Feedback");
        choices.add("Later");
        if (neverChoice) {
            choices.add("Never");
        }
        new AlertDialog.Builder(context)
                .setTitle("Enjoying the app? Please rate it.")
                .setItems(choices.toArray(new String[0]), (dialog, which) -> {
                    if (which == 0) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } else if (which == 1) {
                        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                    } else if (which == 3) {
                        prefs.edit().putBoolean(STOPPED, true).apply();
                    }
                })
                .show();
    }
}
