/*
 * Describes a serializable type: its kind, and for each element index its name and annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

public interface SerialDescriptor {
    int getElementsCount();

    String getElementName(int index);

    List<Annotation> getElementAnnotations(int index);

    SerialKind getKind();
}
