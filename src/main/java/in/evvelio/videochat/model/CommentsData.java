package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Evaluation payload: aid, a float star rating, evaluate_type, selected text ids, free text and
 * cid.
 */
public class CommentsData {

    public String aid;
    public float star;
    @SerializedName("evaluate_type")
    public int evaluateType;
    public List<String> textId;
    public String others;
    public String cid;
}
