/*
 * Keeps app-wide state in static fields shared by every screen: channel, movie and series lists,
 * the catch-up channel name, the last active time, the activation key and the version name. Three
 * recent-item lists belong to the application object itself, so they are reached through
 * getInstance(). onCreate stores the running application in instance.
 */
package com.lanverex.player.apps;

import android.app.Application;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TivimateApp extends Application {
    public static TivimateApp instance;
    public static ArrayList channelList = new ArrayList<>();

    public static String catchUpChannelName;
    public static long lastActiveTime;
    public static ArrayList movieList = new ArrayList<>();
    /**
     * The VOD categories: the same list object as movieList.
     */
    public static ArrayList categoryList = movieList;
    /**
     * The key sent with the activation request. No key is made, so it stays null.
     */
    public static String appKey;
    public static String versionName = "1.0";
    public ArrayList recentList = new ArrayList<>();
    public ArrayList recentMovieList = new ArrayList<>();
    public ArrayList recentSeriesList = new ArrayList<>();
    public static ArrayList seriesList = new ArrayList<>();

    /**
     * Returns the object stored by onCreate; if called while instance is still null, it creates
     * and stores a new object.
     */
    public static TivimateApp getInstance() {
        if (instance == null) {
            instance = new TivimateApp();
        }
        return instance;
    }

    /**
     * Asks the package manager for this app's own package and copies its versionName over the
     * "1.0" default.
     */
    public final void loadVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = packageInfo.versionName;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
