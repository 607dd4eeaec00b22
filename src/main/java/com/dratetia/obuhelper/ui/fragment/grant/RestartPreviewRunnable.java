/*
 * Runnable that calls startPreview on the InsideRecordFragment it was built with, at whatever time
 * its poster runs it.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

/**
 * Posted task that starts the inside page's preview.
 */
final class RestartPreviewRunnable implements Runnable
{

    final InsideRecordFragment fragment;

    RestartPreviewRunnable(InsideRecordFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.startPreview();
    }
}
