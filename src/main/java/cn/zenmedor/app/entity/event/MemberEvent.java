/*
 * Event object whose one public field carries a Member instance.
 */
package cn.zenmedor.app.entity.event;

import cn.zenmedor.app.modules.main.entity.Member;

public class MemberEvent {

    public Member member;
}
