/*
 * Looks up seven child views by resource id inside a ConstraintLayout-rooted view and wraps them,
 * together with the root, in one binding object. bind tries the ids in a fixed order and stops at
 * the first lookup that returns null. Because id always holds the last id tried, the thrown
 * NullPointerException names exactly the view that was missing. Callers then reach the children
 * through the public final fields and the root through getRoot.
 */
package com.fenvanor.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.fenvanor.mine.R;
import com.fenvanor.ui.widget.BoldTextView;

public final class MineLayoutAlbumVideoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlayVideo;

    @NonNull
    public final ImageView ivVideoCover;

    @NonNull
    public final Group mineGroup2;

    @NonNull
    public final BoldTextView tvAlbumVideo;

    @NonNull
    public final TextView tvAlbumVideoHit;

    @NonNull
    public final ImageView viewAdd;

    @NonNull
    public final ImageView viewDelete;

    /**
     * Private, so instances come only from bind, which has already found every argument before
     * construction; all fields are final and are never reassigned afterwards.
     */
    private MineLayoutAlbumVideoBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivPlayVideo, @NonNull ImageView ivVideoCover,
                                        @NonNull Group mineGroup2, @NonNull BoldTextView tvAlbumVideo,
                                        @NonNull TextView tvAlbumVideoHit, @NonNull ImageView viewAdd,
                                        @NonNull ImageView viewDelete) {
        this.rootView = rootView;
        this.ivPlayVideo = ivPlayVideo;
        this.ivVideoCover = ivVideoCover;
        this.mineGroup2 = mineGroup2;
        this.tvAlbumVideo = tvAlbumVideo;
        this.tvAlbumVideoHit = tvAlbumVideoHit;
        this.viewAdd = viewAdd;
        this.viewDelete = viewDelete;
    }

    @NonNull
    public static MineLayoutAlbumVideoBinding bind(@NonNull View view) {
        // Holds the id of the view being looked up, so a missing one can be reported
        int id = R.id.iv_play_video;
        ImageView ivPlayVideo = (ImageView) view.findViewById(id);
        // Each lookup runs only if the previous one succeeded, so with iv_play_video present but
        // mIvVideoCover absent, id ends as R.id.mIvVideoCover and the error reports that name.
        if (ivPlayVideo != null) {
            id = R.id.mIvVideoCover;
            ImageView ivVideoCover = (ImageView) view.findViewById(id);
            if (ivVideoCover != null) {
                id = R.id.mine_group2;
                Group mineGroup2 = (Group) view.findViewById(id);
                if (mineGroup2 != null) {
                    id = R.id.tv_album_video;
                    BoldTextView tvAlbumVideo = (BoldTextView) view.findViewById(id);
                    if (tvAlbumVideo != null) {
                        id = R.id.tv_album_video_hit;
                        TextView tvAlbumVideoHit = (TextView) view.findViewById(id);
                        if (tvAlbumVideoHit != null) {
                            id = R.id.view_add;
                            ImageView viewAdd = (ImageView) view.findViewById(id);
                            if (viewAdd != null) {
                                id = R.id.view_delete;
                                ImageView viewDelete = (ImageView) view.findViewById(id);
                                if (viewDelete != null) {
                                    // The root is cast without a check, so passing a view that is
                                    // not a ConstraintLayout fails here with ClassCastException
                                    // even after every child was found.
                                    return new MineLayoutAlbumVideoBinding((ConstraintLayout) view, ivPlayVideo,
                                            ivVideoCover, mineGroup2, tvAlbumVideo, tvAlbumVideoHit, viewAdd,
                                            viewDelete);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
