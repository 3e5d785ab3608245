package unnamed;

import kotlinx.coroutines.Dispatchers;

public final class AppDispatchers {
    public static final DispatcherType defaultDispatcher = new DispatcherType(Dispatchers.getDefault());
}
