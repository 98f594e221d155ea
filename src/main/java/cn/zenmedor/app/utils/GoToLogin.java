/*
 * Opens the login screen by starting LoginActivity from the given context; it keeps no state and
 * returns nothing.
 */
package cn.zenmedor.app.utils;

import android.content.Context;
import android.content.Intent;

import cn.zenmedor.app.modules.start.activity.LoginActivity;

/**
 * 打开登录页
 */
public class GoToLogin {

    public void goToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
