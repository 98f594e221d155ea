package cn.zenmedor.app.widget.acp;

import java.util.List;

/**
 * Result of an Acp permission request.
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
