package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Other names a property or enum value is read under. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    String[] names();
}
