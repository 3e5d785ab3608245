package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements BinderContract, IInterface {
  public static final int NO_FLAGS = 0;
}
