/*
 * Marker interface for the settings presenter; it declares no methods.
 */
package app.presenter;

public interface SettingPresenter {
}
