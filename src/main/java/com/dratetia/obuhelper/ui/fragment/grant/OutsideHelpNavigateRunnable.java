package com.dratetia.obuhelper.ui.fragment.grant;

final class OutsideHelpNavigateRunnable implements Runnable {
    final OutsideHelpFragment fragment;

    OutsideHelpNavigateRunnable(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // closePageOnRemoved runs on the fragment before it is replaced by the inside record screen.
        OutsideHelpFragment.closePageOnRemoved(this.fragment);
        this.fragment.replaceFragment(InsideRecordFragment.newInstance());
    }
}
