package cn.zenmedor.app.entity;

/**
 * Items that can be downloaded expose a URL, a title and the ossCrop flag.
 */
public interface EntityDownload {
    /**
     * get Image url
     *
     * @return return image url
     */
    String getImageUrl();

    /**
     * get title
     *
     * @return return title
     */
    String getTitle();

    /**
     * oss crop
     *
     * @return true oss crop
     */
    boolean ossCrop();
}
