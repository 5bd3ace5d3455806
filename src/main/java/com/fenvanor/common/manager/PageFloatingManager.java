/*
 * Plays floating SVGA banners for user events on an activity, one at a time. While resumed, a
 * nested EventBus listener for USER_FLOAT_DATA parses each message into a PageFloatingBean. It
 * plays the bean at once or, when playing is already true, appends it to a FIFO queue. Playing
 * sets currentBean, parses the animation or reuses the cached entity, fills its dynamic text and
 * images, and starts one loop. When the loop finishes or parsing fails, playNext takes the next
 * bean; stopping clears the queue, the view and the flag.
 */
package com.fenvanor.common.manager;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.json.gson.util.GsonProvider;

import com.fenvanor.base.log.LogUtils;
import com.fenvanor.common.bean.PageFloatingBean;
import com.fenvanor.common.http.HttpsConfig;
import com.fenvanor.common.plugin.PluginLayout;
import com.fenvanor.config.R;
import com.fenvanor.websocket.utils.EventBus;
import com.fenvanor.websocket.utils.EventID;
import com.fenvanor.websocket.utils.EventListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

public class PageFloatingManager extends PluginLayout{

    private final FragmentActivity activity;
    private SVGAImageView svgaImageView;
    private SVGAVideoEntity videoEntity;
    private PageFloatingSocketListener socketListener;
    private PageFloatingBean currentBean;
    /**
     * Filled at the tail by enqueue and drained from the head by dequeue, so banners play in
     * arrival order.
     */
    private final LinkedList<PageFloatingBean> queue = new LinkedList<>();
    /**
     * A stopped manager (stopped) neither keeps nor draws the parsed entity. Otherwise it is
     * cached in videoEntity, so later banners reuse it without parsing again.
     */
    private final SVGAParser.ParseCompletion parserCallback = new SVGAParser.ParseCompletion() {
        @Override
        public void onError() {
            // A failed parse moves straight on, so one bad animation does not stall the queue.
            playNext();
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (stopped) {
                videoItem.clear();
            } else {
                videoEntity = videoItem;
                loadAvatarsAndDraw(videoItem);
            }
        }
    };

    /**
     * Plays the next queued banner. With the queue empty, playing drops back to false, so a
     * further event starts playback directly.
     */
    private void playNext() {
        PageFloatingBean bean = dequeue();
        if (bean != null) {
            play(bean);
        } else {
            playing = false;
        }
    }
    /**
     * Set by the listener on the first accepted event and cleared when a finished or failed banner
     * finds the queue empty, or when the manager stops. Events that arrive while it is true are queued.
     */
    public boolean playing;
    /**
     * Set by onStopped and cleared by markResumed; parserCallback reads it.
     */
    private boolean stopped;

    public PageFloatingManager(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }
    private void enqueue(PageFloatingBean bean) {
        queue.addLast(bean);
    }

