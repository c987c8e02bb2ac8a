/*
 * Read by PhoneApiImpl.fetchAccountStatus from the account bind-info address.
 */
package com.lorvovex.android.sdk.mix.model;

public class AccountStatus {
    // 账号是否已设置密码
    public boolean pwdSet;
}
