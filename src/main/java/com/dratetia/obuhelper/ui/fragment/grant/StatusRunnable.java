/*
 * Starts InsideRecordFragment's timerBack view whenever it runs; the fragment reference is its
 * only state.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

final class StatusRunnable implements Runnable
{

    final InsideRecordFragment fragment;

    StatusRunnable(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.timerBack.start();
    }
}
