/*
 * Runnable posted by GetServerRandomState that sends the sendAuthStep1 request, reading context,
 * card type and message from CardFlowManager when it runs. In this call data goes before
 * obuRandom, the reverse of the constructor order of GetServerRandomState.
 */
package com.dratetia.sdobu.loadcard.state2;

import com.dratetia.sdobu.core.request.LoadCardRequests;
import com.dratetia.sdobu.loadcard.flow.CardFlowManager;

final class ServerRandomTask
        implements Runnable
{
    final GetServerRandomState owner;

    ServerRandomTask(GetServerRandomState serverRandomState)
    {
        owner = serverRandomState;
    }

    @Override
    public final void run()
    {
        LoadCardRequests.sendAuthStep1(CardFlowManager.getInstance().getContext(), CardFlowManager.getInstance().getCardType(), CardFlowManager.getInstance().getMessage(), owner.data, owner.obuRandom, owner.serverCallback);
    }
}
