/*
 * Holds fixed integer identifiers that Android code uses to refer to menu resources by number.
 */
package in.evvelio.videochat;

/**
 * Every value shares the 0x7f0d prefix, with low bits counting up from zero.
 */
public final class R$menu {
    public static final int eainfoedit_menu = 0x7f0d0000;
    public static final int eiome_page_menu = 0x7f0d0001;
    public static final int ejmenu_search = 0x7f0d0002;
    public static final int emchat_menu = 0x7f0d0003;
    public static final int eoenu_card = 0x7f0d0004;
    public static final int eoenu_missing_order_report = 0x7f0d0005;
    public static final int evimenu_income = 0x7f0d0006;
    public static final int exlmenu_history = 0x7f0d0007;
}
