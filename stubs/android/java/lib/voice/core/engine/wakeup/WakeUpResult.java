package lib.voice.core.engine.wakeup;

/**
 * Stand-in for the wake-word engine's result object; the app reads nothing from it.
 */
public class WakeUpResult {
}
