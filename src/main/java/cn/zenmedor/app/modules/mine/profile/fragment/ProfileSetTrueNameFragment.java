/*
 * Lets the user edit the logged-in member's real name. The text field gets a placeholder drawn at
 * a fixed size in initView, and initData fills it from the locally stored login member.
 * getTrueName hands the field's current text to whichever host reads it.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import butterknife.BindView;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.main.entity.Member;

public class ProfileSetTrueNameFragment extends BaseFragmentLazy {
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    Member mMember;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_profile_set_true_name;
    }

    @Override
    protected void initView() {
        //占位符
        SpannableString ss = new SpannableString(getString(R.string.input_true_name_hint));
        // getDimension returns pixels, so the span is built with dip set to false. Covering the
        // whole hint sizes the placeholder separately from the typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_15), false);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etTrueName.setHint(new SpannedString(ss));
    }

    @Override
    protected void initData() {
        mMember = MemberDaoHelper.queryLoginMember();
        // An empty or null stored name leaves the field blank, so the placeholder stays visible.
        if (!TextUtils.isEmpty(mMember.getTrueName())) {
            etTrueName.setText(mMember.getTrueName());
        }
    }


    /**
     * Reads the live field text, so unsaved edits are included and no trimming is applied.
     */
    public String getTrueName() {
        return etTrueName.getText().toString();
    }
}
