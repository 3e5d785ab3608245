package unnamed;

public final class SqliteReflection {
    /** SQLiteDatabase.getThreadSession, made accessible; null when absent. */
    public static final LazyHandler threadSessionMethod = new LazyHandler(new SystemValueSupplier(2));
}
