/*
 * Runs a full-screen viewer that simulates a 3D object by switching between local image files.
 * initData asks the presenter for the Picture3DPaths of the intent's id, and updateProgress shows
 * progress text while the presenter works. showPicture3DPaths stores three angle lists plus a
 * best-angle list. Horizontal drags step through the current list with wrap-around, vertical drags
 * move between the lists in the order FS, PS, YS, and the best-angle popup jumps straight to a
 * chosen frame. Every path ends in setImage2ImageView, which loads the path at
 * currentAngleList[currentItem].
 */
package cn.zenmedor.app.modules.material.picture.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.material.picture.adapter.ImagePathAdapter;
import cn.zenmedor.app.modules.material.picture.entity.Picture3DPaths;
import cn.zenmedor.app.modules.material.picture.presenter.Picture3DPreviewPresenter;
import cn.zenmedor.app.modules.material.picture.viewfeatures.Picture3DPreviewView;
import cn.zenmedor.app.modules.material.picture.widget.APhotoView;
import cn.zenmedor.app.utils.DensityUtil;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import java.util.List;

public class Picture3DPreviewActivity extends BaseCompatActivity<Picture3DPreviewPresenter> implements Picture3DPreviewView, APhotoView.OnActionDownListener {
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.group_progress)
    Group groupProgress;
    @BindView(R.id.photo_view)
    APhotoView photoView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * currentAngle, currentAngleList and currentItem together identify the frame on screen, and
     * currentItem is an index into currentAngleList.
     */
    Angle currentAngle = Angle.PS;
    int currentItem = 0;

    List<String> psAngleList;
    List<String> ysAngleList;
    List<String> fsAngleList;
    List<String> bestAngleList;
    List<String> currentAngleList;

    ImagePathAdapter bestAngleAdapter;

    int id;

    PopupWindow bestAnglePopup;

    @Override
    protected void init(Bundle savedInstanceState) {
        // 隐藏Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title feature and fullscreen flag are applied before super.init, because
        // requestWindowFeature must run before any content view is set.
        super.init(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        photoView.setOnActionDownListener(this);

        View bestAngleView = View.inflate(this, R.layout.layout_picture_3d_best_angle, null);
        RecyclerView recyclerView = bestAngleView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 20, true));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        bestAngleAdapter = new ImagePathAdapter(null);
        bestAngleAdapter.setOnItemClickListener((adapter, view, position) -> {
            String s = bestAngleAdapter.getItem(position);
            if (s == null) {
                return;
            }
            // The tapped path is searched in PS, then FS, then YS, and the first list that
            // contains it becomes current at that path's index. If no list contains it, the state
            // is unchanged and the current frame is simply reloaded.
            if (psAngleList != null && psAngleList.size() > 0 && psAngleList.contains(s)) {
                currentAngleList = psAngleList;
                currentAngle = Angle.PS;
                currentItem = psAngleList.indexOf(s);
            } else if (fsAngleList != null && fsAngleList.size() > 0 && fsAngleList.contains(s)) {
                currentAngleList = fsAngleList;
                currentAngle = Angle.FS;
                currentItem = fsAngleList.indexOf(s);
            } else if (ysAngleList != null && ysAngleList.size() > 0 && ysAngleList.contains(s)) {
                currentAngleList = ysAngleList;
                currentAngle = Angle.YS;
                currentItem = ysAngleList.indexOf(s);
            }
            setImage2ImageView();
        });
        recyclerView.setAdapter(bestAngleAdapter);

        // The popup is 70% of the screen width and focusable. The empty bitmap background together
        // with outside touch lets a tap outside the popup dismiss it.
        bestAnglePopup = new PopupWindow(bestAngleView, (int) (DensityUtil.getDisplayWidthPixels() * 0.7f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bestAnglePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        bestAnglePopup.setTouchable(true);
        bestAnglePopup.setOutsideTouchable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_3d_preview;
    }

    @Override
    protected boolean touchHideKeyBoard() {
        return false;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initData() {
        // id defaults to 0 when the intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        mPresenter = new Picture3DPreviewPresenter(this);
        mPresenter.find3DPicture(id);
    }

    @Override
    public void updateProgress(boolean visible, String tag, String progress) {
        // Empty or null parts are skipped and the rest are joined with no separator. For example,
        // tag "Loading" and progress "45%" give "Loading45%".
        String text = "";
        if (!TextUtils.isEmpty(tag)) {
            text += tag;
        }
        if (!TextUtils.isEmpty(progress)) {
            text += progress;
        }
        tvProgress.setText(text);
        groupProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPicture3DPaths(Picture3DPaths picture3DPaths) {
        psAngleList = picture3DPaths.psAngleList;
        ysAngleList = picture3DPaths.ysAngleList;
        fsAngleList = picture3DPaths.fsAngleList;
        bestAngleList = picture3DPaths.bestAngleList;
        if (bestAngleAdapter != null) {
            bestAngleAdapter.setNewData(bestAngleList);
        }
        // Starts on PS, falling back to YS and then FS, taking the first non-empty list.
        // currentItem keeps its value, which is 0 on first load.
        if (psAngleList != null && psAngleList.size() > 0) {
            currentAngle = Angle.PS;
            currentAngleList = psAngleList;
        } else if (ysAngleList != null && ysAngleList.size() > 0) {
            currentAngle = Angle.YS;
            currentAngleList = ysAngleList;
        } else if (fsAngleList != null && fsAngleList.size() > 0) {
            currentAngle = Angle.FS;
            currentAngleList = fsAngleList;
        }
        // If all three lists are null or empty, no image is set.
        if (currentAngleList != null && currentAngleList.size() > 0) {
            setImage2ImageView();
        }
    }

    /**
     * Stays false until this activity's onTouchEvent sees its first ACTION_UP, so vertical angle
     * changes work only after one finger lift. Nothing resets it afterwards.
     */
    boolean canChangeAngle;

    /**
     * These are drag reference points. Each successful step moves mFirstX or mFirstY to the
     * current point, so every further 10px horizontally or 50px vertically triggers another step.
     */
    float mFirstX = 0.0f, mMoveX = 0.0f;
    float mFirstY = 0.0f, mMoveY = 0.0f;

    @Override
    public void onActionDown(float x, float y) {
        // APhotoView reports the touch-down point here. Both the first and the move positions are
        // seeded with it, so the next move measures from this point.
        mFirstX = x;
        mFirstY = y;
        mMoveX = mFirstX;
        mMoveY = mFirstY;
    }

    enum Angle {
        PS, FS, YS
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is handled like a move and measured against the last reference point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionMove(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(event);
                break;
        }
        // The event still reaches the superclass, whatever the switch did.
        return super.onTouchEvent(event);
    }

    private void actionMove(MotionEvent event) {
        mMoveX = event.getRawX();
        mMoveY = event.getRawY();
        float diffX = mMoveX - mFirstX;
        float diffY = mMoveY - mFirstY;
        // A vertical step needs at least 50px and more than six times the horizontal distance. For
        // example, dy=60 with dx=8 gives 60 > 48, so the angle changes. With dx=12, 60 < 72 fails,
        // and the horizontal test also fails because 12 is not greater than 60, so nothing
        // happens.
        if (canChangeAngle && (Math.abs(diffY) >= 50) && (Math.abs(diffY) > Math.abs(diffX) * 6)) {
            changeAngle(diffY);
            mFirstY = mMoveY;
        } else if ((Math.abs(diffX) >= 10) && (Math.abs(diffX) > Math.abs(diffY))) {
            setImage(diffX);
            mFirstX = mMoveX;
        }
    }

    private void actionUp(MotionEvent event) {
        canChangeAngle = true;
    }

    private void changeAngle(float diffY) {
        // A positive diffY (finger moving down) goes FS to PS to YS, and a negative one goes YS to
        // PS to FS. There is no wrap-around, and a move onto an empty list is skipped. currentItem
        // is kept, so the new list opens at the same index, and an index past its end is caught
        // inside setImage2ImageView.
        if (diffY > 0) {
            if (currentAngle == Angle.FS) {
                if (psAngleList != null && psAngleList.size() > 0) {
                    currentAngleList = psAngleList;
                    currentAngle = Angle.PS;
                }
            } else if (currentAngle == Angle.PS) {
                if (ysAngleList != null && ysAngleList.size() > 0) {
                    currentAngleList = ysAngleList;
                    currentAngle = Angle.YS;
                }
            }
        } else {
            if (currentAngle == Angle.YS) {
                if (psAngleList != null && psAngleList.size() > 0) {
                    currentAngleList = psAngleList;
                    currentAngle = Angle.PS;
                }
            } else if (currentAngle == Angle.PS) {
                if (fsAngleList != null && fsAngleList.size() > 0) {
                    currentAngleList = fsAngleList;
                    currentAngle = Angle.FS;
                }
            }
        }
        // Reloads the image even when the angle did not change.
        setImage2ImageView();
    }

    /**
     * 设置图片
     *
     * @param diffX
     */
    private void setImage(float diffX) {
        if (currentAngleList != null && currentAngleList.size() > 0) {
            if (diffX > 0) {
                /*向右滑动*/
                currentItem = currentItem + 1;
                // Wraps around at both ends. With 36 frames, stepping right from 35 goes to 0, and
                // stepping left from 0 goes to 35.
                if (currentItem > currentAngleList.size() - 1) {
                    currentItem = 0;
                }
            } else if (diffX < 0) {
                /*向左滑动*/
                currentItem = currentItem - 1;
                if (currentItem < 0) {
                    currentItem = currentAngleList.size() - 1;
                }
            }
            setImage2ImageView();
        }
    }

    /*设置图片到ImageView*/
    private void setImage2ImageView() {
        try {
            // List entries are treated as local file paths. A null list or an out-of-range index
            // is printed and leaves the previous image on screen.
            photoView.setImageURI(Uri.parse("file://" + currentAngleList.get(currentItem)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tb_best_angle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tb_best_angle:
                // The best-angle button toggles the popup, centred over container.
                if (bestAnglePopup != null) {
                    if (bestAnglePopup.isShowing()) {
                        bestAnglePopup.dismiss();
                    } else {
                        bestAnglePopup.showAtLocation(container, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
    }
}
