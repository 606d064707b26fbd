/*
 * Reports whether the reset was accepted. The stored password is the PasswordUtils.encode form,
 * which the login later hashes with the server time.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Password reset callbacks of AccountPresenter.resetPassword; a null message means no server reply.
 */
public interface ResetPasswordView extends MvpView {
    void onResetPasswordSuccess(JSONMessage message);

    void onResetPasswordFail(JSONMessage message);
}
