package cn.zenmedor.app.entity;

/**
 * Image source with its declared width and height; ossCrop and policyImage are flags callers read.
 */
public interface EntityImage {
    /**
     * get Image url
     * @return return image url
     */
    String getImageUrl();

    /**
     * get image width
     * @return image width
     */
    int getImageWidth();

    /**
     * get image height
     * @return image height
     */
    int getImageHeight();

    /**
     * oss crop
     * @return true oss crop
     */
    boolean ossCrop();

    /**
     * need policy
     * @return need policy
     */
    boolean policyImage();
}
