// Stand-in for ExoPlayer's MediaMetadata under its machine-made name; no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

public final class m_2 {
}
