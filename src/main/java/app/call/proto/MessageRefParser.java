/*
 * Protobuf parser for CallProto.MessageRef: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class MessageRefParser extends AbstractParser<CallProto.MessageRef>{
    @Override
    public CallProto.MessageRef parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.MessageRef(input, extensionRegistry, null);
    }
}
