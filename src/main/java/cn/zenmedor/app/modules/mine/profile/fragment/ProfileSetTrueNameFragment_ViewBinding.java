/*
 * Connects the fragment's etTrueName field to the view with id et_true_name inside the given root
 * view, and clears that reference again on unbind.
 */
package cn.zenmedor.app.modules.mine.profile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenmedor.app.R;

public class ProfileSetTrueNameFragment_ViewBinding implements Unbinder {
  private ProfileSetTrueNameFragment target;

  @UiThread
  public ProfileSetTrueNameFragment_ViewBinding(ProfileSetTrueNameFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EditText, and names the field in the
    // message.
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSetTrueNameFragment target = this.target;
    // Because target is nulled below, a second unbind fails at once instead of repeating the
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTrueName = null;
  }
}
