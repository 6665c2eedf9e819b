package com.lanverex.player.models;

/**
 * The "user_info" of the login reply. A failed login has auth 0 and no status.
 */
public class LoginModel {

    private String status;
    /** Seconds since the epoch. */
    private long exp_date;

    public String getStatus() {
        return status;
    }

    public long getExp_date() {
        return exp_date;
    }
}
