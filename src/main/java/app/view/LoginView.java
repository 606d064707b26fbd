/*
 * Receives the login outcome both for a login the user starts and for the one that follows
 * sign-up. Either handler may be given null.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Login screen callbacks of AccountPresenter (after sign-up, too); a null message means no server
 * reply.
 */
public interface LoginView extends MvpView {
    void onLoginSuccess(JSONMessage message);

    void onLoginFail(JSONMessage message);
}
