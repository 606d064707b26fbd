/*
 * One screen receives two separate request results here. Bind outcomes and online-check outcomes
 * arrive on distinct method pairs, and each method carries its server message.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of AddGatewayPresenterImp.addGatewayToServer (bind) and checkGatewayOnline (online).
 */
public interface AddGatewayView extends MvpView {
    void onBindSuccess(JSONMessage message);

    void onBindFailure(JSONMessage message);

    void onOnlineSuccess(JSONMessage message);

    void onOnlineFailure(JSONMessage message);
}
