/*
 * Contract of the voice-assistant binding screen. Four kinds of request each report through a
 * success method and a failure method, and every method is handed the server's JSONMessage.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of AliGeniePresenterImp: device types by code, objects by device id and by device
 * type, and connection replacement.
 */
public interface AliGenieView extends MvpView {
    void getAliGenieSuccess(JSONMessage message);

    void getAliGenieFail(JSONMessage message);

    void getAliObjByDeviceIdSuccess(JSONMessage message);

    /** Failure of getAliObjByDeviceId. */
    void onError(JSONMessage message);

    void getAliObjByDeviceTypeSuccess(JSONMessage message);

    void getAliObjByDeviceTypeFail(JSONMessage message);

    /**
     * Success and failure of the connection replacement request.
     */
    void updateAliGenieSuccess(JSONMessage message);

    void updateAliGenieFail(JSONMessage message);
}
