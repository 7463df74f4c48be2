/*
 * A lazily created singleton holding two activity lists. The first is a group that
 * finishAllActivity closes together and then empties. The second is an exit-account list, which
 * drops activities that are finishing each time a new one is added.
 */
package com.dravovan.norratix.patient.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理：
 * activityStack 收集一组连续的界面（如选择省份、城市），选完后一起关闭；
 * exitAccountActivities 收集所有基于BaseActivity的界面。
 */
public class MyActivityManager {

    private static MyActivityManager instance;

    /**
     * Keeps the order of addition and holds references until finishAllActivity clears it.
     */
    private final List<Activity> activityStack = new ArrayList<Activity>();
    private final List<Activity> exitAccountActivities = new ArrayList<Activity>();

    public static MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * 纳入activity栈内管理
     */
    public void addToActivityStack(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes every activity in the stack and empties it.
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            // Skips activities that are already finishing, so finish() is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Finished activities are dropped as new ones come in, so the list holds only live screens.
     */
    public void AddExitAccountActivity(Activity activity) {
        // Walks backwards so that remove(i) does not shift entries that still need checking.
        for (int i = exitAccountActivities.size() - 1; i >= 0; i--) {
            if (exitAccountActivities.get(i).isFinishing()) {
                exitAccountActivities.remove(i);
            }
        }
        exitAccountActivities.add(activity);
    }
}
