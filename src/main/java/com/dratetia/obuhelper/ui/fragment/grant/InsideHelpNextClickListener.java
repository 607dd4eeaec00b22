/*
 * Next button: it pops the help screen, then shows a new InsideRecordFragment through
 * replaceFragment, called on the fragment that was just popped.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.obuhelper.core.FragmentNavigator;

/**
 * 下一步-点击侦听器
 */
final class InsideHelpNextClickListener implements View.OnClickListener {
    final InsideHelpFragment fragment;

    InsideHelpNextClickListener(InsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    	FragmentNavigator.popFragment(fragment.getActivity());
    	fragment.replaceFragment(InsideRecordFragment.newInstance());
    }
}
