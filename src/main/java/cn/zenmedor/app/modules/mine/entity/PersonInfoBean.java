/*
 * Serializable profile payload that pairs a member with a list of function entries.
 */
package cn.zenmedor.app.modules.mine.entity;

import cn.zenmedor.app.modules.main.entity.SimpleMember;

import java.io.Serializable;
import java.util.List;

public class PersonInfoBean implements Serializable {

    public SimpleMember member;
    public List<PersonalFunctionBean> functions;

}
