package cn.zenmedor.app.modules.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.glide.GlideApp;
import cn.zenmedor.app.utils.BitmapUtil;
import cn.zenmedor.app.widget.DragPhotoView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class PictureHDActivity extends BaseCompatActivity {

    String url;
    Bitmap bitmap;
    @BindView(R.id.tv_primary)
    TextView tvPrimary;
    @BindView(R.id.tv_white_black)
    TextView tvWhiteBlack;
    @BindView(R.id.tv_rotate)
    TextView tvRotate;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.photo_view)
    DragPhotoView photoView;
    @BindView(R.id.pbProgress)
    ProgressBar progressBar;

    @Override
    protected void init(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so these window flags are
        // applied ahead of super.init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.init(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_hd;
    }

    @Override
    protected void initImmersionBar() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // The controls stay hidden until the image has loaded. If the load never succeeds they
        // stay hidden.
        progressBar.setVisibility(View.VISIBLE);
        constraint.setVisibility(View.GONE);
        GlideApp.with(this).load(url).into(new DrawableImageViewTarget(photoView) {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                // Keeps an unfiltered copy that the primary, black-white and rotate actions all
                // work from.
                drawableToBitmap(resource);
                progressBar.setVisibility(View.GONE);
                constraint.setVisibility(View.VISIBLE);
            }

        });
        photoView.setOnExitListener((view, x, y, width, height) -> finish());
    }

    @OnClick({R.id.tv_primary, R.id.tv_white_black, R.id.tv_rotate, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_primary:
                // Clicks arriving before the image has loaded are ignored.
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                    isRotate = false;
                }
                break;
            case R.id.tv_white_black:
                if (bitmap != null) {
                    // The black-white action leaves isRotate unchanged.
                    photoView.setImageBitmap(BitmapUtil.convertToBlackWhite(bitmap));
                }
                break;
            case R.id.tv_rotate:
                pictureRotate();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // This rasterises the image at its intrinsic size with 4 bytes per pixel. For example, a
        // 1000x800 image takes 3,200,000 bytes.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
    }

    private void pictureRotate() {
        if (bitmap == null) {
            return;
        }
        // Toggles the image: the first press shows it rotated, and the next press restores the
        // original.
        if (isRotate) {
            photoView.setImageBitmap(bitmap);
            isRotate = false;
        } else {
            photoView.setImageBitmap(BitmapUtil.rotate(bitmap));
            isRotate = true;
        }
    }

    boolean isRotate;
}
