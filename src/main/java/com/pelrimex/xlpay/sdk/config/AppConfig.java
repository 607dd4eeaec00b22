/*
 * Holds SDK-wide settings as mutable static fields: storage paths, mode and state flags, a
 * hex-encoded RSA public key, a code alphabet, and base URLs for the payment servers, TMS data,
 * the APK version file and images. Values built from other fields or from system properties are
 * computed once, when the class loads.
 */
package com.pelrimex.xlpay.sdk.config;

import android.os.Environment;

import java.io.File;

public final class AppConfig
{
  public static String appDataDir = "/data/data/com.pelrimex.xlpay.sdk/";
  /**
   * Built from appDataDir when the class loads, so changing appDataDir later does not move
   * keystorePath.
   */
  public static String keystorePath = appDataDir + "keystore/" + ".keystore";
  /**
   * Read once when the class loads.
   */
  public static final File externalStorageDir = Environment.getExternalStorageDirectory();
  public static int modeFlag = 0;
  public static int stateFlag = 0;
  public static String rsaPublicKey = "3082010A0282010100ABC9C074552F9C5E03795843B9035CE3998F8CE6D98731DE45BFD4BBCE1B86C052990452005D6D58A293FE14B9464751AD80F3DF934EEAB9F95F63FB3343B46DB1F7FB21D55A4302E46D3E128D14AB26630CA60D4DDB60C0A23A5087A14A9224D287F7455C20EC4B67FADC8E9B534ACD1D07CC9BC5AEDCEF85EF82AE0F8B16019F3487B37E0F47C771638C8C77534FD37973CA0639F0F156B55102DD8821D7CB98F8580C73415D89A9B2CF9901C8D4D1000D6BDCF808A15DE1EE1DC551E91125455C7723D76523BFE13F2B05C232175C5CD2BB39290B336895F2C81355F79F4FBC322A4DB71089A1B4BF7E3CC3E83AF3E3CA6988A88F541E779842A2D2716A0B0203010001";
  public static String codeAlphabet = "abcdefghijklmnopqrstuvwxyz654321";
  /** "server.address" (host:port) points both payment server addresses at another machine, e.g. a local stand-in. */
  public static String serverBaseUrl = "http://" + System.getProperty("server.address", "203.0.113.10:8880") + "/rsademo/";
  public static String signPage = "dorsasign.jsp";
  /**
   * Reads the same system property as serverBaseUrl, so the property must be set before AppConfig
   * is first used. Both URLs end in a slash, so page names such as signPage can be appended
   * directly.
   */
  public static String mcaBaseUrl = "http://" + System.getProperty("server.address", "203.0.113.10:8880") + "/mca/";
  public static String tmsBaseUrl = "//www.vendor.example/ubui/data/tms/";
  public static String apkVersionUrl = "//www.vendor.example/apk/apkversion.xml";
  public static String imagesBaseUrl = "https://www.vendor.example/images/appsdk/";
}
