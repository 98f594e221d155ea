/*
 * Holds a static helper that unwraps a Context until it reaches the Activity behind it.
 */
package cn.zenmedor.app.widget.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 播放器用的工具方法
 */
public class NiceUtil {

    private NiceUtil() {
    }

    /**
     * 从 Context（可能是包装过的）找到所在的 Activity，找不到返回 null
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // A context wrapper keeps the Activity as its base context; each recursive call removes
        // one layer until it reaches an Activity or a context that is not a wrapper.
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
