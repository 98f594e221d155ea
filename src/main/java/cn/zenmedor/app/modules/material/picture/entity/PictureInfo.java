/*
 * Wraps a single Picture under the field post; it is serializable along with it.
 */
package cn.zenmedor.app.modules.material.picture.entity;

import java.io.Serializable;

public class PictureInfo implements Serializable {


    public Picture post;
}
