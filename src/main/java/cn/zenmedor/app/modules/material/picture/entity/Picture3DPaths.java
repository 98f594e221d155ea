/*
 * Holds four lists of string paths for a 3D picture, one per angle group, passed together through
 * the constructor and stored as given without copying.
 */
package cn.zenmedor.app.modules.material.picture.entity;

import java.util.List;

public class Picture3DPaths {

    public List<String> bestAngleList;
    public List<String> psAngleList;
    public List<String> ysAngleList;
    public List<String> fsAngleList;

    public Picture3DPaths(List<String> bestAngleList, List<String> psAngleList, List<String> ysAngleList, List<String> fsAngleList) {
        this.bestAngleList = bestAngleList;
        this.psAngleList = psAngleList;
        this.ysAngleList = ysAngleList;
        this.fsAngleList = fsAngleList;
    }
}
