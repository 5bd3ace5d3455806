package app.net.http.config;

import app.core.http.request.RequestTask;
import app.json.gson.util.GsonProvider;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns responses into results and transport errors into exceptions. The defaults parse the body
 * with Gson into the callback's type and pass errors on; the app's handler overrides them.
 */
public interface ResponseHandler {

    default Object requestSucceed(RequestTask<?> task, Response response, Type type, boolean showToast) throws Exception {
        ResponseBody body = response.body();
        if (body == null) return null;
        String json = body.string();
        if (String.class.equals(type)) return json;
        return GsonProvider.getGson().fromJson(json, type);
    }

    default Exception requestFail(RequestTask<?> task, Exception e, boolean showToast) {
        return e;
    }

    default Object readCache(RequestTask<?> task, Type type, long cacheTime) {
        return CacheHelper.readCache(this, task, type, cacheTime);
    }

    default boolean writeCache(RequestTask<?> task, Response response, Object result) {
        return CacheHelper.writeCache(this, task, response, result);
    }
}
