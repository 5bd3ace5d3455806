// Stand-in for FaceUnity Nama's effect-handler type (obfuscated name b_2), which the renderer implements.
package com.faceunity.nama;

public interface b_2 {
}
