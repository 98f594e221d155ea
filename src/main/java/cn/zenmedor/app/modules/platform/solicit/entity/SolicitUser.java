/*
 * Carries only the user id returned from the login.
 */
package cn.zenmedor.app.modules.platform.solicit.entity;

import java.io.Serializable;

/**
 * 试墨会登录用户结果
 */
public class SolicitUser implements Serializable {
    public int user_id;
}
