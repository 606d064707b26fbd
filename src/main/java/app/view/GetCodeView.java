/*
 * Reports whether an SMS verification code was sent. The code the user then types is checked
 * through SmsCodeView.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * SMS code request callbacks of AccountPresenter.requestSmsCode; a null message means no server
 * reply.
 */
public interface GetCodeView extends MvpView {
    void onCodeSent(JSONMessage message);

    void onCodeSendFailed(JSONMessage message);
}
