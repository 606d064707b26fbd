/*
 * Zone updates of child devices and of gateways both report through this one pair, so the method
 * called does not tell them apart.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SettingPresenterImp.updateDeviceZone and updateGatewayZone.
 */
public interface DeviceCheckCallback extends MvpView {
    void onUpdateZoneSuccess(JSONMessage message);

    void onUpdateZoneFailed(JSONMessage message);
}
