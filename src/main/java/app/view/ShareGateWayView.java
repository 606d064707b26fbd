/*
 * Three sharing requests each report through their own success and failure method: listing the
 * users, sharing the gateway with a user, and unbinding. Every method carries the server's
 * JSONMessage.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Gateway sharing callbacks of SettingPresenterImp: user list, share and unbind.
 */
public interface ShareGateWayView extends MvpView {
    void onGetSmarthomeUserSuccess(JSONMessage message);

    void onGetSmarthomeUserFailed(JSONMessage message);

    void onShareSmarthomeSuccess(JSONMessage message);

    void onShareSmarthomeFailed(JSONMessage message);

    void onUnbindSmarthomeSuccess(JSONMessage message);

    void onUnbindSmarthomeFailed(JSONMessage message);
}
