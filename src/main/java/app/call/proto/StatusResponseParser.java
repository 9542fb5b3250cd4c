/*
 * Protobuf parser for CallProto.StatusResponse: parsePartialFrom builds it from the coded input
 * via its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class StatusResponseParser extends AbstractParser<CallProto.StatusResponse>{
    @Override
    public CallProto.StatusResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.StatusResponse(input, extensionRegistry, null);
    }
}
