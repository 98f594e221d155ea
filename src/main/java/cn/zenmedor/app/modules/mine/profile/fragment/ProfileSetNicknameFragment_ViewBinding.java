/*
 * Looks up ProfileSetNicknameFragment's title text and nickname box in the fragment's view and
 * stores them in its fields; unbind clears both.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetNicknameFragment_ViewBinding implements Unbinder {
  private ProfileSetNicknameFragment target;

  @UiThread
  public ProfileSetNicknameFragment_ViewBinding(ProfileSetNicknameFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSetNicknameFragment target = this.target;
    // The target is taken and nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etNickName = null;
  }
}
