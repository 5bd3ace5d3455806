// Stand-in for the Agora video-capture framework's IPreprocessor: the type of the frame preprocessor handed to CameraVideoManager.
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
}
