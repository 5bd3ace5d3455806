/*
 * Builds a daily sign-in dialog that shows prizes on a 4 × 4 lottery ring. Tapping start asks the
 * server to sign in, spins the wheel to the returned slot, then flips the card to show the prize
 * won. Calls must go in order: inflateView creates the views, the dialog and the flip animation;
 * bindGift uses those views to set up the grid and start button; then show. The dialog watches the
 * host activity's lifecycle, and on destroy it dismisses itself and stops the SVGA view. It is
 * also the wheel's stop listener, so the flip starts when the spin ends.
 */
package com.fenvanor.common.dialog.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvanor.common.bean.SignGiftBean;
import com.fenvanor.config.R;
import com.fenvanor.ui.image.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

public class NewSignInDialog implements LifecycleObserver, LuckWheel.LuckStopListener {

    private LinearLayout bgLayout;
    private RecyclerView recyclerView;
    private View rootView;

    private Display display;
    private Dialog dialog;
    Context context;
    private View startView;
    private TextView titleText;
    private SignGiftBean giftBean;
    private View selectView;
    private ImageView selectImage;
    private TextView selectNumText;
    private View groupViewBg;
    private FlipAnimation flipAnimation;
    private SVGAImageView howDoPointView;

    /**
     * The cast means the context must be a FragmentActivity, or construction throws
     * ClassCastException.
     */
    public NewSignInDialog(Context pContent) {
        context = pContent;
        ((FragmentActivity)context).getLifecycle().addObserver(this);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * This only prepares the flip; onLuckStopped starts it. The first half turns 0° to 90° over
     * 300 ms while the view moves back 300 units in depth. When it ends, it starts the second
     * half.
     */
    private void startFlip(View view) {
        flipAnimation = new FlipAnimation(0, 90, 300, true);
        flipAnimation.setDuration(300);
        // Fill-after holds the view edge-on at 90° until the second half takes over.
        flipAnimation.setFillAfter(true);
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation secondHalfAnimation = new FlipAnimation(90, 180, 300, false);
                secondHalfAnimation.setDuration(200);
                secondHalfAnimation.setFillAfter(true);
                secondHalfAnimation.setInterpolator(new DecelerateInterpolator());

                // The view's own -180° Y rotation combines with the second half's 90° to 180°
                // turn.
                view.setRotationY(-180f);
                view.startAnimation(secondHalfAnimation);
                // The start button and grid are swapped for the prize view while the card is
                // edge-on, so the swap can't be seen.
                startView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                selectView.setVisibility(View.VISIBLE);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The outline is read from the view's current size each time it is asked for, so the rounded
     * clip follows resizes.
     */
    private void roundCorners(View view, float radius) {
        if (view == null) return;

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Changes the bean in place. It flags today's entry: index 6 once the streak is 7 or more,
     * otherwise count−1 when the count is at least 1. It then replaces signEntry with a 12-slot
     * ring list and sets continuousSignCount to the ring slot of the flagged entry. The server
     * list must have at least 7 entries.
     */
    final SignGiftBean buildSignList(SignGiftBean bean){
        if (bean.continuousSignCount>=7){
            bean.signEntry.get(6).isFlag=true;
        }else {
            if (bean.continuousSignCount-1>=0){
                bean.signEntry.get(bean.continuousSignCount-1).isFlag=true;
            }
        }
        List<SignGiftBean.SignEntryBean> signList=new ArrayList<>();
        // Server entries 0,3,5,1,2,6,4 go to ring slots 0,2,4,6,8,9,10. Local card drawables fill
        // slots 1,3,5,7,11.
        for (int i=0;i<12;i++){
            SignGiftBean.SignEntryBean signEntryBean;
            if (i==0){
                signEntryBean=bean.signEntry.get(0);
            }else if (i==1){
                signEntryBean=new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_1);
            }else if (i==2){
                signEntryBean=bean.signEntry.get(3);
            }else if (i==3){
                signEntryBean=new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_4);
            }else if (i==4){
                signEntryBean=bean.signEntry.get(5);
            }else if (i==5){
                signEntryBean=new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_4);
            }else if (i==6){
                signEntryBean=bean.signEntry.get(1);
            }else if (i==7){
                signEntryBean=new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_3);
            }else if (i==8){
                signEntryBean=bean.signEntry.get(2);
            }else if (i==9){
                signEntryBean= bean.signEntry.get(6);
            }else if (i==10){
                signEntryBean= bean.signEntry.get(4);
            }else {
                signEntryBean=new SignGiftBean.SignEntryBean(R.drawable.mine_card_s_3);
            }
            signList.add(signEntryBean);
        }

