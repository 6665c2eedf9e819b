/*
 * Serializable holder of the device's app info. It has read-only getters for the version code,
 * sync and trial flags, expiry date and device key, plus a settable list of playlist entries. The
 * getters guard against null: getResult swaps a null list for an empty one, and getIs_protected
 * reads null as "0", so callers never see null there.
 */
package com.lanverex.player.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's app info from the vendor backend, kept in the settings: version, account state and
 * the playlists (result).
 */
public class AppInfoModel implements Serializable {

    private int versionCode;
    private int parent_synced;
    private String expiredDate;
    private int is_trial;
    private String device_key;
    /**
     * Starts empty, but setResult may store null; getResult then replaces it lazily.
     */
    private List<UrlModel> result = new ArrayList<>();

    public int getVersionCode() {
        return versionCode;
    }

    public int getParent_synced() {
        return parent_synced;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public String getDevice_key() {
        return device_key;
    }

    /**
     * Always returns a list, creating and keeping an empty one when the field is null, so items
     * added to it are kept.
     */
    public List<UrlModel> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    /**
     * A playlist of the device: its id, name, URL and whether it is PIN protected ("1").
     */
    public static class UrlModel implements Serializable {

        private String id;
        private String name;
        private String url;
        /**
         * Only "1" is meant as protected; the default and a null both read as "0".
         */
        private String is_protected = "0";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_protected() {
            return is_protected == null ? "0" : is_protected;
        }
    }
}
