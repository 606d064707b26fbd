/*
 * Carries two unrelated results, a rename and a gateway version query. Any implementing screen
 * must define all four methods, even if it uses only one pair.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SettingPresenterImp.updateDeviceName (rename) and getGatewayVersion (upgrade check).
 */
public interface DeviceModifyCallback extends MvpView {
    void onModifyNameSuccess(JSONMessage message);

    void onModifyNameFail(JSONMessage message);

    void onGatewayVersionSuccess(JSONMessage message);

    void onGatewayVersionFailed(JSONMessage message);
}
