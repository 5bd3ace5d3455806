// Stand-in for Zego Express IZegoDestroyCompletionCallback: told when the engine is destroyed.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
