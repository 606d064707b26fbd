package Studio.Core.XLinkService.sim;

/**
 * XCloud stand-in: the one list of handler sets. Each area keeps its handlers in its own
 * class in this package with a static register() that calls XCloudSim.onMethod / onFrame /
 * onService, and adds one line here.
 */
final class SimAreas {

    private SimAreas() {
    }

    static void registerAll() {
        GatewayLinkHandlers.register();
        GatewayAddHandlers.register();
        CameraHandlers.register();
        InfraredHandlers.register();
        DoorLockHandlers.register();
        SceneHandlers.register();
        SensorHandlers.register();
        ControlHandlers.register();
    }
}
