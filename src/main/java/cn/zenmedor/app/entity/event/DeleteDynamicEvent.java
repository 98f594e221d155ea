/*
 * Event object carrying a nullable Boolean delete flag through a public field and accessors.
 */
package cn.zenmedor.app.entity.event;

public class DeleteDynamicEvent {

    public Boolean isDelete;

    public Boolean getDelete() {
        return isDelete;
    }

    public void setDelete(Boolean delete) {
        isDelete = delete;
    }
}
