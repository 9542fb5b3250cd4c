/*
 * Callback that receives a page position and its fractional scroll offset.
 */
package app.dialog;

// 自定义回调接口
public interface PageScrollListener {
    void onScrollChanged(int position, float positionOffset);
}