        // Example: a count of 2 flags entry 1, which sits in slot 6, so the count becomes 6. If
        // several are flagged the last one wins. If none is flagged the count keeps its value. pos
        // gets each slot's ring index.
        for (int i=0;i<signList.size();i++){
            if (signList.get(i).isFlag){
                bean.continuousSignCount=i;
            }
            signList.get(i).pos=i;
        }

        bean.signEntry=signList;
        return bean;
    }

    /**
     * Runs when the host activity is destroyed. The close button also calls it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void stopDialogInfo() {
        if (groupViewBg!=null){
            groupViewBg.clearAnimation();
        }
        stopSvga();
        if (dialog!=null){
            dialog.dismiss();
        }
    }


    @Override
    public void onLuckStopped(int position, String message) {
        // position is the ring index from the wheel. The bound bean's entry at that index supplies
        // the icon and count shown on the prize side.
        if (giftBean!=null && !giftBean.signEntry.isEmpty()){
            ImageLoader.loadImageWithPlaceholderAndError(context,giftBean.signEntry.get(position).icon,selectImage,R.drawable.error);
            selectNumText.setText("x"+giftBean.signEntry.get(position).num);
        }
        // flipAnimation comes from inflateView, so the dialog must have been inflated before a
        // spin can end.
        groupViewBg.startAnimation(flipAnimation);
    }



    public NewSignInDialog inflateView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.common_view_sign_in_new_dialog, null);
        bgLayout = rootView.findViewById(R.id.lLayout_bg);
        recyclerView = rootView.findViewById(R.id.recycleView);
        startView = rootView.findViewById(R.id.iv_start);
        titleText = rootView.findViewById(R.id.tv_title);
        selectView = rootView.findViewById(R.id.view_select);
        selectImage = rootView.findViewById(R.id.iv_select);
        selectNumText = rootView.findViewById(R.id.tv_select_numb);
        groupViewBg=rootView.findViewById(R.id.mGroupViewBg);
        howDoPointView=rootView.findViewById(R.id.mSvgHowDoPoint);

        // The flip is built now so it is ready when the wheel stops.
        startFlip(groupViewBg);

        rootView.findViewById(R.id.mViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialogInfo();
            }
        });

        dialog = new Dialog(context, R.style.AlphaDialogStyle);
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);

        // The background takes the display's full width and wraps its content height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT);
        bgLayout.setLayoutParams(lp);
        return this;
    }

    public void stopSvga() {
        if (null != howDoPointView) {
            howDoPointView.stopAnimation();
            howDoPointView.clear();
        }
    }

    /**
     * Needs inflateView first. The static sizes are set to 4 before the adapter is created,
     * because the wheel and the item count read them: 16 cells, 12 on the ring. Entries are placed
     * in list order, the i-th on the i-th ring cell, so the list needs at least 12.
     */
    public NewSignInDialog bindGift(SignGiftBean bean) {
        this.giftBean= bean;
        titleText.setText(bean.name);
        if (bean.signEntry!=null && !bean.signEntry.isEmpty()){
            LuckWheel.rowCount =4;
            LuckWheel.columnCount =4;
            // The span count is rowCount, which equals columnCount here (4). So the vertical grid
            // is 4 columns wide, matching the indices buildPositions assumes.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(LuckWheel.rowCount, StaggeredGridLayoutManager.VERTICAL);
            LuckRecyclerViewAdapter signInAdapter = new LuckRecyclerViewAdapter(recyclerView,bean.signEntry,context,this);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(signInAdapter);
            roundCorners(recyclerView,context.getResources().getDimensionPixelSize(R.dimen.dp_8));

            rootView.findViewById(R.id.iv_start).setOnClickListener(new StartClickListener(this,signInAdapter));
        }

        return this;
    }

    /**
     * dialog exists only after inflateView.
     */
    public NewSignInDialog setOnDismissListener(DialogInterface.OnDismissListener click) {
        dialog.setOnDismissListener(click);
        return this;
    }

    public void show() {
        dialog.show();
    }


}
