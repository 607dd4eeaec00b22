/*
 * Turns the what codes posted by ObuLoadManager into server requests, on the Looper of the thread
 * that built the manager. Each case reads the manager's fields when the message is dispatched, so
 * the packet or value a request needs must already be stored before its code is posted, as
 * onReceive and the response handlers do. The matching ResponseHandler held by the manager
 * receives the answer and posts the next step.
 */
package com.dratetia.sdobu.core;

import android.os.Handler;
import android.os.Message;

import com.dratetia.sdobu.core.request.BindObuRequests;
import com.dratetia.sdobu.core.request.LoadCardRequests;

final class MessageHandler implements Handler.Callback {
    final ObuLoadManager manager;

    MessageHandler(ObuLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case GET_WATER_ID:
                // Sends cardNumber and balance; WasteQueryHandler stores the returned sessionId
                // and starts the load.
                LoadCardRequests.sendLoadWaste(manager.context, manager.token, manager.cardNumber,
                        manager.balance, manager.wasteCallback);
                break;

            case AUTHEN_STEP1:
                LoadCardRequests.sendAuthStep1(manager.context, manager.token, manager.sessionId, manager.loadRequest
                        .getAlgorithmId(), manager.loadRequest.getRandom1(), manager.authStep1Callback);
                break;
            case AUTHEN_STEP2:
                LoadCardRequests.sendAuthStep2(manager.context, manager.token, manager.sessionId,
                        manager.authStep1Data, manager.authStep2Callback);
                break;
            case AUTHEN_STEP3:
                LoadCardRequests.sendAuthStep3(manager.context, manager.token, manager.sessionId,
                        manager.authStep2Data.getToken(), manager.authStep3Callback);
                break;
            case GET_LOAD_INIT_INSTRUCTION:
                // The init, instruction and confirm requests all send authStep3Data's body, which
                // onReceive replaces on each new code36 reply.
                LoadCardRequests.sendLoadInit(manager.context, manager.token, manager.sessionId, manager.authStep3Data
                        .getBody(), manager.initLoadCallback);
                break;
            case GET_LOAD_INSTRUCTION:
                LoadCardRequests.sendLoadInstruction(manager.context, manager.token, manager.sessionId,
                        manager.authStep3Data.getBody(), manager.loadInstructionCallback);
                break;
            case CONFIRM_LOAD:
                // loadMoney is the raw string MoneyQueryHandler received, sent back unchanged.
                LoadCardRequests.sendConfirmLoadResult(manager.context, manager.token, manager.sessionId,
                        manager.authStep3Data.getBody(), manager.loadMoney, manager.confirmLoadCallback);
                break;
            case GET_LOAD_MONEY:
                LoadCardRequests.sendStrData(manager.context, manager.token, manager.cardNumber, manager.balance,
                        manager.moneyCallback);
                break;
            case TRY_BIND_OBU:
                BindObuRequests.getBoundObu(manager.context, manager.cardInfo, manager.queryBoundObuCallback);
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    /**
     * These what codes belong to this Handler only and differ from the request ids in ServerUrls;
     * for example, AUTHEN_STEP1 is 0 here and 3 there.
     */
    static final int GET_WATER_ID = 10;
    /* 圈存一下add load */
    static final int AUTHEN_STEP1 = 0;
    static final int AUTHEN_STEP2 = 1;
    static final int AUTHEN_STEP3 = 2;

    static final int TRY_BIND_OBU = 11;

    /**
     * 圈存要加上这一步
     */
    static final int GET_LOAD_INIT_INSTRUCTION = 3;
    static final int GET_LOAD_INSTRUCTION = 4;
    static final int CONFIRM_LOAD = 5;

    static final int GET_LOAD_MONEY = 6;
}
