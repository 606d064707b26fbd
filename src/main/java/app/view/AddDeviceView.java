/*
 * Implemented by every screen that lists areas for a new or edited device, because two presenters
 * report area lists through it.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Area (position) list callbacks of getHomeDeviceAreaInfo in AddChildDevicePresenter and
 * SettingPresenterImp.
 */
public interface AddDeviceView extends MvpView {
    void getPositionSuccess(JSONMessage message);

    void getPositionFail(JSONMessage message);
}
