/*
 * Reports the outcome of deleting a gateway; deleting a child device reports through EquipmentView
 * instead.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SettingPresenterImp.deleteGateway.
 */
public interface DeviceJsonCallback extends MvpView {
    void onDeleteGatewaySuccess(JSONMessage message);

    void onDeleteGatewayFailed(JSONMessage message);
}
