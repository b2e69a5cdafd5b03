// Stand-in for GSYVideoPlayer: the render effect that draws each video frame unchanged.
package com.shuyu.gsyvideoplayer.render.effect;

import android.opengl.GLSurfaceView;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

public class DefaultEffectFilter implements GSYVideoGLView.ShaderInterface {
    @Override
    public String getShader(GLSurfaceView glSurfaceView) {
        return "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n";
    }
}
