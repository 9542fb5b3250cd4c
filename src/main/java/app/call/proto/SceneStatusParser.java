/*
 * Protobuf parser for CallProto.SceneStatus: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class SceneStatusParser extends AbstractParser<CallProto.SceneStatus>{
    @Override
    public CallProto.SceneStatus parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.SceneStatus(input, extensionRegistry, null);
    }
}
