/*
 * Shows a course page in a WebView and lets a logged-in member collect it. The url and title come
 * from intent extras. The WebView is set up for JavaScript, DOM storage and zoom, then loads the
 * url. A WebViewClient and a WebChromeClient drive the progress bar and handle script alerts. A
 * postId of 0 hides the menu icon, so a collect request needs a nonzero id and a logged-in member;
 * without a member the login screen opens instead, and showCollect reports the outcome as a
 * Snackbar.
 */
package cn.zenmedor.app.modules.material.course.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.greendao.helper.MemberDaoHelper;
import cn.zenmedor.app.modules.material.course.presenter.CourseCollectPresenter;
import cn.zenmedor.app.modules.material.course.viewfeatures.CourseCollectView;
import cn.zenmedor.app.widget.NumberProgressBar;

public class CoursePreviewActivity extends BaseCompatActivity<CourseCollectPresenter> implements CourseCollectView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pbProgress)
    NumberProgressBar pbProgress;
    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    /**
     * Read from the url extra and loaded once, in initWebView.
     */
    private String mWebURL;

    /**
     * Course id from the postId extra; 0, the default when the extra is absent, means there is
     * nothing to collect.
     */
    int postId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWebView();
    }


    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        mPresenter = new CourseCollectPresenter(this);
        postId = getIntent().getIntExtra("postId", 0);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // A GONE view takes no clicks, so onViewClicked never sends a collect request with id 0.
        if (postId == 0) {
            ivMenu.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        mWebView = (WebView) findViewById(R.id.web_view);
        // setMixedContentMode exists only from API 21, so older versions keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebURL = getIntent().getStringExtra("url");
        mWebView.loadUrl(mWebURL);
        getOnJS();
    }

    public void getOnJS() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Shows the bar as a link is followed; returning super's result leaves loading the
                // link to the WebView itself.
                pbProgress.setVisibility(View.VISIBLE);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //加载完毕后调用js
                mWebView.loadUrl("javascript:getAllImg()");
                pbProgress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // With the load cancelled, a page with a certificate error is not shown, and there
                // is no path to proceed anyway.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // unbind in the view binding sets pbProgress to null, so progress events that
                // arrive after that are dropped.
                if (pbProgress == null) {
                    return;
                }
                // At 100 the bar hides; a lower value such as 40 shows the bar and sets it to 40.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
            }

            //H5点击返回
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A 返回 message closes the activity; confirming the result lets the page's alert
                // call return.
                if (message.equals("返回")) {
                    finish();
                    result.confirm();
                    return true;
                }
                if (message.endsWith(".jpg") || message.endsWith(".png")) {
                    result.confirm();
                    return true;
                }
                // Each branch confirms and returns true, so no native alert dialog is shown.
                result.confirm();
                return true;
            }


        });

    }

    @OnClick({R.id.icon_back, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.iv_menu:
                // The member is queried on every click, so a login made after the screen opened is
                // picked up.
                member = MemberDaoHelper.queryLoginMember();
                if (member == null) {
                    goToLogin();
                    break;
                }
                mPresenter.getCollect(postId, member.id);
                break;
        }
    }

    /**
     * Resume and pause are passed on to the WebView so page processing follows the activity; the
     * null checks cover mWebView after unbind clears it.
     */
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    protected void onDestroy() {
        //销毁webView
        if (mWebView != null) {
            // destroy frees the WebView's resources; the WebView cannot be used after this call.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The Snackbar is anchored to the title view, with success or failure text chosen by
     * isSuccess.
     */
    @Override
    public void showCollect(boolean isSuccess) {
        Snackbar.make(tvTitle, isSuccess ? "收藏成功" : "收藏失败", Snackbar.LENGTH_SHORT).show();
    }
}
