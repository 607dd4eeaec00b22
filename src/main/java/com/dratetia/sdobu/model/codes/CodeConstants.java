/*
 * Holds two-character string codes as public static fields that other code reads by name. The
 * fields are not final, so an assignment anywhere changes the value every reader sees. code55 and
 * code55Second hold the same text, so comparing a value against both cannot tell them apart.
 */
package com.dratetia.sdobu.model.codes;

// Two-digit message codes
public final class CodeConstants {
    public static String code60 = "60";
    public static String code64 = "64";
    public static String code62 = "62";
    public static String code63 = "63";
    public static String code50 = "50";
    public static String code51 = "51";
    public static String code52 = "52";
    public static String code53 = "53";
    public static String code54 = "54";
    public static String code55 = "55";
    public static String code56 = "56";
    public static String code06 = "06";
    public static String code46 = "46";
    public static String code26 = "26";
    public static String code36 = "36";
    public static String code05 = "05";
    public static String code15 = "15";
    public static String code25 = "25";
    public static String code35 = "35";
    public static String code45 = "45";
    public static String code55Second = "55";
    public static String code65 = "65";
}
