package com.ralvotra.zkbs;

/**
 * 登录用户
 */
public class User {
    private String UserName;
    private String UserPassword;
    private String UserType;
    private String UserNum;

    public String getUserName() {
        return UserName;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public String getUserType() {
        return UserType;
    }

    public String getUserNum() {
        return UserNum;
    }
}
