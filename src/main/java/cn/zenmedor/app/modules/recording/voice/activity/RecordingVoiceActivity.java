/*
 * Activity built on BaseCompatActivity whose constructor, view setup and data setup hooks have
 * empty bodies, and whose layout id hook returns 0.
 */
package cn.zenmedor.app.modules.recording.voice.activity;

import android.os.Bundle;

import cn.zenmedor.app.base.BaseCompatActivity;

public class RecordingVoiceActivity extends BaseCompatActivity {

    public RecordingVoiceActivity() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
