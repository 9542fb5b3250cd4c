/*
 * A BaseEvent carrying a type code and a golds amount, both set at construction.
 */
package app.event.model;

public class UpdateMoneyEvent implements BaseEvent{

    public int type;
    public int golds;

    public UpdateMoneyEvent(int type, int golds){
        this.type = type;
        this.golds = golds;
    }

    /**
     * Renders both values; for example, type 1 with golds 50 gives UpdateMoneyEvent{type=1,
     * golds=50}.
     */
    @Override
    public String toString() {
        return "UpdateMoneyEvent{" +
                "type=" + type +
                ", golds=" + golds +
                '}';
    }
}
