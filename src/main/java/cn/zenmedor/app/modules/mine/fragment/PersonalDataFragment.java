/*
 * Shows one member's personal information text, or an empty-state layout when the text is missing
 * or loading fails. getBundle reads the member id, then initData creates the presenter and
 * requests that member's data, which arrives in showPersonalData, errorData or message. When the
 * logged-in member views their own page, a publish button opens an editing screen for result, and
 * on return the data is requested again.
 */
package cn.zenmedor.app.modules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseFragmentLazy;
import cn.zenmedor.app.modules.main.entity.SimpleMember;
import cn.zenmedor.app.modules.mine.activity.PersonalDataActivity;
import cn.zenmedor.app.modules.mine.presenter.PersonalDataDescPresenter;
import cn.zenmedor.app.modules.mine.viewfeatures.PersonalDataDescView;

public class PersonalDataFragment extends BaseFragmentLazy<PersonalDataDescPresenter> implements PersonalDataDescView {

    /**
     * Request code for the editing screen, matched again in onActivityResult.
     */
    public static final int RELEASE_PERSON_DATA = 132;

    @BindView(R.id.layout_personal_empty)
    View layoutPersonalEmpty;
    @BindView(R.id.tv_personal_data)
    TextView tvPersonalData;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_publish_right)
    Button btnPublishRight;

    /**
     * Id of the member whose data is shown; 0 when no bundle was supplied.
     */
    private long memberId;

    public PersonalDataFragment() {
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        memberId = savedInstanceState == null ? 0 : savedInstanceState.getLong("memberId");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The button is only ever made visible here, for the member's own page; in every other
        // case it keeps the visibility set by the layout.
        if (member != null && member.getId() == memberId) {
            btnPublishRight.setVisibility(View.VISIBLE);
        }
        mPresenter = new PersonalDataDescPresenter(this);
        mPresenter.getPersonalInfo(memberId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    @OnClick(R.id.btn_publish_right)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(mActivity, PersonalDataActivity.class);
        startActivityForResult(intent, RELEASE_PERSON_DATA);
    }

    @Override public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showPersonalData(SimpleMember member) {
        // The parameter named member shadows the logged-in member field inside this method. A null
        // member or empty information shows the empty layout.
        if (member == null || (TextUtils.isEmpty(member.information))) {
            layoutPersonalEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutPersonalEmpty.setVisibility(View.GONE);
            tvPersonalData.setText(member.information);
        }
    }

    @Override
    public void errorData(boolean error) {
        // Shows the empty layout whatever the flag's value.
        layoutPersonalEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void message(String message) {
        super.message(message);
        // The message also goes into the empty layout's tip text.
        tvTip.setText(message);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for this request code on any result code, including a cancel.
        if (requestCode == RELEASE_PERSON_DATA) {
            if (mPresenter != null) {
                mPresenter.getPersonalInfo(memberId);
            }
        }
    }
}
