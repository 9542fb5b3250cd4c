/*
 * Groups segments under string keys and applies every text edit to all groups, discarding a group
 * once none of its segments remain clean. Lookups scan in HashMap order, so when several groups
 * match, which one is returned is not fixed.
 */
package keyboard.layout.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps smart segments keyed by string and exposes lookup/shift helpers.
 */
public class SegmentRegistry {
    public Map<String, SegmentGroup> segmentMap = new HashMap<>();

    public void reset() {
        segmentMap.clear();
    }

    public List<String> getValidKeys() {
        List<String> result = new ArrayList<>();
        for (String key : segmentMap.keySet()) {
            if (segmentMap.get(key).valid()) {
                result.add(key);
            }
        }
        return result;
    }

    public keyboard.layout.text.SegmentGroup.Segment findSegment(int keyboardPosition) {
        for (String key : segmentMap.keySet()) {
            keyboard.layout.text.SegmentGroup.Segment seg = segmentMap.get(key).findSegmentEndingAt(keyboardPosition);
            if (seg != null) {
                return seg;
            }
        }
        return null;
    }

    public void removeRange(int start, int deleteLength) {
        Iterator<String> iterator = segmentMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            SegmentGroup group = segmentMap.get(key);
            group.removeRange(start, deleteLength);
            // Removing through the key-set iterator drops the map entry without a
            // ConcurrentModificationException; an emptied group goes too, since valid is false
            // when there are no segments.
            if (!group.valid()) {
                iterator.remove();
            }
        }
    }

    /**
     * Same pass as removeRange but for an insertion; a group whose only clean segments were just
     * marked dirty is discarded.
     */
    public void applyInsertion(int start, String inserted) {
        Iterator<String> iterator = segmentMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            SegmentGroup group = segmentMap.get(key);
            group.shiftForInsert(start, inserted);
            if (!group.valid()) {
                iterator.remove();
            }
        }
    }
}
