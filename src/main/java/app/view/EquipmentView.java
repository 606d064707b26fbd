/*
 * Reports the outcome of deleting one child device; deleting a gateway reports through
 * DeviceJsonCallback instead.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SettingPresenterImp.deleteEquipment (deleting a child device).
 */
public interface EquipmentView extends MvpView {
    void onDeleteSuccess(JSONMessage message);

    void onDeleteFailed(JSONMessage message);
}
