/*
 * Holds one lazily created registry, whose optional DataSourceProvider each PlaybackController
 * reads once in its constructor. When it is null, controllers use DefaultDataSource.Factory with
 * no provider-made upstream factory. The registry also owns a DownloadManager listener that
 * resumes downloads once a manager reports it is initialized.
 */
package com.fenvanor.common.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Singleton holding the optional data source provider used by players.
 */
public class PlayerRegistry {
    private static PlayerRegistry instance;
    /**
     * Volatile so a provider written on one thread is seen by controllers constructed on another.
     */
    private volatile DataSourceProvider dataSourceProvider;

    private final DownloadManager.Listener downloadListener = new DownloadManager.Listener() {
        @Override
        public void onInitialized(@NonNull DownloadManager downloadManager) {
            // Download changes are ignored; only initialization triggers a resume of all
            // downloads.
            downloadManager.resumeDownloads();
        }

        @Override
        public void onDownloadChanged(@NonNull DownloadManager downloadManager,
                                      @NonNull Download download, @Nullable Exception finalException) {

        }
    };

    private PlayerRegistry() {
    }

    public static PlayerRegistry getInstance() {
        // Created on the first call without locking.
        if (instance == null) {
            instance = new PlayerRegistry();
        }
        return instance;
    }

    public DataSourceProvider getDataSourceProvider() {
        return dataSourceProvider;
    }

    public interface DataSourceProvider {
        /**
         * PlaybackController passes its user agent and its bandwidth meter as the transfer
         * listener.
         */
        @NonNull
        DataSource.Factory createDataSourceFactory(@NonNull String userAgent,
                                                   @Nullable TransferListener transferListener);
    }
}
