/*
 * Static helpers that work on the host activity's support FragmentManager. One pops the back
 * stack; the other swaps the fragment shown in a container.
 */
package com.dratetia.obuhelper.core;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dratetia.common.b.Logger;
import com.dratetia.obuhelper.ui.fragment.BaseFragment;

/**
 * 页面管理器 - 负责Fragment的操作，包括页面堆栈操作/页面替换
 */
public final class FragmentNavigator {
    /**
     * 弹出Fragment堆栈
     * @param activity 宿主Activity
     */
    public static void popFragment(FragmentActivity activity) {
        Logger.logDebug("AppHelper", "popFragment");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // popBackStack runs asynchronously and only undoes transactions that were added to the
        // back stack. replaceFragment never adds its transaction, so this call does not reverse a
        // replace.
        fragmentManager.popBackStack();
    }

    /**
     * 替换fragment
     * @param activity     宿主Activity
     * @param id           容器ID
     * @param fragment     需要替换的Fragment内容
     */
    public static void replaceFragment(FragmentActivity activity, int id, BaseFragment fragment) {
        Logger.logDebug("AppHelper", "replaceFragment");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        // commitAllowingStateLoss lets the swap happen after the activity has saved its state
        // instead of throwing. The change may then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
