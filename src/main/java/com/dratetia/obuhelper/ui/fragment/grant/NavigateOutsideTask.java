package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.core.FragmentNavigator;

/**
 * Pops the inside recording page, then opens OutsideHelpFragment as the next step.
 */
final class NavigateOutsideTask implements Runnable {

	final RecordMessageCallback callback;

	NavigateOutsideTask(RecordMessageCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		FragmentNavigator.popFragment(callback.fragment.getActivity());
		callback.fragment.replaceFragment(OutsideHelpFragment.newInstance());
	}
}
