package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;

/** Test helper: routes a provider path of a part that is not in the build yet to a test double. */
public final class TestRoutes {
    private TestRoutes() {
    }

    public static void provide(String path, String group, Class<? extends IProvider> provider) {
        Warehouse.routes.put(path, RouteMeta.build(RouteType.PROVIDER, provider, path, group, null, -1, Integer.MIN_VALUE));
    }
}