    /**
     * Builds the URL from the bean's svga name: "gift" gives ossBaseUrl +
     * "/internal/svga/gift.svga". A URL starting with http is decoded over the network and
     * anything else is read from assets. Both report to parserCallback.
     */
    private void loadSvga(){
        if(this.currentBean!=null){
            SVGAParser parser = SVGAParser.Companion.shareParser();
            String svgaUrl = this.currentBean.getSvga();
            LogUtils.info("svgaUrl==="+svgaUrl);
            svgaUrl = HttpsConfig.ossBaseUrl + "/internal/svga/"+svgaUrl+".svga";
            LogUtils.info("path==="+svgaUrl);
            if (TextUtils.isEmpty(svgaUrl)) {
                return;
            }
            if (svgaUrl.startsWith("http")) {
                try {
                    parser.decodeFromURL(new URL(svgaUrl), parserCallback);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else {
                parser.decodeFromAssets(svgaUrl, parserCallback);
            }
        }
    }

    /**
     * Returns null on an empty queue, which playNext reads as the end of playback.
     */
    @Nullable
    private PageFloatingBean dequeue() {
        return queue.pollFirst();
    }

    /**
     * With the view inflated, the cached entity is redrawn with the new bean's data, or a fresh
     * parse starts when nothing is cached. Otherwise the manager attaches to the activity, and
     * initView, when run, builds the player and calls loadSvga for currentBean.
     */
    private void play(PageFloatingBean bean) {
        this.currentBean = bean;
        if (isInflated()) {
            SVGAVideoEntity ve = videoEntity;
            if (ve == null) {
                stopSvga();
                videoEntity = null;
                loadSvga();
            } else {
                loadAvatarsAndDraw(ve);
            }
        } else {
            attachToActivity(activity);
        }
    }

    /**
     * Joins each message text with a trailing space, so "Alice", "sent" and "a gift" give "Alice
     * sent a gift ". It then colours each text that has a colour and no link. The result goes into
     * the "key2" slot as a centred StaticLayout, white at 25 px.
     */
    private void drawSvga(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicEntity) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getContext().getResources().getColor(R.color.white));
        textPaint.setTextSize(25f);
        StringBuilder stringBuilder=new StringBuilder();
        for(int i=0;i<currentBean.getMsg().size();i++){
            if(i==currentBean.getMsg().size()-1){
                stringBuilder.append(currentBean.getMsg().get(i).getText());
                stringBuilder.append(" ");
            }else{
                stringBuilder.append(currentBean.getMsg().get(i).getText());
                stringBuilder.append(" ");
            }
        }
        String tempText=stringBuilder.toString();
        SpannableString spannableString = new SpannableString(tempText);
        for(int i=0;i<currentBean.getMsg().size();i++){
            if(!TextUtils.isEmpty(currentBean.getMsg().get(i).getColor())&&TextUtils.isEmpty(currentBean.getMsg().get(i).getLink())){
                String text = currentBean.getMsg().get(i).getText();
                if(!TextUtils.isEmpty(text)){
                    String paddedText = text+" ";
                    // indexOf finds the first match, so a repeated text colours only its first
                    // occurrence. Every text was appended with its space, so a match exists.
                    int start = tempText.indexOf(paddedText);
                    int end = start+paddedText.length();
                    if (start > spannableString.length() || end > spannableString.length()) {
                        return;
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(currentBean.getMsg().get(i).getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        StaticLayout staticLayout=new StaticLayout(spannableString,0,spannableString.length(), textPaint,0, Layout.Alignment.ALIGN_CENTER,1.0f,0.0f,false);
        dynamicEntity.setDynamicText(staticLayout, "key2");

        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
    }

    /**
     * Does nothing before initView has created the player.
     */
    public void stopSvga() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.clear();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Puts the last message's link, when present, into the "key3" image slot and the user's avatar
     * into "key". Both URLs get the same image-processing query appended. Without a current bean
     * nothing is drawn.
     */
    public void loadAvatarsAndDraw(SVGAVideoEntity videoItem) {
        if (currentBean == null) {
            return;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        if(currentBean.getMsg().size()>0&& !TextUtils.isEmpty(currentBean.getMsg().get(currentBean.getMsg().size()-1).getLink())){
            dynamicEntity.setDynamicImage(currentBean.getMsg().get(currentBean.getMsg().size()-1).getLink() + "?x-oss-process=image/circle,r_400/format,png", "key3", true, getContext());
        }
        if(!TextUtils.isEmpty(currentBean.getUser().getAvatar())){
            dynamicEntity.setDynamicImage(currentBean.getUser().getAvatar() + "?x-oss-process=image/circle,r_400/format,png", "key", true, getContext());
        }
        drawSvga(videoItem, dynamicEntity);
    }

    /**
     * Unregistering means events that arrive while paused are never received, so they are not
     * queued either.
     */
    @Override
    public void markPaused() {
        super.markPaused();
        if (socketListener != null) {
            EventBus.getInstance().unregister(socketListener);
        }
    }

    /**
     * The listener is created once and registered again on each resume. Clearing stopped lets
     * parse results be kept again.
     */
    @Override
    public void markResumed() {
        super.markResumed();
        stopped = false;
        if (socketListener == null) {
            socketListener = new PageFloatingSocketListener(this);
        }
        EventBus.getInstance().register(socketListener, new EventID[]{EventID.USER_FLOAT_DATA});
    }

    /**
     * Returns to an empty, not-playing state, and setInflated(false) makes the next play attach
     * again; videoEntity stays cached. stopped makes parserCallback discard a parse that completes
     * afterwards.
     */
    @Override
    public void onStopped() {
        super.onStopped();
        stopSvga();
        removeFromContainer();
        queue.clear();
        playing = false;
        setInflated(false);
        stopped = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_page_floating_manager;
    }

    /**
     * Replaces the container's content with a new full-width player, dp_150 high at the top, and
     * starts loading for currentBean. setLoops(1) makes onFinished fire once per banner, which
     * drives playNext. setClearsAfterStop(false) keeps the view's content when the animation
     * stops.
     */
    @Override
    public void initView() {
        stopSvga();
        FrameLayout container = (FrameLayout) findView(R.id.page_floating_manager_container_fl);
        svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setCallback(new SVGACallback() {

            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onFinished() {
                // 播放结束后取出下一条继续播放
                playNext();
            }

            @Override
            public void onPause() {
            }
        });
        svgaImageView.setClearsAfterStop(false);
        svgaImageView.setLoops(1);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_150);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, height);
        lp.gravity = Gravity.TOP;
        svgaImageView.setLayoutParams(lp);
        container.removeAllViews();
        container.addView(svgaImageView);
        loadSvga();
    }

    /**
     * Holds the manager through a WeakReference, so the EventBus registration does not keep it
     * reachable. Once the manager is collected, events are ignored.
     */
    private static final  class PageFloatingSocketListener implements EventListener {
        private final WeakReference<PageFloatingManager> managerRef;
        public PageFloatingSocketListener(PageFloatingManager manager) {
            managerRef = new WeakReference<>(manager);
        }
        @Override
        public void onEvent(EventID id, String content) {
            if (!TextUtils.isEmpty(content)) {
                LogUtils.info(content);
                PageFloatingBean bean = null;
                try {
                    bean = GsonProvider.getGson().fromJson(content, PageFloatingBean.class);
                } catch (Exception e) {
                   bean = null;
                }
                PageFloatingManager manager = managerRef.get();
                // Empty or unparsable content and events for an inactive manager are dropped. The
                // first accepted event sets playing and plays at once; later ones wait in the
                // queue.
                if (bean != null && manager != null && manager.getActive()) {
                    if (manager.playing) {
                        manager.enqueue(bean);
                    } else {
                        manager.playing = true;
                        manager.play(bean);
                    }
                }
            }
        }
    }
}
