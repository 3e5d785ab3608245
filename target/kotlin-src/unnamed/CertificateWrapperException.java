package unnamed;

import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

/**
 * getCause returns providerException, which is null until a caller assigns it.
 */
public final class CertificateWrapperException extends CertificateException {
   public NoSuchProviderException providerException;

   @Override
   public final Throwable getCause() {
      return this.providerException;
   }

   public CertificateWrapperException(String message) {
      super(message);
   }
}
