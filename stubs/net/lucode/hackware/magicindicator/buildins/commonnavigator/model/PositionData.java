/* Stand-in for MagicIndicator (hackware1993, JitPack only, not served by Maven Central):
 * the bounds of one tab title and of its content, used to place the indicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    /**
     * The library adds height, content-size and centre helpers.
     */
    public int width() {
        return mRight - mLeft;
    }

}
