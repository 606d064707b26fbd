/*
 * Reports whether the code requested through GetCodeView was accepted; the failure handler must
 * accept a null message.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * SMS code check callbacks of AccountPresenter.validateSmsCode; a null message means no server
 * reply.
 */
public interface SmsCodeView extends MvpView {
    void onValidateCodeSuccess(JSONMessage message);

    void onValidateCodeFail(JSONMessage message);
}
