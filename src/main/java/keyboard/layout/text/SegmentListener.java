package keyboard.layout.text;

/**
 * Optional hook so callers can react when a smart segment is edited.
 */
public interface SegmentListener {
    /**
     * Called with the segment start and the length to remove up to the cursor.
     */
    void onSegmentEdited(int rowIdx, int startIdx);
}
