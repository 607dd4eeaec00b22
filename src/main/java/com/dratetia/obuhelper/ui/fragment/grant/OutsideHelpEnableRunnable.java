/*
 * Makes the outside help page's next button usable again by enabling it and making it clickable.
 * Unlike the login help handler, it takes the drawable straight from R rather than looking it up
 * by name.
 */
package com.dratetia.obuhelper.ui.fragment.grant;

import com.dratetia.obuhelper.R;

final class OutsideHelpEnableRunnable implements Runnable {
    final OutsideHelpFragment fragment;

    OutsideHelpEnableRunnable(final OutsideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.nextButton.setEnabled(true);
        this.fragment.nextButton.setClickable(true);
        this.fragment.nextButton.setBackgroundResource(R.drawable.btn_click_sdk);
    }
}
