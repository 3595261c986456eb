/*
 * Stand-in for LitePal, which no registry here serves: the application that keeps its context
 * for the data layer. Only the members that this app calls.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        // Gives null before onCreate runs here, where LitePal's getContext throws instead.
        return context;
    }
}
