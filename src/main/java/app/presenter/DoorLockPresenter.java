/*
 * Marker interface for the door-lock presenter, with no declared methods.
 */
package app.presenter;

public interface DoorLockPresenter {

}
