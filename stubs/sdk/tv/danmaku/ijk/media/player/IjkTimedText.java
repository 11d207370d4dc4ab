/*
 * Stand-in for ijkplayer's IjkTimedText (ijkplayer is not served by any registry reachable here):
 * a subtitle line.
 */
package tv.danmaku.ijk.media.player;

public class IjkTimedText {
    private final String mText;

    public IjkTimedText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
