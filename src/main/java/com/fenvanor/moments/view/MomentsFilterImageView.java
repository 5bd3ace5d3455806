/*
 * Icon button that steps a feed filter through a sequence of filter types that depends on the
 * user's gender, shows the matching icon and posts each change on the default EventBus.
 * setUserGender must run first, because it picks the sequence and the starting type and primes the
 * cycle index; until then cycleFilter does nothing. getFilterType exposes the current type to
 * callers.
 */
package com.fenvanor.moments.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvanor.moments.R;
import com.fenvanor.moments.entity.MomentsFilterTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class MomentsFilterImageView extends AppCompatImageView {

    private int filterType = -1;
    private int[] filterTypes;
    private int userGender = -1;
    /**
     * Next position in filterTypes. It is -1 until setUserGender runs, and that value makes
     * cycleFilter return early.
     */
    private int cycleIndex = -1;

    public MomentsFilterImageView(@NonNull Context context) {
        super(context);
    }

    public MomentsFilterImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MomentsFilterImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A repeated type is dropped, so no duplicate event is posted. A type outside 1 to 3 is still
     * posted, but it leaves the icon unchanged.
     */
    private void setFilterType(int type) {
        if (filterType == type) {
            return;
        }

        filterType = type;
        EventBus.getDefault().post(new MomentsFilterTypeEvent(filterType));

        int iconRes;
        switch (filterType) {
            case 1:
                iconRes = R.drawable.ui_filter_female;
                break;
            case 2:
                iconRes = R.drawable.ui_filter_male;
                break;
            case 3:
                iconRes = R.drawable.ui_filter_all;
                break;
            default:
                return;
        }
        setImageResource(iconRes);
    }

    public void cycleFilter() {
        if (filterTypes == null
                || cycleIndex < 0
                || cycleIndex >= filterTypes.length) {
            return;
        }

        setFilterType(filterTypes[cycleIndex]);
        cycleIndex++;
        if (cycleIndex == filterTypes.length) {
            cycleIndex = 0;
        }
    }

    public int getFilterType() {
        return filterType;
    }

    public void setUserGender(int userGender) {
        // A repeated gender is ignored, so the current cycle position survives.
        if (this.userGender != userGender) {
            this.userGender = userGender;
            if (userGender == 1) {
                int[] types = {2, 1, 3};
                filterTypes = types;
                setFilterType(1);
            } else {
                int[] types = {1, 2, 3};
                filterTypes = types;
                setFilterType(2);
            }

            // Pointing at the last slot makes the first cycleFilter show type 3 and then wrap to
            // index 0. For gender 1 the types go 1, 3, 2, 1; for any other gender they go 2, 3, 1,
            // 2.
            cycleIndex = filterTypes.length - 1;
        }
    }
}
