/*
 * Reports whether changes to an existing task were saved. Adding a new task reports through
 * TaskAddView or DelayTaskView instead.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SocketPresenterImp.updateTask (editing a timing or delay task).
 */
public interface CountDownView extends MvpView {
    void onUpdateTaskSuccess(JSONMessage message);

    void onUpdateTaskFail(JSONMessage message);
}
