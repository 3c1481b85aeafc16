// Stand-in for ExoPlayer's MediaCodecInfo (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.codec;

import com.google.android.exoplayer2.Format;

public class CodecInfo {
    public boolean isFormatSupported(Format format) throws CodecUtil.DecoderQueryException {
        return false;
    }
}
