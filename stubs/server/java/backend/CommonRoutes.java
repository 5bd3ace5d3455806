// Stand-in for the backend's store and pay-channel endpoints that the common layer calls.
package backend;

import backend.BackendServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recharge product catalogue and the pay channels. Coins live in the one wallet of {@link MineRoutes}; {@link #credit} adds to it.
 */
public final class CommonRoutes {

    /** Recharge products {id, store code, coins, price}; type 1 = coins, type 2 = VIP. */
    private static final Object[][] PRODUCTS = {
            {1L, "coins_60", 60, "0.99", 1}, {2L, "coins_300", 300, "4.99", 1}, {3L, "coins_1200", 1200, "19.99", 1},
            {11L, "vip_30", 0, "9.99", 2}};
    private static final Object[][] CHANNELS = {{"google", "Google Play", 1}, {"h5", "Web pay", 2}};

    private final BackendServer server;

    CommonRoutes(BackendServer server) {
        this.server = server;
        server.route("/trade/product/list", true, this::products);
        server.route("/trade/recharge/channelList", true, call -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object[] c : CHANNELS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c[0]);
                m.put("name", c[1]);
                m.put("platform", c[2]);
                m.put("pay", 1);
                out.add(m);
            }
            return out;
        });
    }

    /** Adds coins to a user's balance (what a validated purchase or a gift does). */
    public void credit(String userId, long amount) {
        MineRoutes.of(server).credit(userId, false, amount, "recharge");
    }

    private Object products(Call call) {
        String type = call.param("type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            if (type != null && !type.equals(String.valueOf(p[4]))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p[0]);
            m.put("code", p[1]);
            m.put("coin", p[2]);
            m.put("price", p[3]);
            m.put("currency", "USD".equals(call.param("currency")) || call.param("currency") == null ? "USD" : call.param("currency"));
            out.add(m);
        }
        return out;
    }
}
