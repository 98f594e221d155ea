/*
 * Pairs a list of art types with a list of works in two serializable fields.
 */
package cn.zenmedor.app.modules.material.work.entity;

import cn.zenmedor.app.modules.main.entity.ArtType;

import java.io.Serializable;
import java.util.List;

public class WorkRoot implements Serializable {

    public List<ArtType> artTypes;
    public List<Work> posts;

}
