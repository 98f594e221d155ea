/*
 * Event object holding a single changed flag, false until setChange is called.
 */
package cn.zenmedor.app.entity.event;

public class PersonDataEvent {

    private boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
