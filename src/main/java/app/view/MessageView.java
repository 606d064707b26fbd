/*
 * Messages and alarm records share one callback pair, so the screen must remember which list it
 * requested.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Message list callbacks of MessagePresenterImp (messages and alarm records).
 */
public interface MessageView extends MvpView {
    void onMessageListSuccess(JSONMessage message);

    void onMessageListFailed(JSONMessage message);
}
