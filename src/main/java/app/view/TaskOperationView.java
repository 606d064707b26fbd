/*
 * Reports the result of switching a task on or off; success and failure each come with the server
 * message.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Callbacks of SocketPresenterImp.operateTask (switching a task on or off).
 */
public interface TaskOperationView extends MvpView {
    void onOperateTaskSuccess(JSONMessage message);

    void onOperateTaskFailed(JSONMessage message);
}
