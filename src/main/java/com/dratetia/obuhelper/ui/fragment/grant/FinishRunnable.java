package com.dratetia.obuhelper.ui.fragment.grant;

/**
 * Posted task that starts the inside page's preview.
 */
final class FinishRunnable implements Runnable
{

    final InsideRecordFragment fragment;

    FinishRunnable(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.startPreview();
    }
}
