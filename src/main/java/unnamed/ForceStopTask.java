package unnamed;

/**
 * Runs after the game was force-stopped: stops AutoService (kind 3, the only one).
 */
public final class ForceStopTask implements Runnable {
    public final int kind;
    public final ScriptManager scriptManager;

    public ForceStopTask(int kind, ScriptManager scriptManager) {
        this.kind = kind;
        this.scriptManager = scriptManager;
    }

    @Override
    public void run() {
        Log2.info("ScriptManager", "[forceStop] stop service");
        scriptManager.service.stopSelf();
    }
}
