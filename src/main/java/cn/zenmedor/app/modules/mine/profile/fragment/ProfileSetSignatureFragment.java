/*
 * Shows a signature input with a sized hint and a live character counter, and returns the typed
 * text through getSignature. The counter is updated by a text listener added in initView.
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
import cn.zenmedor.app.widget.TextWatcherCommon;

public class ProfileSetSignatureFragment extends BaseFragmentLazy {
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(R.id.et_signature)
    EditText etSignature;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_signature;
    }

    @Override
    protected void initView() {
        //设置输入框提示语的字号
        SpannableString ss = new SpannableString(getString(R.string.input_signature_hint));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etSignature.setHint(new SpannedString(ss));

        etSignature.addTextChangedListener(new TextWatcherCommon() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length after the change, so seven typed characters show "(7/20)"; the
                // listener only displays the count.
                int textLength = s.length();
                tvTextLength.setText(String.format("%s%s%s", "(", textLength, "/20)"));
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the raw text, untrimmed and possibly empty.
     */
    public String getSignature() {
        return etSignature.getText().toString();
    }
}
