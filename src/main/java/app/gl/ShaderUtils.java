/*
 * Compiles GLES20 shader source, returning the shader handle or, on failure, 0 after deleting the
 * shader; it needs a current GL context on the calling thread.
 */
package app.gl;

import android.opengl.GLES20;

public class ShaderUtils {
    public static int compileShader(String shaderCode, int shaderType) {
        int[] status = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        // 0 is never the name of a real GL object, so callers can test the result against it.
        if (status[0] == 0) {
            GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            return 0;
        }

        return shader;
    }
}
