package unnamed;

import java.util.LinkedHashSet;

public abstract class LinkedSetBase extends BaseComponent {

    public final LinkedHashSet entries;

    public LinkedSetBase() {
        this.entries = new LinkedHashSet();
    }
}
