/*
 * Holds an int type in mType, which getType returns; it is not a BaseEvent.
 */
package app.event.model;

public class TypeEvent {
    public int mType;
    public TypeEvent(int type){
        mType = type;
    }

    public int getType(){
        return  mType;
    }
}
