/*
 * Follows each edit through Android's three TextWatcher callbacks: the first two record whether
 * the text shrank, where the edit started and how much was removed and inserted, and
 * afterTextChanged turns that into registry updates. Deleting the last character of a clean
 * segment hands the whole segment to the listener and removes it from the registry.
 * suppressCallback keeps edits made during that listener call from reaching the registry again.
 */
package keyboard.layout.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.List;

/**
 * Thin wrapper that listens to text mutations and keeps smart segments updated.
 */
public class SegmentTextWatcher implements TextWatcher {
    public Context context;
    public int editStart;
    public int removedLength;
    public int insertedLength;
    public boolean delete;

    public boolean suppressCallback = false;    // 避免内部触发回调，避免循环
    public SegmentListener listener;
    public int cursorPosition;
    public SegmentRegistry segmentRegistry;

    public SegmentTextWatcher(Context context) {
        this.context = context;
        this.segmentRegistry = new SegmentRegistry();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only a net-shrinking change counts as a delete; a replacement is handled as a removal
        // followed by an insertion.
        delete = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.editStart = start;
        this.insertedLength = count;
        this.removedLength = before;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean isDelete = delete;
        // Selecting 2 characters at 4 and typing one gives start 4, removed 2 and inserted 1, so
        // the range 4 to 6 is removed first and the single inserted character is then shifted in.
        if (removedLength > 0 && insertedLength > 0) {
            // A replacement: drop the removed range, then apply the inserted text.
            if (!suppressCallback) {
                segmentRegistry.removeRange(editStart + removedLength, removedLength);
            }
            handleTextEdit(editable, editStart, insertedLength, false);
            return;
        }
        // A backspace at position 5 gives start 4, removed 1 and delete true, so handleTextEdit
        // sees delta 1 and an edit end of 5.
        handleTextEdit(editable, editStart, isDelete ? removedLength : insertedLength, isDelete);
    }

    public void reset() {
        segmentRegistry.reset();
        suppressCallback = false;
        cursorPosition = 0;
    }

    public void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    public final boolean handleDeletion(int editEnd, int deleteLength) {
        // Only single-character deletions qualify, and a segment is matched only when the deleted
        // character was its last one.
        if (deleteLength != 1) {
            return false;
        }

        keyboard.layout.text.SegmentGroup.Segment segment = segmentRegistry.findSegment(editEnd);

        if (segment != null) {
            int end = segment.start;
            int atLen = editEnd - end;
            // The listener receives the segment's start and length; suppressCallback is on during
            // the call, so text changes it makes only move cursorPosition.
            if (listener != null) {
                suppressCallback = true;
                listener.onSegmentEdited(end, atLen);
                suppressCallback = false;
            }
            // Because the range starts at the segment's start, the matched segment is dropped and
            // later segments shift left by the whole length atLen, not by one character. Example:
            // a segment 2 to 6 with editEnd 7 gives atLen 5.
            segmentRegistry.removeRange(editEnd, atLen);
            return true;
        }

        return false;
    }

    public List<String> getSegmentKeys() {
        return segmentRegistry.getValidKeys();
    }

    /**
     * @param isDelete 是否是删除操作
     */
    public final void handleTextEdit(Editable editable, int editStart, int delta, boolean isDelete) {
        // 更新光标位置
        cursorPosition = isDelete ? editStart : editStart + delta;

        // 防止内部触发回调
        if (suppressCallback) {
            return;
        }

        if (isDelete) {
            int editEnd = editStart + delta;
            if (handleDeletion(editEnd, delta)) {
                return;
            }
            segmentRegistry.removeRange(editEnd, delta);

        } else if (delta > 0) {
            // Skips when the recorded range runs past the current text, since subSequence would
            // throw.
            if (editable.length() < editStart + delta) {
                return;
            }
            CharSequence subSequence = editable.subSequence(editStart, editStart + delta);
            if (subSequence == null) {
                return;
            }

            if (subSequence.toString().equals("@")) {
                Log.e("TAG", "@ start");
            }

            segmentRegistry.applyInsertion(editStart, subSequence.toString());
        }
    }
}
