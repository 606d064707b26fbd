/*
 * Write side of the lamp colour setting; reading it back goes through LampRgbView.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of LampPresenterImp.setLightRgb (saving a lamp's colour setting).
 */
public interface LampView extends MvpView {
    void onSaveLightRgbSuccess(JSONMessage message);

    void onSaveLightRgbFailed(JSONMessage message);
}
