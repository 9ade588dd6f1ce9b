/*
 * Process-wide holder of the current user's money value. The value is loaded from
 * SharedPreferences when the singleton is first built and written back only when saveUserInfo is
 * called.
 */
package com.ixvera.ui.base.manager;

import com.blankj.utilcode.util.SPUtils;

public class AccountManger {
    private static AccountManger instance;
    private final UserInfo userInfo = new UserInfo();

    private AccountManger() {
        // A missing key falls back to the string "0".
        userInfo.setUser_money(SPUtils.getInstance().getString("user_money", "0"));
    }

    public static synchronized AccountManger getInstance() {
        if (instance == null) {
            instance = new AccountManger();
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Calling the setter on UserInfo only changes memory; this call is what stores the value for
     * the next process start.
     */
    public void saveUserInfo() {
        SPUtils.getInstance().put("user_money", userInfo.getUser_money());
    }

    public static class UserInfo {
        private String user_money;

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }
    }
}
