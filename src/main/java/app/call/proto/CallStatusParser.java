/*
 * Protobuf parser for CallProto.CallStatus: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class CallStatusParser extends AbstractParser<CallProto.CallStatus>{
    @Override
    public CallProto.CallStatus parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.CallStatus(input, extensionRegistry, null);
    }
}
