/*
 * Reports the creation of a timing task; delay tasks report through DelayTaskView, and edits
 * through CountDownView.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SocketPresenterImp.addTimingTask.
 */
public interface TaskAddView extends MvpView {
    void onAddTimingTaskSuccess(JSONMessage message);

    void onAddTimingTaskFailed(JSONMessage message);
}
