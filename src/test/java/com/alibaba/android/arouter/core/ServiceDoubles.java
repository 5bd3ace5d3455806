package com.alibaba.android.arouter.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.plugin.PluginLayout;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: answers a router service path whose implementation belongs to a part not yet in the build
 * (call, match, live, login, IM) with a recording double (defaults: false, 0, null; an empty plugin layout).
 */
public final class ServiceDoubles {
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    private ServiceDoubles() {
    }

    /** Paths the app asked for that have no route here (their screen's part is not in the build), in order. */
    public static final List<String> LOST = new CopyOnWriteArrayList<>();

    /** Records each route the app asks for and finds none, as ARouter reports it to a degrade service. */
    public static void recordLostRoutes() {
        LOST.clear();
        DegradeService lost = new DegradeService() {
            @Override public void onLost(Context context, Postcard postcard) { LOST.add(postcard.getPath()); }
            @Override public void init(Context context) { }
        };
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, lost.getClass(), "/test/lost", "test", null, -1, Integer.MIN_VALUE);
        Warehouse.providersIndex.put(DegradeService.class.getName(), meta);
        Warehouse.routes.put("/test/lost", meta);
        Warehouse.providers.put(lost.getClass(), lost);
    }

    public static <T extends IProvider> void register(Class<T> service, String path) {
        // a part whose service is in the build answers with the real implementation
        RouteMeta real = Warehouse.routes.get(path);
        if (Warehouse.groupsIndex.containsKey(path.substring(1, path.indexOf('/', 1)))
                || (real != null && !Proxy.isProxyClass(real.getDestination()))) return;
        Object impl = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            CALLS.add(service.getSimpleName() + "." + method.getName());
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class) return r == int.class ? (Object) 0 : (Object) 0L;
            if (r == PluginLayout.class) return new PluginLayout((LifecycleOwner) args[0]) {
                @Override
                public int getLayoutId() {
                    return android.R.layout.simple_list_item_1;
                }

                @Override
                public void initView() {
                }
            };
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
            return null;
        });
        String group = path.substring(1, path.indexOf('/', 1));
        Warehouse.routes.put(path, RouteMeta.build(RouteType.PROVIDER, impl.getClass(), path, group, null, -1, Integer.MIN_VALUE));
        Warehouse.providers.put(impl.getClass(), (IProvider) impl);
    }
}
