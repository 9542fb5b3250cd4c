/*
 * Product entry with pid, gold, reward and days; isChecked starts false.
 */
package in.evvelio.videochat.model;

public class PremiumItem {
    public String pid;
    public int gold;
    public int reward;
    public boolean isChecked = false;
    public int days;
}
