/*
 * Keeps pushed Activities on one process-wide stack so code can finish them from the top down.
 * push adds to the top and peek reads the top without removing it. finishActivity calls finish()
 * and drops the entry. popUntil and finishAll loop peek then finishActivity, so each pass shrinks
 * the stack by one until a stop condition holds. The stack is static and is created by the first
 * push.
 */
package com.quarero.jmc.core.app;

import android.app.Activity;

import java.util.NoSuchElementException;
import java.util.Stack;

//Activity管理，用来关闭Activity
public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    /**
     * Creation happens under the class lock so two threads cannot each build an instance; the
     * stack itself is static, so every instance would share it anyway.
     */
    public static ActivityStack getInstance() {
        synchronized (ActivityStack.class) {
            if (instance == null) {
                instance = new ActivityStack();
            }
        }
        return instance;
    }

    /**
     * 添加Activity 到堆栈
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 将某个位置的activity之前的都关闭
     * 如移除”SendForm“之前的activity
     * 传入SendForm.class
     */
    public void popUntil(Class<?> clazz) {
        // Finishes from the top until the top activity's class equals clazz exactly, so a subclass
        // does not match, and that activity stays open. If no activity of that class is on the
        // stack, every activity is finished.
        while (true) {
            Activity activity = peek();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(clazz)) {
                break;
            }
            finishActivity(activity);
        }
    }

    public Activity peek() {
        Activity activity = null;
        try {
            // An empty stack throws NoSuchElementException, which becomes a null return; the loops
            // in popUntil and finishAll use that null as their stop signal.
            activity = activityStack.lastElement();
        } catch (NoSuchElementException ex) {
            // empty stack
        }
        return activity;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0 && activity != null) {
            activity.finish();
            // remove drops the first entry equal to the activity, so a duplicate push leaves one
            // copy that a later loop pass will finish again.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        if (activityStack != null) {
            // Ends only when peek returns null, that is when the stack is empty.
            while (true) {
                Activity activity = peek();
                if (activity == null) {
                    break;
                }
                finishActivity(activity);
            }
        }
    }
}
