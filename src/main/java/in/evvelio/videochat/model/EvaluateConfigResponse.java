package in.evvelio.videochat.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable evaluation config: a reward amount plus satisfied and unsatisfied option lists,
 * stored as good and bad.
 */
public class EvaluateConfigResponse implements Serializable {

    @SerializedName("evaluate_reward")
    public int evaluateReward;
    @SerializedName("satisfied")
    public List<String> good;
    @SerializedName("unsatisfied")
    public List<String> bad;
}
