/*
 * Read side of the lamp colour setting. Saving goes through LampView, so a screen that does both
 * implements both interfaces.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of LampPresenterImp.getLightRgb (reading a lamp's saved colour setting).
 */
public interface LampRgbView extends MvpView {
    void onGetLightRgbSuccess(JSONMessage message);

    void onGetLightRgbFailed(JSONMessage message);
}
