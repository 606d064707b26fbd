/*
 * Marker interface for the AliGenie presenter; it declares no methods.
 */
package app.presenter;

public interface AliGeniePresenter {
}
