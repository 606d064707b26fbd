package app.view;

import app.mvp.base.MvpView;

/**
 * Marker for the home screen that shows gateways; it declares no methods.
 */
public interface GatewayView extends MvpView {
}
