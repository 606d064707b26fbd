/*
 * Marker interface for the socket presenter; it declares no methods.
 */
package app.presenter;

public interface SocketPresenter {
}
