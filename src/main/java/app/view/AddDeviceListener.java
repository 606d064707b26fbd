/*
 * Lets the add-gateway screen react to the online check that runs before binding. The failure
 * handler has to accept a missing message.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of AddGatewayPresenterImp.checkOnlineAndBindGateway; a null message means no server
 * reply.
 */
public interface AddDeviceListener extends MvpView {
    void onCheckOnlineSuccess(JSONMessage message);

    void onCheckOnlineFailed(JSONMessage message);
}
