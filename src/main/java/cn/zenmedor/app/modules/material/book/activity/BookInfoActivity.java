/*
 * Shows one book's detail screen. It reads the book id from the launching intent and asks the
 * presenter for the book and the first page of comments. The presenter's calls back through the
 * BookInfoView methods then fill the views. The book received in showBookInfo is cached in a
 * field. That field drives the collect toggle and both reading buttons, which do nothing until it
 * arrives. Every action that needs a member sends the user to login when member is null. Results
 * for collect, cancel and send come back as callbacks that update the collect label or hide the
 * input box.
 */
package cn.zenmedor.app.modules.material.book.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenmedor.app.R;
import cn.zenmedor.app.base.BaseCompatActivity;
import cn.zenmedor.app.modules.material.book.adapter.BookCommentAdapter;
import cn.zenmedor.app.modules.material.book.adapter.BookListAdapter;
import cn.zenmedor.app.modules.material.book.entity.Book;
import cn.zenmedor.app.modules.material.book.entity.CommentEntity;
import cn.zenmedor.app.modules.material.book.presenter.BookInfoPresenter;
import cn.zenmedor.app.modules.material.book.viewfeatures.BookInfoView;
import cn.zenmedor.app.utils.GlideAppUtils;
import cn.zenmedor.app.utils.ImageUrlUtils;
import cn.zenmedor.app.utils.ScreenUtils;
import cn.zenmedor.app.widget.GridSpaceItemDecoration;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class BookInfoActivity extends BaseCompatActivity<BookInfoPresenter> implements BookInfoView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_book_price)
    TextView tvBookPrice;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_gen_look)
    TextView tvGenLook;
    @BindView(R.id.tv_clear_look)
    TextView tvClearLook;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_more_info)
    TextView tvMoreInfo;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_my_comment)
    TextView tvMyComment;
    @BindView(R.id.ll_user_comment)
    LinearLayout llUserComment;
    @BindView(R.id.rv_user_comment)
    RecyclerView rvUserComment;
    @BindView(R.id.tv_intros)
    TextView tvIntros;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tb_send)
    TextView tbSend;
    @BindView(R.id.container_input)
    View layoutComment;
    /**
     * Read from the intent extra "id" and 0 when the extra is absent; it is passed unchanged to
     * every presenter request on this screen.
     */
    int bookId;
    /**
     * Set only by showBookInfo with a non-null book, so it stays null until the first answer and
     * the click branches that need it return early. collect and collectCancel update its
     * collectMark, so the next tap on the collect label chooses between adding and cancelling.
     */
    Book book;
    BookCommentAdapter mBookCommentAdapter;

    @Override
    protected void initImmersionBar() {
        // The whole bar setup is built in one chain and takes effect only when init() runs below.
        immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorMainWhite)    //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .keyboardEnable(true);   //解决软键盘与底部输入框冲突问题
        immersionBar.init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts with no data; showBookComment fills it later, and bindToRecyclerView attaches it
        // to the comment list laid out as a single vertical column.
        mBookCommentAdapter = new BookCommentAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvUserComment.setLayoutManager(linearLayoutManager);
        mBookCommentAdapter.bindToRecyclerView(rvUserComment);
    }

    @Override
    protected void initData() {
        bookId = getIntent().getIntExtra("id", 0);
        // The presenter is created here, so no view callback can arrive before initData. The
        // comment request asks for page 1.
        mPresenter = new BookInfoPresenter(this);
        mPresenter.getBookInfo(bookId, member);
        mPresenter.getBookComment(bookId, 1);
    }

    @Override
    public void showBookInfo(Book book) {
        // A null book is ignored, leaving both the views and the cached book as they were.
        if (book != null) {
            this.book = book;
            setBookInfo(book);
        }
    }

    @Override
    public void showBookInfoMore(String content) {
        // Null or empty content keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(content)) {
            tvMoreInfo.setText(content);
        }
    }

    @Override
    public void showRecommend(List<Book> bookList) {
        // A null or empty list leaves the recommendation grid untouched, so no adapter is built.
        if (bookList != null && bookList.size() > 0) {
            setRecommendBook(bookList);
        }
    }

    @Override
    public void showBookComment(List<CommentEntity> COmment) {
        // Replaces the whole comment list on every call, passing the list through even when it is
        // null.
        mBookCommentAdapter.setNewData(COmment);
    }

    @Override
    public void sendComment(boolean isSucceed, String message) {
        // Only on success is the input box hidden and emptied so the next comment starts blank;
        // the message is shown in both cases.
        if (isSucceed) {
            layoutComment.setVisibility(View.GONE);
            etComment.setText("");
        }
        showToast(message);
    }


    @Override
    public void collect(boolean isSucceed, String message) {
        // Marks the cached book as collected so the next tap opens the cancel dialog instead of
        // collecting again; a failure only shows the message and leaves the mark alone.
        if (isSucceed) {
            if (book != null) {
                book.collectMark = 1;
            }
            tvCollect.setText("已收藏");
        } else {
            showToast(message);
        }
    }

    @Override
    public void collectCancel(boolean isSucceed, String message) {
        // Resets the mark to 0 so the next tap collects again; on failure the mark and label stay
        // as they were.
        if (isSucceed) {
            if (book != null) {
                book.collectMark = 0;
            }
            tvCollect.setText("加入收藏");
        } else {
            showToast(message);
        }
    }


    @Override
    public void message(String msg) {
        super.message(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_info;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on every back press, including taps on the back icon,
        // which route through here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Every branch except the back icon first checks member and opens login when it is absent.
     */
    @OnClick({R.id.icon_back, R.id.tv_gen_look, R.id.tv_clear_look, R.id.tv_my_comment, R.id.tb_send, R.id.tv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.tv_collect:
                if (member == null) {
                    goToLogin();
                    return;
                }
                if (book == null) {
                    return;
                }
                // A collectMark of 1 means already collected, so cancelling is confirmed in a
                // dialog first. Any other value sends a collect request with the member id
                // straight away.
                if (book.collectMark == 1) {
                    new AlertDialog.Builder(this)
                            .setTitle("取消收藏")
                            .setMessage(book.name)
                            .setPositiveButton(R.string.sure, (dialog, which) -> cancelCollect())
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    mPresenter.getBookCollect(bookId, member.getId());
                }
                break;
            case R.id.tv_gen_look: //普通品鉴
                if (member == null) {
                    goToLogin();
                    return;
                }
                if (book == null) {
                    return;
                }
                // General reading opens the web reader titled with the book name. Its URL carries
                // the book id but not the member id.
                Intent intentGenLook = new Intent();
                intentGenLook.setClass(this, BookWebUrlActivity.class);
                intentGenLook.putExtra("title", book.name);
                intentGenLook.putExtra("url", "https://reader.example/SchoolManage/class-manage/lineread.html?bookId=" + book.id + "&highPicutur=1&upload=0&showCollect=0&roleId=2");
                startActivity(intentGenLook);
                break;
            case R.id.tv_clear_look: //精品品鉴,需要先判断身份
                if (member == null) {
                    goToLogin();
                    return;
                }
                if (book == null) {
                    return;
                }
                // Premium reading needs levelId of 2 or more. For example, level 1 only gets a
                // toast and nothing opens, while level 2 opens the reader with the member id added
                // to the URL.
                if (member.levelId >= 2) {
                    Intent intentClearLook = new Intent();
                    intentClearLook.setClass(this, BookWebUrlActivity.class);
                    intentClearLook.putExtra("title", book.name);
                    intentClearLook.putExtra("url", "https://reader.example/SchoolManage/class-manage/lineread.html?bookId=" + book.id + "&memberId=" + member.getId() + "&upload=0&showCollect=0&roleId=2");
                    startActivity(intentClearLook);
                } else {
                    showToast("还不是会员");
                }

                break;
            case R.id.tv_my_comment: //我要评论
                if (member == null) {
                    goToLogin();
                    return;
                }
                // Toggles the input box on each tap; a successful send also hides it.
                if (layoutComment.getVisibility() == View.VISIBLE) {
                    layoutComment.setVisibility(View.GONE);
                } else {
                    layoutComment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb_send:
                if (member == null) {
                    goToLogin();
                    return;
                }
                // Trimmed, so input of only spaces counts as empty and gets a prompt instead of a
                // request.
                String content = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("说点什么吧");
                    return;
                }
                mPresenter.sendComment(bookId, content, member.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Runs only from the dialog's positive button, which the collect branch shows after it has
     * checked that member is non-null.
     */
    private void cancelCollect() {
        mPresenter.getCancelCollect(bookId, member.getId());

    }

    private void setBookInfo(Book book) {
        // Any exception is caught and printed. Views after the failing line keep their previous
        // content. A book without an attachment keeps the previous image.
        try {
            if (book.attachment != null) {
                GlideAppUtils.displayImageView(ivIcon, ImageUrlUtils.getImageUrlWithHeight(book.attachment.fileRemotePath, ScreenUtils.getScreenWidth(this)));
            }
            tvBookName.setText(book.name);
            tvBookPrice.setText("原书价格" + book.price);
            tvNowPrice.setText("实书价格" + book.memberPrice);
            // setFlags replaces every flag on the paint with the strike-through flag rather than
            // adding it to the existing ones.
            tvNowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvBookPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvAuthor.setText(book.memberName);
            tvDesc.setText(book.keywords);
            tvTitle.setText(book.name);
            // The label follows collectMark: 1 shows the cancel label and any other value shows
            // the add label.
            if (book.collectMark == 1) {
                tvCollect.setText("取消收藏");
            } else {
                tvCollect.setText("加入收藏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置摹本推荐
     */
    private void setRecommendBook(List<Book> bookList) {
        if (bookList != null) {
            // Uses the same three-column grid with spacing 20 as the book list screen.
            BookListAdapter bookListAdapter = new BookListAdapter(bookList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, 20, true));
            recyclerView.setAdapter(bookListAdapter);
            // Tapping a recommendation starts another instance of this activity with that book's
            // id, so one screen is stacked for each book visited.
            bookListAdapter.setOnItemClickListener((adapter, view, position) -> {
                Book book1 = ((BookListAdapter) adapter).getItem(position);
                if (book1 != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, BookInfoActivity.class);
                    intent.putExtra("id", book1.id);
                    startActivity(intent);
                }
            });
        }

    }


}
