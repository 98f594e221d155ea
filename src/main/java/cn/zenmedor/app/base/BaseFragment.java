package cn.zenmedor.app.base;

import android.support.v4.app.Fragment;

/**
 * The pager adapters take a page's tab title from here.
 */
public abstract class BaseFragment extends Fragment {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
