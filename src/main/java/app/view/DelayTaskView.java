/*
 * Reports the outcome of creating a new delay task; edits of an existing task report through
 * CountDownView.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SocketPresenterImp.addDelayTask.
 */
public interface DelayTaskView extends MvpView {
    void onAddDelayTaskSuccess(JSONMessage message);

    void onAddDelayTaskFailed(JSONMessage message);
}
