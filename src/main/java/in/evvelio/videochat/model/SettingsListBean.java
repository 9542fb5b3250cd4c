/*
 * Describes one settings row: title, subtitle, type code, and an optional switch with its state.
 */
package in.evvelio.videochat.model;

/**
 * @des 设置列表item
 */
public class SettingsListBean {
    /**
     * isCheck开关是否选中
     */
    public boolean isCheck;

    /**
     * hasSwitch 是否有开关
     */
    public boolean hasSwitch = false;
    public String subTitle;
    public String title;
    public int type;

}
