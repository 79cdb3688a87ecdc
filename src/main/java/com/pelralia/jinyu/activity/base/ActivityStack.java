/*
 * Keeps one shared record of open activities: BaseActivity pushes each one when it is created and
 * removes it when it is destroyed. The finish methods walk the record from its newest end, closing
 * activities and dropping them from it. The stack is created lazily on the first push, so readers
 * check it for null first.
 */
package com.pelralia.jinyu.activity.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理所有Activity的栈
 */
public class ActivityStack {

    /**
     * Static and created on the first push; until then the record is treated as empty.
     */
    private static Stack<Activity> activities;
    private Activity currentActivity;
    private static ActivityStack instance = null;

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 从栈中移除Activity并记录为当前Activity
     * @param activity Activity
     */
    public void setCurrentActivity(Activity activity){
        if (activity == null || activities == null) {
            return;
        }
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        currentActivity = activity;
    }

    /**
     * 从栈顶依次结束Activity，直到遇到 cls 类型的Activity
     * @param cls Class
     */
    public void finishAllExcept(Class cls){
        while (true){
            Activity act = getTopActivity();
            // When cls is null, as finishAll passes, getClass().equals(null) is false for every
            // activity. The loop then closes all of them until getTopActivity returns null.
            if(act != null && !act.getClass().equals(cls)){
                finishActivity(act);
            }else{
                break;
            }
        }
    }

    /**
     * 获取最上层Activity
     * @return Activity
     */
    public Activity getTopActivity(){
        if (activities == null || activities.empty()) {
            return null;
        }
        // lastElement is the most recently pushed activity, since pushActivity appends at the end.
        return activities.lastElement();
    }

    /**
     * 结束一个Activity
     * @param activity Activity
     */
    public void finishActivity(Activity activity){
        if(activity != null){
            activity.finish();
            // The activity is finished first and then dropped, so the next getTopActivity call in
            // finishAllExcept sees the one below it.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll(){
        finishAllExcept((Class)null);
    }

    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }
}
