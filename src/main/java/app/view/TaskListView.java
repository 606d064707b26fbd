/*
 * Unlike the other contracts, success hands over SocketTaskBean objects that are already parsed,
 * and failure passes only the message text. No JSONMessage reaches the screen.
 */
package app.view;

import app.mvp.base.MvpView;

import com.evtaro.miraro.smarthome.bean.SocketTaskBean;

import java.util.List;

/**
 * Callbacks of SocketPresenterImp.getTaskList: the parsed list, or the server message when it does
 * not parse.
 */
public interface TaskListView extends MvpView {
    void onTaskListLoaded(List<SocketTaskBean> list);

    void onTaskListFailed(String msg);
}
