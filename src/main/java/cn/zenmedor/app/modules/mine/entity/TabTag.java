package cn.zenmedor.app.modules.mine.entity;

import java.io.Serializable;

/**
 * In the sample, desc is code and name joined by an underscore, and url and extThi may be null.
 */
public class TabTag implements Serializable{


    /**
     * id : 1
     * name : 隶书
     * code : LS
     * desc : LS_隶书
     * url : null
     * extThi : null
     * sort : 0
     */

    public int id;
    public String name;
    public String code;
    public String desc;
    public String url;
    public String extThi;
    public int sort;
}
