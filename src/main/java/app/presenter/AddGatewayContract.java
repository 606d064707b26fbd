/*
 * Empty contract type implemented by AddGatewayPresenterImp, declaring no methods.
 */
package app.presenter;

public interface AddGatewayContract {
}
