/*
 * onCheckPhoneFail covers both an unregistered number (code 0) and a missing reply. Its handler
 * must therefore check the message, null included, to tell the two cases apart.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Phone number check callbacks of AccountPresenter.checkPhoneRegistered: code 1 is registered,
 * code 0 or a null message (no reply) fails.
 */
public interface PhoneCheckView extends MvpView {
    void onPhoneRegistered(JSONMessage message);

    void onCheckPhoneFail(JSONMessage message);
}
