/*
 * Protobuf parser for CallProto.CallInfo: parsePartialFrom builds it from the coded input via its
 * stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class CallInfoParser extends AbstractParser<CallProto.CallInfo>{
    @Override
    public CallProto.CallInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.CallInfo(input, extensionRegistry, null);
    }
}
