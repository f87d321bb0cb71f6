package com.example.administrator.hangzhoudongzhan.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.example.administrator.hangzhoudongzhan.R;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Stack;

/**
 * Activity基类
 */

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Static, so it holds every live BaseActivity across the app until onDestroy removes it.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>(); // activity 栈
    private static Stack<Activity> activeActivityStack = new Stack<Activity>(); // 活动是否存活的 activity 栈

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The status bar colour is reapplied on every setContentView call.
        super.setContentView(layoutResID);
        //设置状态栏
        setStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加 Activity 到堆栈
        activityStack.add(this);
        initVariables();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }

    @Override
    protected void onResume() {
        // Added on resume (once, as a pause without a stop resumes it again) and removed on stop,
        // so the count covers resumed and paused but not stopped activities.
        if (!activeActivityStack.contains(this)) {
            activeActivityStack.add(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        activeActivityStack.remove(this);
        super.onStop();
    }

    /**
     * 获取 Activity 堆栈中最后一个压入的 activity（栈顶 activity ），
     * 也就是最后一个压入的 activity
     */
    public static BaseActivity getTopActivity() {
        // Throws EmptyStackException when no activity is alive. The cast holds because only
        // BaseActivity pushes itself.
        return (BaseActivity) activityStack.peek();
    }

    /**
     * Activity 堆栈的大小
     */
    public static int getActivitySize() {
        return activityStack.size();
    }

    /**
     * 处于活动状态 Activity 堆栈的大小
     */
    public static int getActiveActivitySize() {
        return activeActivityStack.size();
    }

    /**
     * 结束所有activity
     */
    public static void finishAll() {
        while (!activityStack.empty()) {
            // Popped before finish, so the later onDestroy removal finds nothing to remove.
            activityStack.pop().finish();
        }
    }

    /**
     * 结束指定的 Activity 以外的所有 activity。
     *
     * @param cls activity 的类名
     */
    public static void finishAllExceptByClass(Class<? extends Activity> cls) {
        Activity exceptedActivity = null;
        // 循环处理activity  保留 cls 指定的 activity
        while (!activityStack.empty()) {
            if (activityStack.peek().getClass().equals(cls)) {
                exceptedActivity = activityStack.pop();
            } else {
                activityStack.pop().finish();
            }
        }
        // 重新入栈activity
        if (exceptedActivity != null) {
            // The kept activity goes back as the only entry on the stack.
            activityStack.push(exceptedActivity);
        }
    }

    /**
     * 结束栈顶 activity 以外的所有 activity
     */
    public void finishAllExceptCurrentActivity() {
        // Guards pop, which would throw on an empty stack. The top may be an activity other than
        // this one.
        if (getActivitySize() == 0) return;
        // 获取当前activity
        Activity currentActivity = activityStack.pop();
        // 结束所有activity
        finishAll();
        // 重新入栈activity
        activityStack.push(currentActivity);
    }

    /**
     * 通过APP确定状态栏颜色
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
    }

    /**
     * 1.初始化参数
     */
    protected abstract void initVariables();

    /**
     * 2.初始化控件
     */
    protected abstract void initViews();

    /**
     * 3.加载数据
     */
    protected abstract void loadData();
}
