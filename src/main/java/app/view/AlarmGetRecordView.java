/*
 * Both log kinds share one success and one failure method, so the screen has to know itself which
 * log it asked for.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Device log callbacks of AlarmGetRecordPresenter (operation log and run log).
 */
public interface AlarmGetRecordView extends MvpView {
    void onRecordSuccess(JSONMessage message);

    void onRecordFailure(JSONMessage message);
}
