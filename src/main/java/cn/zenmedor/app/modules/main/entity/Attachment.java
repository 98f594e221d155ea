/*
 * Serializable record of one uploaded file: where it lives remotely and locally, its size and
 * extension, and image dimensions and duration where these apply.
 */
package cn.zenmedor.app.modules.main.entity;

import java.io.Serializable;

public class Attachment implements Serializable {
    public int id;
    public int fileType;
    public int memberId;
    public String fileName;
    public String fileRemotePath;
    public String folderName;
    public String fileLocalPath;
    public String fileExt;
    /**
     * Held as a long, so sizes over 2 GB do not overflow.
     */
    public long fileSize;
    public int isLandscape;
    public String uploadIp;
    public long uploadTime;
    public int state;
    public int sort;
    public int imageWidth;
    public int imageHeight;
    public String duration;
}
