package cn.zenmedor.app.base;

/**
 * A page that loads its data as soon as its view exists, visible or not.
 */
public abstract class BaseFragmentNormal<P extends BasePresenter> extends BaseFragmentLazy<P> {

    @Override
    boolean loadWhenHidden() {
        return true;
    }
}
