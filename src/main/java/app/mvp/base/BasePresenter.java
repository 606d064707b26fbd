/*
 * Holds the attached view through a weak reference; presenters reach it with getView until
 * detachView clears it.
 */
package app.mvp.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> implements Presenter {
    private WeakReference<V> viewRef;

    public void attachView(MvpView view) {
        viewRef = new WeakReference<>((V) view);
    }

    public V getView() {
        return viewRef.get();
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
