/*
 * When run, this Runnable replaces ConnectObuFragment's content with a fresh InsideHelpFragment
 * instance.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class ConnectObuTask implements Runnable {
	final ConnectObuFragment connectFragment;

	ConnectObuTask(ConnectObuFragment fragment) {
		connectFragment = fragment;
	}

	@Override
	public final void run() {
		connectFragment.replaceFragment(InsideHelpFragment
				.newInstance());
	}
}
