/*
 * Marker type that each view attached to a presenter implements.
 */
package app.mvp.base;

public interface MvpView {
}
