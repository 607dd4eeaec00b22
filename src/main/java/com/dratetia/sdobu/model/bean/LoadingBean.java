/*
 * Response whose JSON "data" object holds version details: an id, a platform, current and
 * available version numbers, a URL for the latest version, a server certificate string and an
 * upload time.
 */
package com.dratetia.sdobu.model.bean;

import com.dratetia.common.network.response.bean.BaseIResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LoadingBean extends BaseIResponse {

    @SerializedName("data")
    private UpdateData data;

    /**
     * A non-static inner class; outside code can read only version, latestVersionUrl and
     * serverCert, and the other fields appear only in toString.
     */
    public final class UpdateData {

        @SerializedName("id")
        private int id;

        @SerializedName("platform")
        private String platform;

        @SerializedName("version")
        private int version;

        @SerializedName("availableVersion")
        private int availableVersion;

        @SerializedName("latestVersionUrl")
        private String latestVersionUrl;

        @SerializedName("serverCert")
        private String serverCert;

        @SerializedName("uploadTime")
        private Date uploadTime;

        public final int getVersion() {
            return version;
        }

        public final String getLatestVersionUrl() {
            return latestVersionUrl;
        }

        public final String getServerCert() {
            return serverCert;
        }

        @Override
        public final String toString() {
            return "UpdateData{"
                    + "id=" + id
                    + ", platform='" + platform + '\''
                    + ", version=" + version
                    + ", availableVersion=" + availableVersion
                    + ", latestVersionUrl='" + latestVersionUrl + '\''
                    + ", serverCert='" + serverCert + '\''
                    + ", uploadTime=" + uploadTime
                    + '}';
        }
    }

    /**
     * Null when the response carries no "data" object, so check it before calling the UpdateData
     * getters.
     */
    public final UpdateData getData() {
        return data;
    }

}
