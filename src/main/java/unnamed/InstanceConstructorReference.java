package unnamed;

import java.util.List;
import java.util.function.Function;

/** A bound method reference list::get: maps an index to the list's element. */
public final class InstanceConstructorReference implements Function<Object, Object> {
    private final List<?> list;

    public InstanceConstructorReference(int arity, Object receiver, Class<?> owner, String name, String signature,
                                        int flags1, int flags2, int flags3) {
        this.list = (List<?>) receiver;
    }

    @Override
    public Object apply(Object index) {
        return list.get((Integer) index);
    }
}
