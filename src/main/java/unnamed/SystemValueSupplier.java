/*
 * Returns, on each invoke, a value chosen by the kind fixed at construction, so one class serves
 * as many Kotlin Function0 callbacks. The results include main-looper Handlers, the system display
 * size as a pair, reflective handles to SQLiteDatabase's getThreadSession and to its session
 * type's beginTransaction, the expected signature for the current WebView package, a private
 * SharedPreferences file, and constants. Kind 3 reads SqliteReflection.threadSessionMethod, and
 * kind 6 passes a kind 7 supplier to PrefsHelper.execute.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SystemValueSupplier implements Function0<Object> {
   /**
    * Values outside 0 to 17 fall to the default branch, which repeats the WebView signature lookup
    * of kind 13.
    */
   public final int kind;
   public SystemValueSupplier(int kind) {
      super();
      this.kind = kind;
   }
   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Method transactionMethod = null;
      String packageName = null;
      switch(kind) {
      case 0:
         return new Handler(Looper.getMainLooper());
      case 1:
         DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
         // Width and height come from the system resources' display metrics, not from any
         // particular window.
         return new KeyValuePair(displayMetrics.widthPixels, displayMetrics.heightPixels);
      case 2:
         try {
            // Any failure during lookup or setAccessible is caught and turned into null, so
            // callers have to handle a missing handle.
            Method threadSessionMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
            threadSessionMethod.setAccessible(true);
            return threadSessionMethod;
         } catch (Throwable e) {
            return null;
         }
      case 3:
         try {
            Method threadSession = (Method) SqliteReflection.threadSessionMethod.getValue();
            if (threadSession != null) {
               Class sessionClass = threadSession.getReturnType();
               if (sessionClass != null) {
                  // getDeclaredMethod needs an exact parameter list of int,
                  // SQLiteTransactionListener, int and CancellationSignal. The result stays null
                  // when no thread-session method or return type is available.
                  transactionMethod = sessionClass.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
               } else {
                  transactionMethod = null;
               }
            }

            return transactionMethod;
         } catch (Throwable e) {
            return null;
         }
      case 4:
         return new de0();
      case 5:
         return new Handler(Looper.getMainLooper());
      case 6:
         // The kind 7 supplier that is handed over only returns Unit, and this branch also returns
         // Unit.
         PrefsHelper.execute(new SystemValueSupplier(7));
         return unit;
      case 7:
         return unit;
      case 8:
         return new Handler(Looper.getMainLooper());

      case 14:
         return new Handler(Looper.getMainLooper());
      case 15:
         return new Handler(Looper.getMainLooper());

      case 9:
         return ScopeFactory.create(new ArrayList<>(0));
      case 10:
         return unit;
      case 11:
         return new Handler(Looper.getMainLooper());
      case 12:
         return new Handler(Looper.getMainLooper());
      case 13:
         // When no WebView package is reported, packageName stays null and that null is passed to
         // WebViewSignatures.expected.
         PackageInfo splashWebViewPackage = WebView.getCurrentWebViewPackage();
         if (splashWebViewPackage != null) {
            packageName = splashWebViewPackage.packageName;
         }

         return WebViewSignatures.expected(packageName);
      case 16:
         String prefsName = "net.brirenex.auto";
         // This returns null until TranslationManager.appContext has been set.
         Context appContext = TranslationManager.appContext;
         if (appContext != null) {
            return appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
         }
         return null;
      case 17:
         return Boolean.TRUE;
      default:
         PackageInfo signatureWebViewPackage = WebView.getCurrentWebViewPackage();
         if (signatureWebViewPackage != null) {
            packageName = signatureWebViewPackage.packageName;
         }

         return WebViewSignatures.expected(packageName);
      }
   }

   /**
    * The qu0 argument is never read, so this constructor always gives kind 9, which returns
    * ScopeFactory.create with an empty list.
    */
   public SystemValueSupplier(qu0 ignored) {
      this.kind = 9;
   }
}
