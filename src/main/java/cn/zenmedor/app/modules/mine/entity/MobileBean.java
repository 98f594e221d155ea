/*
 * Serializable pair of a mobile number and a code string.
 */
package cn.zenmedor.app.modules.mine.entity;

import java.io.Serializable;

public class MobileBean implements Serializable {
    public String mobile;
    public String code;
}
