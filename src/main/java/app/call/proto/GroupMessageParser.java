/*
 * Protobuf parser for CallProto.GroupMessage: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class GroupMessageParser extends AbstractParser<CallProto.GroupMessage>{
    @Override
    public CallProto.GroupMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.GroupMessage(input, extensionRegistry, null);
    }
}
