/*
 * Posted by LoadingCardActivity.initialize with a 10 ms delay for logged-in users. Running it
 * switches the CardFlowManager singleton into GetBindObuState; the stored activity is not used.
 */
package com.dratetia.sdobu.ui.activity.loadcard;

import com.dratetia.sdobu.loadcard.flow.CardFlowManager;
import com.dratetia.sdobu.loadcard.state.impl.GetBindObuState;

final class SendQueryRunnable implements Runnable {
    final LoadingCardActivity activity;

    SendQueryRunnable(LoadingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CardFlowManager.getInstance().changeState(new GetBindObuState());
    }
}
