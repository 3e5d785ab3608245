package unnamed;

public final class NamedTag {

    public final String value;

    public NamedTag(String value2) {
        this.value = value2;
    }
}
