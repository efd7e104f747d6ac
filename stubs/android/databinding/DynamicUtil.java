/*
 * Stand-in for the data-binding runtime's DynamicUtil: turns the boxed values that generated
 * binding classes read from observables into primitives, a null becoming the type's default
 * (0, 0f, false), so a binding never throws while a view model field is still unset.
 */
package android.databinding;

public class DynamicUtil {

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
