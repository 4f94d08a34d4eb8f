package com.Quanerix.Colorfy;

import android.app.Application;

/**
 * The application; SvgRepository builds its database from instance.
 */
public class ColorfyApp extends Application {

    public static ColorfyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
