package cn.zenmedor.app.base;

/**
 * What every presenter may tell its screen.
 */
public interface BaseView {

    void message(String msg);

    void errorData(boolean isLoadMore);
}
