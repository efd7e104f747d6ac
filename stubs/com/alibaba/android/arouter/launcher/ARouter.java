/*
 * Stand-in for ARouter's launcher: routes paths to the app's @Route classes. The route table is
 * read once from the class files of the app's package on the class path (see RouteScanner), since
 * @Route is kept only in class files. build(path) gives a Postcard; its navigation starts the
 * routed activity with the Postcard's extras, an unknown path only logs. navigation(Class) gives
 * the routed service implementing the class (one instance each, init called first). inject runs
 * the generated <Class>$$ARouter$$Autowired injector of the given object.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    public static final String TAG = "ARouter::";
    /** Package whose class files hold the routes. */
    private static final String APP_PACKAGE = "com.elvafen.audioclip";

    private static volatile ARouter instance;
    private static volatile Context appContext;

    private Map<String, RouteMeta> routes;
    private final Map<Class<?>, Object> providers = new HashMap<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        appContext = application;
        getInstance().routes();
    }

    public static ARouter getInstance() {
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object thiz) {
        String name = thiz.getClass().getName() + "$$ARouter$$Autowired";
        try {
            ISyringe syringe;
            synchronized (syringes) {
                syringe = syringes.get(name);
                if (syringe == null) {
                    syringe = (ISyringe) Class.forName(name, true, thiz.getClass().getClassLoader()).newInstance();
                    syringes.put(name, syringe);
                }
            }
            syringe.inject(thiz);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "No injector " + name);
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "Injector " + name + " failed", e);
        }
    }

    /** The routed service implementing the given type, or null if no route provides one. */
    public <T> T navigation(Class<? extends T> service) {
        for (RouteMeta meta : routes().values()) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                return service.cast(provider(meta.getDestination()));
            }
        }
        return null;
    }

    /**
     * Carries out a Postcard. An activity starts from the given context, else from the
     * application's in a new task; with a request code >= 0 and an activity, for a result.
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode) {
        RouteMeta meta = routes().get(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "No route for path " + postcard.getPath());
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(meta.getDestination());
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "Path " + postcard.getPath() + " is no activity: " + meta.getDestination().getName());
            return null;
        }
        final Context from = context != null ? context : appContext;
        if (from == null) {
            Log.e(TAG, "ARouter.init was not called and no context given for " + postcard.getPath());
            return null;
        }
        final Intent intent = new Intent(from, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    private synchronized Map<String, RouteMeta> routes() {
        if (routes == null) {
            // The loader of this class is the app's (also inside a test sandbox, where a context's
            // loader may be another one).
            routes = RouteScanner.scan(APP_PACKAGE, ARouter.class.getClassLoader());
        }
        return routes;
    }

    private Object provider(Class<?> type) {
        synchronized (providers) {
            Object provider = providers.get(type);
            if (provider == null) {
                try {
                    provider = type.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    Log.e(TAG, "Cannot create " + type.getName(), e);
                    return null;
                }
                ((IProvider) provider).init(appContext);
                providers.put(type, provider);
            }
            return provider;
        }
    }
}
