/*
 * Event object carrying a nullable Boolean thumbs flag through a public field and accessors.
 */
package cn.zenmedor.app.entity.event;

public class ThumbsEvent {

    public Boolean isThumbs;

    public Boolean getThumbs() {
        return isThumbs;
    }

    public void setThumbs(Boolean thumbs) {
        isThumbs = thumbs;
    }

}
