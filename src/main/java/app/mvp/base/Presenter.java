/*
 * Marker interface typed by its view; BasePresenter implements it.
 */
package app.mvp.base;

public interface Presenter<V extends MvpView> {
}
