/*
 * Keeps a static list of open activities, oldest first, so that any code can close them without
 * holding a reference to each one. Activities register through the singleton's push (add and
 * addActivity do the same) and leave through remove. The closing methods are static and work on
 * the same list. They call finish and drop the activity from the list at once, without waiting for
 * it to be destroyed.
 */
package com.miraro.smarthome.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first. Screens add themselves when created and leave when destroyed.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private static final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        // contains compares with equals, which Activity does not override, so pushing the same
        // screen twice keeps only one entry.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void add(Activity activity) {
        push(activity);
    }

    public void addActivity(Activity activity) {
        push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        remove(activity);
    }

    /** Closes every open screen. */
    public static void finishAll() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }

    /** Closes the open screens of the given class. */
    public static void finishAll(Class<?> cls) {
        finishActivity(cls);
    }

    /** Closes the open screens that are of the given class or extend it. */
    public static void finishActivity(Class<?> cls) {
        // Loops over a copy because matching activities are removed from the list inside the loop,
        // and removing from the list being iterated would throw ConcurrentModificationException.
        for (Activity a : new ArrayList<>(activities)) {
            if (cls.isInstance(a)) {
                a.finish();
                activities.remove(a);
            }
        }
    }

    /** Closes the newest screen. */
    public static void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            // The last element is the newest because push appends.
            activities.remove(activities.size() - 1).finish();
        }
    }

    /**
     * Closes every open screen (log out calls it right after starting the login screen, which is not open yet,
     * so the screens of the session all close and only the login screen remains).
     */
    public static void clearActivities() {
        finishAll();
    }

    /** Leaves the app: every screen is closed; the process itself is left to the system. */
    public static void exitApp() {
        finishAll();
    }
}
