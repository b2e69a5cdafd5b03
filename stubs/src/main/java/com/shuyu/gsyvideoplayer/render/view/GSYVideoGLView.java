// Stand-in for GSYVideoPlayer: holder of the shader interface that a GL render effect implements.
package com.shuyu.gsyvideoplayer.render.view;

import android.opengl.GLSurfaceView;

public class GSYVideoGLView {
    public interface ShaderInterface {
        String getShader(GLSurfaceView glSurfaceView);
    }
}
