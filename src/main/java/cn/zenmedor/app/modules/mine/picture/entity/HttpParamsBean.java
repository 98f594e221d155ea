package cn.zenmedor.app.modules.mine.picture.entity;

import java.io.Serializable;

/**
 * The paging state of the works list, handed to the picture browser with the list itself.
 */
public class HttpParamsBean implements Serializable {
    private int pageNum;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
