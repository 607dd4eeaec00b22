/*
 * Gathers a one-line description of the device: API level, model, Android release, phone type,
 * network type, and the sizes of external storage and the data directory. The constructor builds
 * the string once, and getInfo reads it back. Two further methods report an IP address, one from
 * the Wi-Fi connection (switching Wi-Fi on if it is off) and one from the first non-loopback
 * address of any network interface.
 */
package com.dratetia.sdobu.core.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {
    /**
     * Null when the constructor receives no TelephonyManager, because it returns before building
     * the string.
     */
    private String info;

    public DeviceInfo(TelephonyManager manager, Context context) {
        if (manager == null) {
            return;
        }

        //获取网络类型
        String networkType = null;
        // A network type with no case here leaves networkType null, and it is then appended as the
        // text "null".
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkType = "1XRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkType = "EVDO05";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType = "EVDOA6";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkType = "UNKNOWN";
                break;
        }

        //获取手机类型
        String phoneType = null;
        // As with the network type, an unmatched phone type stays null and is appended as "null".
        switch (manager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_CDMA:
                phoneType = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                phoneType = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_NONE:
                phoneType = "NONE";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                phoneType = "SIP";
                break;
        }

        // Build.VERSION.SDK holds the API level as a string, such as "19".
        String deviceType = Build.VERSION.SDK;
        String versionModel = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;

        //SDCARD信息
        //获取SDCard状态
        File sdcard = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(sdcard.getPath());
        // These are longs so that block count times block size is multiplied in 64 bits; 4096-byte
        // blocks times 2,000,000 blocks gives 8,192,000,000 bytes, which is beyond the int range.
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availCount = statFs.getAvailableBlocks();
        //SDCard信息
        //获取SDCard总容量
        String total = Formatter.formatFileSize(context, blockCount * blockSize);
        //获取SDCard可用容量
        String avail = Formatter.formatFileSize(context, availCount * blockSize);

        // A second reading of the same external storage directory; only its available size,
        // SDCardAvails, reaches the info string, while the total comes from the first reading.
        File SDCardPaths = Environment.getExternalStorageDirectory();
        StatFs SDCardStat = new StatFs(SDCardPaths.getPath());
        long SDCardblockSize = SDCardStat.getBlockSize();
        long SDCardblockCounts = SDCardStat.getBlockCount();
        long SDCardblockCs = SDCardStat.getAvailableBlocks();
        String SDCardTotals = Formatter.formatFileSize(context, SDCardblockSize * SDCardblockCounts);
        String SDCardAvails = Formatter.formatFileSize(context, SDCardblockCs * SDCardblockSize);

        //手机内存
        //获取手机状态
        File phonePath = Environment.getDataDirectory();
        // Internal storage is measured on the data directory; from this reading only the total,
        // phoneTotal, reaches the info string.
        StatFs phoneStat = new StatFs(phonePath.getPath());
        long phoneblockSize = phoneStat.getBlockSize();
        long phoneblockCount = phoneStat.getBlockCount();
        long phoneAvailCount = phoneStat.getAvailableBlocks();
        //获取手机总内存
        String phoneTotal = Formatter.formatFileSize(context, phoneblockSize * phoneblockCount);
        //获取手机可用内存
        String PhoneAvail = Formatter.formatFileSize(context, phoneAvailCount * phoneblockSize);

        //手机内存信息
        //获取手机信息内存
        File phonePathd = Environment.getDataDirectory();
        // A second reading of the data directory supplies the available size, PhoneAvaild, that is
        // used in the result.
        StatFs phoneStatd = new StatFs(phonePathd.getPath());
        long phoneblockSized = phoneStatd.getBlockSize();
        long phoneblockCountd = phoneStatd.getBlockCount();
        long phoneAvailCountd = phoneStatd.getAvailableBlocks();
        //获取手机总内存
        String phoneTotald = Formatter
                .formatFileSize(context, phoneblockCountd * phoneblockSized);
        //获取手机可用内存
        String PhoneAvaild = Formatter
                .formatFileSize(context, phoneAvailCountd * phoneblockSized);

        // The concatenation order fixes the output, e.g. "sdk:19, product.model:..., android:...,
        // version.release:GSM, NETWORK:UMTS, ..."; the phone type is written under the
        // version.release label.
        info = "sdk:" + deviceType + ", product.model:" + versionModel + ", android:"
                + androidVersion + ", version.release:" + phoneType + ", NETWORK:" + networkType
                + ", sdTotal:" + total + ", sdAvail" + SDCardAvails + ", phoneTotal" + phoneTotal
                + ", phoneAvail" + PhoneAvaild;
    }

    public final String getInfo() {
        return info;
    }

    public final String getWifiIpAddress(Activity context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            wifi.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // The integer keeps the first octet in its lowest byte, so 0x0100A8C0 gives 192.168.0.1.
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
        return ip;
    }

    /**
     * Walks every interface and its addresses and returns the first address that is not loopback,
     * which may be IPv4 or IPv6. Returns null when none is found or when listing the interfaces
     * throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.toString();
        }
        return null;
    }
}
