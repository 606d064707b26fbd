/*
 * Four operations on lock attributes each report through a success method and a failure method.
 * The method names mix Record and LockAttr wording, so the pairing below shows which methods
 * belong together.
 */
package app.view;

import app.mvp.base.MvpView;

import com.velrovel.commom.network.JSONMessage;

/**
 * Lock attribute (password, fingerprint, card) callbacks of DoorLockPresenterImp: load, delete,
 * update and add.
 */
public interface DoorLockView extends MvpView {
    void getRecordSuccess(JSONMessage message);

    void getRecordFail(JSONMessage message);

    /**
     * Pairs with deleteRecordFail.
     */
    void onDeleteLockAttrSuccess(JSONMessage message);

    void deleteRecordFail(JSONMessage message);

    /**
     * Pairs with updateRecordFail.
     */
    void onUpdateLockAttrSuccess(JSONMessage message);

    void updateRecordFail(JSONMessage message);

    void addRecordSuccess(JSONMessage message);

    void addRecordFail(JSONMessage message);
}
