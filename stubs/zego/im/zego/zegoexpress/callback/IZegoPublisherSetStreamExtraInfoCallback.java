// Stand-in for Zego Express IZegoPublisherSetStreamExtraInfoCallback: the result of setting a stream's extra info.
package im.zego.zegoexpress.callback;

public interface IZegoPublisherSetStreamExtraInfoCallback {
    void onPublisherSetStreamExtraInfoResult(int errorCode);
}
