/**
 * Stand-in for the XCloud server and the gateways behind it, used by the CDK stand-in.
 *
 * <h2>Link behaviour</h2>
 * <ul>
 * <li>InitWelroLix returns 1. LogIn with DDSmartConstants.xloudAccount/xloudPassword answers 112,
 * anything else 111 with hParam 3 (password error).</li>
 * <li>Subscribe(uid, pwd): a known gateway with that password answers 127
 * {product_uid, product_id, product_status (its online flag), product_type, product_capability,
 * reset_times}; otherwise 126 {error_code, product_status false, product_uid} with error_code
 * 1 not logged in, 2 unknown uid, 3 wrong password (nothing in the app subscribes to ErrorBus).</li>
 * <li>PostXMessage(uid, 0, json) and PostBMessage(uid, 131, frame) are recorded always and answered
 * only when logged in and the gateway is known and online (else they return -1). JSON with a
 * "method" goes to the method table, JSON without one (a service envelope of XLinkMessageSender)
 * to the service table, frames to the frame table by function code. Other PostXMessage types
 * (132 alarm push) are only recorded. XBroadcast (LAN) goes to the service table with gateway
 * null.</li>
 * <li>Every answer is delivered on the simulator's thread ("XCloudSim"), in order.</li>
 * <li>Vendor-2 answers are 131 texts "=&lt;id&gt;,&lt;sign&gt;\n" (the app strips the first and the last
 * character).</li>
 * </ul>
 *
 * <h2>From a test</h2>
 * <pre>
 * XCloudSim.reset();                                   // before the service is created
 * SimGateway gw = XCloudSim.addGateway("GW0001", "123456", DDSmartConstants.SMART_SHUNZHOU, true);
 * gw.addChild("00158d0001", 14).setOn(1, true);        // uid, device type, (endpoints)
 * gw.addChild("8812345", 17).set("humidity", "45.6").set("temp", "23.5");
 * ... drive the app ...
 * XCloudSim.awaitIdle();                               // all answers delivered; then idle the main looper
 * gw.lastCommand(103);                                 // last JSON command with method 103
 * gw.lastFrame(0x06);                                  // last frame with that function code
 * gw.received(); XCloudSim.commands();                 // every recorded SimCommand
 * gw.pressPairButton("8812399", 14, 1);                // joins when the permit-join window opens
 * gw.setOnline(false);                                 // 113 (114 when back) for a subscribed gateway
 * gw.reportAlarm("8812345", 1); gw.report(105, para);  // unsolicited 119 reports (alarms kept in gw.alarms)
 * XCloudSim.raise(nMsg, hParam, lParam, text);         // any order message
 * SimCamera cam = SimCamera.of(XCloudSim.addGateway("CAM0001", "123456", DDSmartConstants.CAMERARODUCT, true));
 * cam.addRecordings("rec_202401151230.mp4");           // the camera's SD card; cam.moves, cam.talkBytes, ...
 * CameraHandlers.openSessions(); CameraHandlers.sessionLog();   // its media sessions (CameraHandlers' javadoc)
 * </pre>
 *
 * <h2>Adding a handler (per area)</h2>
 * Write a class in this package, e.g. {@code SocketHandlers}, with
 * <pre>
 * static void register() {
 *     XCloudSim.onMethod(202, SocketHandlers::setAlarm);          // JSON method
 *     XCloudSim.onFrame(0x22, SocketHandlers::battery);            // vendor-2 frame function
 *     XCloudSim.onService("timing", SocketHandlers::timing);       // XLinkMessageSender service
 * }
 * </pre>
 * and add {@code SocketHandlers.register();} to {@link Studio.Core.XLinkService.sim.SimAreas}.
 * A handler reads the command and the gateway's state (SimGateway / SimChild, their lists and
 * extra maps), changes the state, and answers with XCloudSim.report119 (start from
 * XCloudSim.reply(gateway, command, result)), XCloudSim.reportSign / report131,
 * gateway.report(...), or XCloudSim.raise(...). A later registration for the same key replaces
 * the earlier one.
 */
package Studio.Core.XLinkService.sim;
