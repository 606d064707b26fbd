/*
 * Marker interface for the message presenter; it declares no methods.
 */
package app.presenter;

public interface MessagePresenter {
}
