/*
 * Lets the logged-in member type a personal-profile text and submit it through
 * PersonalCommitDataPresenter. initView sets the title and a live character counter, and initData
 * creates the presenter. A click on ll_next checks the member and the text, then calls
 * setInformation with the trimmed text and the member's id. The presenter answers through
 * showLoading and upDateFinish, which re-enable the button, toast the message and, on success,
 * finish with RESULT_OK so the caller can react.
 */
package cn.zenmedor.app.modules.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.mine.presenter.PersonalCommitDataPresenter;
import cn.zenmedor.app.modules.mine.profile.viewfeatures.MinePersonalDataView;
import cn.zenmedor.app.widget.TextWatcherCommon;

/**
 * Edits the logged-in member's personal data text (tab 个人资料) and publishes it.
 */
public class PersonalDataActivity extends BaseCompatActivity<PersonalCommitDataPresenter> implements MinePersonalDataView {
    @BindView(R.id.ib_close)
    ImageView ibClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loading_progress)
    ProgressBar loadingProgress;
    @BindView(R.id.bt_release)
    TextView btRelease;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(R.id.et_personal_data)
    EditText etPersonalData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText(R.string.personal_data);
        // The counter shows the raw, untrimmed length, so "  ab " counts 5 even though only "ab"
        // would be sent.
        etPersonalData.addTextChangedListener(new TextWatcherCommon() {
            @Override
            public void afterTextChanged(Editable s) {
                tvTextLength.setText(String.valueOf(s.length()));
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new PersonalCommitDataPresenter(this);
    }

    @OnClick({R.id.ib_close, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.ll_next:
                // Trimming first means a text of only spaces counts as empty and shows the hint
                // instead of being sent.
                String text = etPersonalData.getText().toString().trim();
                // A missing member is sent to login before the text is checked at all.
                if (member == null) {
                    goToLogin();
                } else if (TextUtils.isEmpty(text)) {
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    mPresenter.setInformation(text, (int) member.getId());
                }
                break;
        }
    }

    @Override
    public void showLoading(boolean isShow) {
        loadingProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Disabling ll_next while loading keeps a second tap from starting another submission
        // during the same request.
        llNext.setEnabled(!isShow);
    }

    @Override
    public void upDateFinish(boolean isSuccess, String msg) {
        // Loading is cleared on both outcomes, but only success closes the page, so after a
        // failure the typed text stays for another try.
        showLoading(false);
        showToast(msg);
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
