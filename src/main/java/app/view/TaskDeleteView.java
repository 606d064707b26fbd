/*
 * Reports the removal of a socket task, passing the server's JSONMessage to the success or the
 * failure method.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SocketPresenterImp.deleteTask.
 */
public interface TaskDeleteView extends MvpView {
    void onDeleteTaskSuccess(JSONMessage message);

    void onDeleteTaskFailed(JSONMessage message);
}
