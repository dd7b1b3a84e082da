/*
 * Finds the WebView implementation's support-library glue by reflection and builds one static
 * ProviderFactory from it. The nested holder classes defer that work until a field is first read,
 * and reading ConverterHolder's field first forces FactoryHolder to initialise.
 */
package webview.compat;

import android.os.Build;
import android.webkit.WebView;

import androidx.activity.p_2;

import e3.e_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import on.StyleableAttributes;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebViewCompatLoader {
    public static InvocationHandler createFactoryHandler() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader classLoader;
        // From API 28 the WebView class loader is available directly. Below that, the private
        // static getFactory is invoked and the class loader of the returned object's class is
        // used, and reflection errors are rethrown as RuntimeException.
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader();
        } else {
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
                declaredMethod.setAccessible(true);
                classLoader = declaredMethod.invoke(null).getClass().getClassLoader();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2);
            } catch (IllegalAccessException e3) {
                throw new RuntimeException(e3);
            }
        }
        // Loads the glue class without running its static initialiser, then invokes its static
        // factory method to get the InvocationHandler.
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader).getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }

    public static final class ConverterHolder {
        /**
         * Reading this field triggers FactoryHolder's initialisation first, so a failure there
         * also surfaces when this field is accessed.
         */
        public static final SharedState converter = new SharedState(FactoryHolder.factory.getWebkitToCompatConverter());
    }

    public static final class FactoryHolder {
        public static final ProviderFactory factory;

        static {
            ProviderFactory webViewProviderFactoryAdapter;
            try {
                InvocationHandler createFactoryHandler = WebViewCompatLoader.createFactoryHandler();
                webViewProviderFactoryAdapter = new e_2((WebViewProviderFactoryBoundaryInterface) StyleableAttributes.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, createFactoryHandler), 4);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e2) {
                throw new RuntimeException(e2);
            } catch (ClassNotFoundException unused) {
                // Only a missing glue class is tolerated, and it falls back to a p_2 instance.
                // Every other reflection failure is rethrown and makes the class initialisation
                // fail.
                webViewProviderFactoryAdapter = new p_2();
            } catch (NoSuchMethodException e3) {
                throw new RuntimeException(e3);
            }
            factory = webViewProviderFactoryAdapter;
        }
    }
}
