/*
 * Static entry points for the card-load server calls. Each method builds one request around a
 * fresh response object of the matching type and executes it, and the answer reaches the caller
 * only through the ResponseHandler. Arguments are passed by position, so several parameters land
 * in request fields with other names.
 */
package com.dratetia.sdobu.core.request;

import android.content.Context;

import com.dratetia.common.network.response.callback.ResponseHandler;
import com.dratetia.common.network.response.bean.StrDataIResponse;
import com.dratetia.sdobu.model.codes.packet.KeyExchangePacket;
import com.dratetia.sdobu.model.loadcard.response.AutStep2IResponse;
import com.dratetia.sdobu.model.loadcard.response.AutStep3IResponse;
import com.dratetia.sdobu.model.loadcard.response.AuteStep1IResponse;
import com.dratetia.sdobu.model.loadcard.response.ConfirmLoadResultIResponse;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInitIResponse;
import com.dratetia.sdobu.model.loadcard.response.GetLoadInstructionIResponse;
import com.dratetia.sdobu.model.loadcard.response.LoadWasteIResponse;
import com.dratetia.sdobu.model.request.ApiRequest;

public final class LoadCardRequests {

    /**
     * pacId becomes the token, cmdType the algorithmId and cmdData the random1 field of
     * AuthStep1Request.
     */
    public static void sendAuthStep1(Context context, String pacId, String sessionId, String cmdType, String cmdData, ResponseHandler callback) {

        ApiRequest request = new AuthStep1Request(context, 3, new AuteStep1IResponse(), callback,
                pacId, sessionId, cmdType, cmdData);

        request.execute();
    }

    /**
     * pacId becomes the token, and the KeyExchangePacket supplies clientCertNum,
     * encryptedMasterKey and randomSign.
     */
    public static void sendAuthStep2(Context context, String pacId, String sessionId, KeyExchangePacket keyExchangePacket, ResponseHandler callback) {

        ApiRequest request = new AuthStep2Request(context, 3, new AutStep2IResponse(), callback,
                pacId, sessionId, keyExchangePacket);

        request.execute();
    }

    /**
     * Sends the client HMAC as step 3, with pacId again serving as the token.
     */
    public static void sendAuthStep3(Context context, String pacId, String sessionId, String clientHmacFromClient, ResponseHandler callback) {

        ApiRequest request = new AuthStep3Request(context, 3, new AutStep3IResponse(), callback,
                pacId, sessionId, clientHmacFromClient);

        request.execute();
    }

    /**
     * data is sent as instructionResps to GET_LOAD_INIT_INSTRUCTION. The reply type,
     * GetLoadInitIResponse, is the one LoadInitCallback casts to.
     */
    public static void sendLoadInit(Context context, String pacid, String sessionId, String data, ResponseHandler callback) {
        ApiRequest request = new LoadInitRequest(context, 4, new GetLoadInitIResponse(), callback,
                pacid, sessionId, data);

        request.execute();
    }

    /**
     * balance goes out unchanged as a string alongside the instruction responses.
     */
    public static void sendConfirmLoadResult(Context context, String pacId, String sessionId, String instructionResps, String balance, ResponseHandler callback) {
        ApiRequest request = new ConfirmLoadRequest(context, 6, new ConfirmLoadResultIResponse(),
                callback, pacId, sessionId, instructionResps, balance);
        request.execute();
    }

    public static void sendLoadInstruction(Context context, String pacid, String sessionId, String data, ResponseHandler callback) {

        ApiRequest request = new LoadInstructionRequest(context, 5, new GetLoadInstructionIResponse(), callback,
                pacid, sessionId, data);

        request.execute();
    }

    /**
     * The positional mapping puts sessionId into the cardNo field of LoadWasteRequest and data
     * into its balance field.
     */
    public static void sendLoadWaste(Context context, String pacid, String sessionId, String data, ResponseHandler callback) {

        ApiRequest request = new LoadWasteRequest(context, 7, new LoadWasteIResponse(), callback,
                pacid, sessionId, data);

        request.execute();
    }

    /**
     * Uses the same positional mapping as sendLoadWaste: sessionId becomes cardNo and data becomes
     * balance, posted to GET_LOAD_MONEY.
     */
    public static void sendStrData(Context context, String pacid, String sessionId, String data, ResponseHandler callback) {

        ApiRequest request = new StrDataRequest(context, 8, new StrDataIResponse(), callback,
                pacid, sessionId, data);

        request.execute();
    }

}
