package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherType {
    public final CoroutineDispatcher dispatcher;

    public DispatcherType(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
