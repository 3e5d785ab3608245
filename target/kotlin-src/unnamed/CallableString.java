package unnamed;

public final class CallableString extends StringProvider {
    public final ThrowingSupplier callable;

    public CallableString(ThrowingSupplier throwingSupplier) {
        super(false, null, null);
        this.callable = throwingSupplier;
    }

    @Override
    public final String fetch() {
        try {
            return (String)this.callable.call();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
