/*
 * Protobuf parser for CallProto.SceneInfo: parsePartialFrom builds it from the coded input via its
 * stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class SceneInfoParser extends AbstractParser<CallProto.SceneInfo>{
    @Override
    public CallProto.SceneInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.SceneInfo(input, extensionRegistry, null);
    }
}
