/*
 * Serializable link between a member and a level id, with two long time fields.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class MemberLevel implements Serializable {
    public int memberId;
    public int levelId;
    public long expresTime;
    public long puaseTime;
}
