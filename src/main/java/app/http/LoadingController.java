/*
 * Process-wide holder for a single LoadingView that other code sets and reads. It only stores the
 * reference and never calls show or dismiss itself.
 */
package app.http;

import android.annotation.SuppressLint;

public class LoadingController {

    public interface LoadingView {
        void show();

        void dismiss();
    }

    /**
     * The nested holder creates the singleton on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final LoadingController INSTANCE = new LoadingController();
    }

    public static LoadingController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LoadingView loadingView;

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(LoadingView view) {
        loadingView = view;
    }
}
