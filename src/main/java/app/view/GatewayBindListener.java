/*
 * Lets the add-gateway flow branch on the bound check before it goes on. onNotBound has to cope
 * with a null message.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of AddGatewayPresenterImp.checkGatewayBound: bound (code 1) or not bound (other code,
 * or null when no reply).
 */
public interface GatewayBindListener extends MvpView {
    void onBound(JSONMessage message);

    void onNotBound(JSONMessage message);
}
