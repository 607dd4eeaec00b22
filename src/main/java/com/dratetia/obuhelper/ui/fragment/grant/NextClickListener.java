/*
 * Next button handler for LoginHelpFragment: logs the click, closes the help page and then shows a
 * new ConnectObuFragment.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import android.view.View;

import com.dratetia.common.b.Logger;

final class NextClickListener implements View.OnClickListener
{

    final LoginHelpFragment fragment;

    NextClickListener(LoginHelpFragment fragment)
    {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        Logger.logDebug("LoginHelpFragment", "next button click");

        LoginHelpFragment.closePage(fragment);
        fragment.showFragment(ConnectObuFragment.newInstance());
    }
}
