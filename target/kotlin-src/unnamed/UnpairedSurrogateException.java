package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
   public UnpairedSurrogateException(int index, int size) {
      super(StringUtils.concatParts("Unpaired surrogate at index ", index, " of ", size));
   }
}
