package cn.zenmedor.app.modules.im.config;

import android.os.Environment;

import cn.zenmedor.app.app.App;

import com.tencent.imsdk.TIMLogLevel;

public class IMChatConfig {
    public static final int IM_APP_ID = 1400058694;
    public static final String TEST_USERSIG = "YOUR_TEST_USERSIG";
    public static final String TEST_USERSIG2 = "YOUR_TEST_USERSIG2";
    public static final String TEST_USERSIG3 = "YOUR_TEST_USERSIG3";

    public static final TIMLogLevel LOG_LEVEL = TIMLogLevel.ERROR;
    /**
     * This is built when the class loads, so App.getInstance() must already return the application
     * before this class is first used.
     */
    public static final String LOG_PATH = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/zenmedor_imsdklogs/";
    public static final boolean ENABLE_LOG_PRINT = true;
    public static final boolean ENABLE_CRASH_REPORT = false;

    public static final int TIM_FRIEND = 1;//IM的好友
    public static final int SYSTEM_FRIEND = 2;//添加的非IM好友

    /**
     * These search targets reuse the values 1 and 2, just as the friend types above do.
     */
    public static final int SEARCH_FRIEND = 1;
    public static final int SEARCH_GROUP = 2;

    public static final String TEST_IDENTIFIER = "10010235";
    public static final String TEST_IDENTIFIER2 = "10010449";
    public static final String TEST_IDENTIFIER3 = "10013230";
}
