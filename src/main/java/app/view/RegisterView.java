/*
 * Reports the outcome of creating an account; the login that follows sign-up reports through
 * LoginView.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Sign-up callbacks of AccountPresenter.register; a null message means no server reply.
 */
public interface RegisterView extends MvpView {
    void onRegisterSuccess(JSONMessage message);

    void onRegisterFail(JSONMessage message);
}
