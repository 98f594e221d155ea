/*
 * A serializable wrapper holding a single DynamicBean in content.
 */
package cn.zenmedor.app.modules.dynamic.entity;

import java.io.Serializable;

public class DynamicDetailBean implements Serializable {
    public DynamicBean content;
}
