/*
 * Wraps a single Work in the field post.
 */
package cn.zenmedor.app.modules.material.work.entity;

import java.io.Serializable;

public class WorkInfo implements Serializable {

    public Work post;

}
