/*
 * Shows a nickname input whose hint is drawn at the text_15 dimension size and returns the typed
 * text through getNickName.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;

public class ProfileSetNicknameFragment extends BaseFragmentLazy {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_nickname;
    }

    @Override
    protected void initView() {
        //设置输入框提示语的字号
        SpannableString ss = new SpannableString(getString(R.string.input_nickname_hint));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString makes an immutable copy, so later changes to ss do not reach the hint.
        etNickName.setHint(new SpannedString(ss));
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the raw text, untrimmed and possibly empty, so callers must handle blank input.
     */
    public String getNickName() {
        return etNickName.getText().toString();
    }
}
