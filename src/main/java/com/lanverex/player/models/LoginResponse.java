package com.lanverex.player.models;

/**
 * The reply of player_api.php with credentials only (login).
 */
public class LoginResponse {

    private LoginModel user_info;

    public LoginModel getUser_info() {
        return user_info;
    }
}
