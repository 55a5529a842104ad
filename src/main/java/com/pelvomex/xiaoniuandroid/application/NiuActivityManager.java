/*
 * Keeps the app's open activities in a stack and finishes them by class, all except one class, or
 * all at once. Every removal goes through the private finish(). It drops the activity from the
 * stack and finishes it unless it is already finishing.
 */
package com.pelvomex.xiaoniuandroid.application;

import android.app.Activity;

import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of the app's open activities.
 */
public class NiuActivityManager {
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /** 添加Activity到堆栈 */
    public void pushActivity(Activity activity) {
        // Removing first keeps each activity in the stack only once and moves a re-pushed one to
        // the top.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    /** 结束指定类的Activity */
    public void popActivity(Class<?> cls) {
        // Loops over a copy because finish() removes entries from the stack during the loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /** 结束所有Activity */
    public void popAllActivity() {
        // Passing null finishes every activity, since no activity's class equals null.
        popAllActivityExceptOne(null);
    }

    /** 结束除指定类以外的所有Activity */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /** 结束启动页以外的所有Activity */
    public void popSplashOtherRemoveActivity() {
        popAllActivityExceptOne(SplashScreenActivity.class);
    }

    /** 退出应用 */
    public void AppExit() {
        popAllActivity();
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        // An activity already finishing is only dropped from the stack, so it is not finished a
        // second time.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
