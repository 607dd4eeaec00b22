/*
 * Maps numeric request ids to server endpoint URLs that all share BASE_URL. BASE_URL is a static
 * constant, so GlobalConfig.debugEnabled and the system property are read once, when this class is
 * first initialized, and later changes to either have no effect.
 */
package com.dratetia.sdobu.core;

import com.dratetia.common.a.GlobalConfig;

public final class ServerUrls {

    /** "server.address" (host:port) points the server at another machine, e.g. a local stand-in. */
    public final static String BASE_URL = GlobalConfig.debugEnabled
            ? "http://" + System.getProperty("server.address", "203.0.113.4") + "/OBU/ws"
            : "http://obu-server.example:19527/OBU_HENAN/ws";

    /**
     * These ids are keys for getUrl and are separate from MessageHandler's what codes, which reuse
     * some of the same names with other values.
     */
    public final static int GET_LOAD_LIMIT = 0;

    public final static int VALIDATE_CAR_CARD = 1;

    public final static int CREATE_PAY_ORDER = 2;

    public final static int AUTHEN_STEP1 = 3;

    public final static int GET_LOAD_INIT_INSTRUCTION = 4;

    public final static int GET_LOAD_INSTRUCTION = 5;

    public final static int CONFIRM_LOAD_RESULT = 6;

    public final static int CREATE_LOAD_WASTE = 7;

    public final static int GET_LOAD_MONEY = 8;

    public final static int REQUEST_TOKEN = 9;

    /**
     * Each known id appends its path to BASE_URL. An id outside these ten constants matches no
     * case, and the method returns the variable's initial value with no path.
     */
    public static String getUrl(int id) {
        String baseUrl = "";
        switch (id) {
            case GET_LOAD_LIMIT:
                baseUrl = BASE_URL + "/pay/getPayLimit";
                break;
            case REQUEST_TOKEN:
                baseUrl = BASE_URL + "/customer/login";
                break;
            case VALIDATE_CAR_CARD:
                baseUrl = BASE_URL + "/pay/validateCarAndCard";
                break;
            case CREATE_PAY_ORDER:
                baseUrl = BASE_URL + "/pay/createPayOrder";
                break;
            case CREATE_LOAD_WASTE:
                baseUrl = BASE_URL + "/loadCard/createLoadWaste";
                break;
            case CONFIRM_LOAD_RESULT:
                baseUrl = BASE_URL + "/loadCard/confirmLoadResult";
                break;
            case GET_LOAD_INIT_INSTRUCTION:
                baseUrl = BASE_URL + "/loadCard/getLoadInitialInstruction";
                break;
            case GET_LOAD_INSTRUCTION:
                baseUrl = BASE_URL + "/loadCard/getLoadInstruction";
                break;
            case GET_LOAD_MONEY:
                baseUrl = BASE_URL + "/loadCard/getLoadMoney";
                break;
            case AUTHEN_STEP1:
                // AUTHEN_STEP1 maps to the mutual-auth path; this class defines no separate ids
                // for the second and third auth steps.
                baseUrl = BASE_URL + "/loadCard/mutualAuth";
                break;
        }
        return baseUrl;
    }
}
