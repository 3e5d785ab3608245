package unnamed;

public interface RequestHandler {
	Object handle(String param, ScriptCallback callback, ContinuationFrame continuation);
}
