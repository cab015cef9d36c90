package com.quarero.jmc.core.model.entity;

/**
 * A user entry of the user list: id, login name and avatar address.
 */
public class User {

    private int id;

    private String login;

    private String avatarUrl;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
