/*
 * Serializable holder for the old password, phone number and code that password fragments pass
 * through their host activity.
 */
package cn.zenmedor.app.modules.account.entity;

import java.io.Serializable;

public class AccountEntity implements Serializable {

    public String oldPassword;

    public String phone;

    public String code;
}
