/*
 * Holds text segments with inclusive start and end character positions and keeps them in step with
 * edits. Insertions and removals before a segment shift it, edits inside it mark it dirty, and a
 * removal covering its start drops it. Dirty segments are ignored by lookup and do not count
 * toward validity.
 */
package keyboard.layout.text;

import java.util.Iterator;
import java.util.List;

/**
 * Collection of smart segments and helper operations for shifting/removal.
 */
public class SegmentGroup {
    public List<Segment> segments;

    public boolean valid() {
        if (segments.size() == 0) {
            return false;
        }
        for (Segment segment : segments) {
            if (!segment.dirty) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param endIndex position just after the segment's end
     */
    public Segment findSegmentEndingAt(int endIndex) {
        // end is inclusive, so a segment occupying positions 3 to 7 is found with endIndex 8.
        int callBackEnd = endIndex - 1;
        for (Segment segment : segments) {
            if (!segment.dirty && segment.end == callBackEnd) {
                return segment;
            }
        }
        return null;
    }

    /**
     * 将region的pos坐标向后移动
     */
    public void shiftForInsert(int keyboardPosition, String insertText) {
        if (insertText == null) {
            return;
        }

        int insertLength = insertText.length();
        for (Segment segment : segments) {

            // 插入操作影响中部
            if ((keyboardPosition > segment.start) && (keyboardPosition <= segment.end)) {
                segment.end = segment.end + insertLength;
                segment.dirty = true;
            }
            // 插入操作在前面，指针向右移动
            else if (keyboardPosition <= segment.start) {
                segment.start = segment.start + insertLength;
                segment.end = segment.end + insertLength;
            }
        }
    }

    public void removeRange(int editEndPos, int removeLength) {
        // editEndPos is exclusive. For a segment 5 to 9: removing 2 characters ending at 4 shifts
        // it to 3 to 7; removing 6 to 7 (editEndPos 8) marks it dirty with end 7; any range that
        // includes position 5 removes it.
        int editStartPos = editEndPos - removeLength;

        Iterator<Segment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            Segment seg = iterator.next();

            if ((editEndPos > seg.start)) {
                if (editStartPos <= seg.start) {
                    iterator.remove();
                    continue;
                } else {
                    if (editStartPos <= seg.end) {
                        seg.dirty = true;
                        seg.end = seg.end - removeLength;
                    }
                }

            } else if (editEndPos <= seg.start) {
                seg.start = seg.start - removeLength;
                seg.end = seg.end - removeLength;
            }
        }
    }

    public static class Segment {
        public int start;
        public int end;
        public boolean dirty;
    }
}
