package app.view;

import app.mvp.base.MvpView;

/**
 * Marker for the home screen that refreshes its device list; it declares no methods.
 */
public interface RefreshableView extends MvpView {
}
