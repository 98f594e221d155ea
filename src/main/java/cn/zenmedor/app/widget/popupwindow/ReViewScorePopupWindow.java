/*
 * Bottom-anchored, full-width dialog for entering a score. The confirm button parses the text
 * field, rejects anything outside 0 to 100, hands a valid score to the OnPopupwindowSuer listener
 * and closes; setScore prefills the field. The listener must be set before confirm is pressed,
 * since it is called without a null check.
 */
package cn.zenmedor.app.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenmedor.app.R;
import cn.zenmedor.app.utils.DensityUtil;

public class ReViewScorePopupWindow extends Dialog {
	private Context mContext;
	OnPopupwindowSuer onPopupwindowSuer;
	EditText popupwindow_score_input_ed;
	public ReViewScorePopupWindow(Context context) {
		super(context, R.style.shadowDialog);
		mContext=context;
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_reviewscore, null);
		initView(view);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(view);
		this.setCancelable(true);

		//设置弹窗宽高
		int dialogWidth = DensityUtil.getDisplayWidthPixels();//设置宽度为屏幕的宽度
		int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Without window attributes the constructor stops here, leaving the default size and
		// placement.
		if (lp == null) {
			return;
		}
		// Pan mode shifts the window up for the keyboard instead of resizing it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
		lp.width = dialogWidth;
		lp.height = dialogHeight;
		getWindow().setAttributes(lp);
	}

	private void initView(View view) {
		ImageView popupwindow_clese_img=(ImageView)view.findViewById(R.id.popupwindow_clese_img);
		popupwindow_clese_img.setOnClickListener(v -> dismiss());
		popupwindow_score_input_ed=(EditText)view.findViewById(R.id.popupwindow_score_input_ed);
		TextView popupwindow_score_sure_tv=(TextView)view.findViewById(R.id.popupwindow_score_sure_tv);
		popupwindow_score_sure_tv.setOnClickListener(v -> {
			int score;
			try {
				// Integer.valueOf throws on empty text, non-digits or values past int range, e.g.
				// "" or "12a"; a leading minus parses and is caught by the check below.
				score = Integer.valueOf(popupwindow_score_input_ed.getText().toString());
			} catch (NumberFormatException e) {
				// 输入为空或不是数字时不提交
				return;
			}
			// Accepted range is 0 to 100 inclusive; the dialog stays open on rejection.
			if(score>100){
				Toast.makeText(mContext, "评分不能超过100", Toast.LENGTH_LONG).show();
				return;
			}
			if(score<0){
				Toast.makeText(mContext, "评分不能小于0", Toast.LENGTH_LONG).show();
				return;
			}
			onPopupwindowSuer.back_score(score);
			dismiss();
		});
	}
	public void setOnPopupwindowSuer(OnPopupwindowSuer onPopupwindowSuer){
		this.onPopupwindowSuer=onPopupwindowSuer;
	}
	public interface OnPopupwindowSuer{
		void back_score(int pos);
	}
	public void setScore(String score) {
		if (popupwindow_score_input_ed != null) {
			popupwindow_score_input_ed.setText(score);
		}
	}
	public void showDialog() {
		if (!isShowing()) {
			this.show();
		}
	}

}
