/*
 * Contract of the screen that adds a child device; it receives the add request's outcome, with the
 * server message, on one of two methods.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of AddChildDevicePresenter.addChildDeviceToServer.
 */
public interface AddChildDeviceView extends MvpView {
    void onAddSuccess(JSONMessage message);

    void onAddFailure(JSONMessage message);
}
