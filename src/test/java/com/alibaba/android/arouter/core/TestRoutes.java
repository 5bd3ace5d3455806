package com.alibaba.android.arouter.core;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenvanor.common.plugin.PluginLayout;

import java.lang.reflect.Proxy;

/**
 * Test helper: answers a router service path of a part not in the build yet with an idle double whose
 * plugin layouts are empty (the screens' base activity observes them); other answers are false, 0 or null.
 */
public final class TestRoutes {
    private TestRoutes() {
    }

    public static <T extends IProvider> void idle(Class<T> service, String path) {
        Object impl = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == PluginLayout.class) {
                return new PluginLayout((LifecycleOwner) args[0]) {
                    @Override public int getLayoutId() { return 0; }
                    @Override public void initView() { }
                };
            }
            if (r == boolean.class) return method.getName().startsWith("isIdle");
            if (r == int.class) return 0;
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (method.getName().equals("equals")) return proxy == args[0];
            return null;
        });
        String group = path.substring(1, path.indexOf('/', 1));
        Warehouse.routes.put(path, RouteMeta.build(RouteType.PROVIDER, impl.getClass(), path, group, null, -1, Integer.MIN_VALUE));
        Warehouse.providers.put(impl.getClass(), (IProvider) impl);
    }
}
