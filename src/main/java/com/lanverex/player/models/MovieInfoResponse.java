package com.lanverex.player.models;

/**
 * The reply of get_vod_info.
 */
public class MovieInfoResponse {

    private Info info;

    public Info getInfo() {
        return info;
    }
}
