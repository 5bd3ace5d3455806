// Stand-in for the Agora video-capture framework's VideoModule: connects frame consumers to capture channels; no frames flow here.
package io.agora.capture.video.camera;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.consumers.IVideoConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoModule {
    private static final VideoModule INSTANCE = new VideoModule();

    private final Map<Integer, CameraVideoChannel> channels = new HashMap<>();
    private final Map<Integer, List<IVideoConsumer>> consumers = new HashMap<>();

    public static VideoModule instance() {
        return INSTANCE;
    }

    synchronized CameraVideoChannel channel(int channelId) {
        CameraVideoChannel channel = channels.get(channelId);
        if (channel == null) {
            channel = new CameraVideoChannel();
            channels.put(channelId, channel);
        }
        return channel;
    }

    public synchronized VideoChannel connectConsumer(IVideoConsumer consumer, int channelId, int type) {
        List<IVideoConsumer> list = consumers.get(channelId);
        if (list == null) {
            list = new ArrayList<>();
            consumers.put(channelId, list);
        }
        // Connected consumers are only listed here and receive no frames, where the real module
        // feeds them each captured frame.
        if (!list.contains(consumer)) {
            list.add(consumer);
        }
        return channel(channelId);
    }

    public synchronized void disconnectConsumer(IVideoConsumer consumer, int channelId) {
        List<IVideoConsumer> list = consumers.get(channelId);
        if (list != null) {
            list.remove(consumer);
        }
    }
}
